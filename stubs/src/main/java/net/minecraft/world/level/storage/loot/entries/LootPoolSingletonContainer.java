// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer: a single-result entry; its builder keeps functions.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected final List<LootItemFunction.Builder> functions = new ArrayList<>();

        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function);
            return m_6897_();
        }

        /**
         * There is no weight or quality here, whereas vanilla writes them when they differ from 1
         * and 0.
         */
        protected void writeFunctions(JsonObject o) {
            if (functions.isEmpty()) return;
            JsonArray a = new JsonArray();
            for (LootItemFunction.Builder f : functions) a.add(f.toJson());
            o.add("functions", a);
        }
    }
}
