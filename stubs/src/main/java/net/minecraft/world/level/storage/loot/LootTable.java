// Stand-in for net.minecraft.world.level.storage.loot.LootTable: a loot table; its builder keeps the pools and type and writes the table JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTable {
    private final JsonObject json;

    private LootTable(JsonObject json) {
        this.json = json;
    }

    public static Builder m_79147_() {
        return new Builder();
    }

    public JsonObject toJson() {
        return json.deepCopy();
    }

    public static class Builder {
        private final List<LootPool.Builder> pools = new ArrayList<>();
        private LootContextParamSet paramSet;

        public Builder m_79161_(LootPool.Builder pool) {
            pools.add(pool);
            return this;
        }

        public Builder m_79165_(LootContextParamSet paramSet) {
            this.paramSet = paramSet;
            return this;
        }

        public LootTable m_79167_() {
            JsonObject o = new JsonObject();
            // The type is written whenever a param set was given, whereas vanilla skips it when
            // the set is its default.
            if (paramSet != null) o.addProperty("type", paramSet.id);
            JsonArray a = new JsonArray();
            for (LootPool.Builder p : pools) a.add(p.toJson());
            if (!pools.isEmpty()) o.add("pools", a);
            return new LootTable(o);
        }
    }
}
