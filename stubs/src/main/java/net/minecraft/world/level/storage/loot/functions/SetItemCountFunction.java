// Stand-in for net.minecraft.world.level.storage.loot.functions.SetItemCountFunction: sets a dropped stack's count.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction implements LootItemFunction {
    public static LootItemFunction.Builder m_165412_(NumberProvider count) {
        // This builder writes the set_count JSON itself, where the game's builder builds a
        // function object.
        return () -> {
            JsonObject o = new JsonObject();
            o.addProperty("function", "minecraft:set_count");
            o.add("count", count.toJson());
            o.addProperty("add", false);
            return o;
        };
    }
}
