// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition: a loot condition passing with a given chance.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public class LootItemRandomChanceCondition implements LootItemCondition {
    public static LootItemCondition.Builder m_81927_(float chance) {
        return () -> {
            JsonObject o = new JsonObject();
            o.addProperty("condition", "minecraft:random_chance");
            o.addProperty("chance", chance);
            return o;
        };
    }
}
