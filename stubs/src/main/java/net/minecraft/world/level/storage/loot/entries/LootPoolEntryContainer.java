// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer: a loot pool entry; its builder keeps conditions.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    public abstract static class Builder<T extends Builder<T>> {
        protected final List<LootItemCondition.Builder> conditions = new ArrayList<>();

        protected abstract T m_6897_();

        public T m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition);
            return m_6897_();
        }

        public abstract JsonObject toJson();

        protected void writeConditions(JsonObject o) {
            if (conditions.isEmpty()) return;
            JsonArray a = new JsonArray();
            for (LootItemCondition.Builder c : conditions) a.add(c.toJson());
            o.add("conditions", a);
        }
    }
}
