// Stand-in for net.minecraft.world.level.storage.loot.providers.number.NumberProvider: a loot number source, written as loot JSON.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;

public interface NumberProvider {
    JsonElement toJson();
}
