// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition: a loot condition requiring a player kill.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public class LootItemKilledByPlayerCondition implements LootItemCondition {
    public static LootItemCondition.Builder m_81901_() {
        return () -> {
            JsonObject o = new JsonObject();
            o.addProperty("condition", "minecraft:killed_by_player");
            return o;
        };
    }
}
