// Stand-in for net.minecraft.world.level.storage.loot.functions.LootingEnchantFunction: adds to a dropped stack per Looting level.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootingEnchantFunction implements LootItemFunction {
    public static LootItemFunction.Builder m_165229_(NumberProvider count) {
        // Unlike vanilla, no conditions or limit can be set.
        return () -> {
            JsonObject o = new JsonObject();
            o.addProperty("function", "minecraft:looting_enchant");
            o.add("count", count.toJson());
            return o;
        };
    }
}
