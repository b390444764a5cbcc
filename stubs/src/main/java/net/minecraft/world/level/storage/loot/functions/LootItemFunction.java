// Stand-in for net.minecraft.world.level.storage.loot.functions.LootItemFunction: a loot function; its builder writes the function JSON.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

public interface LootItemFunction {
    interface Builder {
        JsonObject toJson();
    }
}
