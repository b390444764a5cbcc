// Stand-in for net.minecraft.world.level.storage.loot.LootPool: a loot pool; its builder keeps rolls, entries and conditions.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    public static Builder m_79043_() {
        return new Builder();
    }

    public static class Builder {
        private final List<LootPoolEntryContainer.Builder<?>> entries = new ArrayList<>();
        private final List<LootItemCondition.Builder> conditions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private NumberProvider bonusRolls = ConstantValue.m_165692_(0.0F);

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry);
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition);
            return this;
        }

        /**
         * Vanilla's pool builder has no toJson, since its pool JSON comes from a Gson serializer
         * applied to the built pool.
         */
        public JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.add("bonus_rolls", bonusRolls.toJson());
            if (!conditions.isEmpty()) {
                JsonArray c = new JsonArray();
                for (LootItemCondition.Builder b : conditions) c.add(b.toJson());
                o.add("conditions", c);
            }
            JsonArray e = new JsonArray();
            for (LootPoolEntryContainer.Builder<?> b : entries) e.add(b.toJson());
            o.add("entries", e);
            o.add("rolls", rolls.toJson());
            return o;
        }
    }
}
