// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition: a loot condition; its builder writes the condition JSON.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public interface LootItemCondition {
    interface Builder {
        JsonObject toJson();
    }
}
