// Stand-in for Forge's VariantBlockStateBuilder: maps (partial) block states to models and writes the
// "variants" blockstate JSON (keys "prop=value,..." sorted by property name).
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class VariantBlockStateBuilder {
    private final Block owner;
    private final Map<PartialBlockstate, ConfiguredModel[]> models = new LinkedHashMap<>();
    private final List<BlockState> coveredStates = new ArrayList<>();

    VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    public PartialBlockstate partialState() {
        return new PartialBlockstate(owner, this);
    }

    /**
     * Unlike Forge, an empty models array is accepted here, and a second call with an equal
     * partial state throws, because the states it covers are already in coveredStates; Forge
     * appends the new models to that state's list instead.
     */
    public VariantBlockStateBuilder addModels(PartialBlockstate state, ConfiguredModel... models) {
        if (!owner.equals(state.owner)) throw new IllegalArgumentException("This builder is for " + owner + ", not " + state.owner);
        List<BlockState> newlyCovered = new ArrayList<>();
        for (BlockState s : owner.m_49965_().m_61056_()) {
            if (state.test(s)) {
                if (coveredStates.contains(s)) throw new IllegalArgumentException("A partial state covering " + s + " was already added");
                newlyCovered.add(s);
            }
        }
        coveredStates.addAll(newlyCovered);
        ConfiguredModel[] existing = this.models.get(state);
        if (existing == null) {
            this.models.put(state, models.clone());
        } else {
            List<ConfiguredModel> all = new ArrayList<>(List.of(existing));
            all.addAll(List.of(models));
            this.models.put(state, all.toArray(new ConfiguredModel[0]));
        }
        return this;
    }

    public VariantBlockStateBuilder setModels(PartialBlockstate state, ConfiguredModel... models) {
        if (this.models.containsKey(state)) throw new IllegalArgumentException("Models already set for " + state);
        return addModels(state, models);
    }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        for (BlockState s : owner.m_49965_().m_61056_()) {
            if (coveredStates.contains(s)) continue;
            PartialBlockstate partial = partialState();
            for (Map.Entry<Property<?>, Comparable<?>> e : s.m_61148_().entrySet()) partial.put(e.getKey(), e.getValue());
            setModels(partial, mapper.apply(s));
        }
        return this;
    }

    public JsonObject toJson() {
        for (BlockState s : owner.m_49965_().m_61056_()) {
            if (!coveredStates.contains(s)) throw new IllegalStateException("Blockstate " + s + " is missing a model");
        }
        // Variants are written in the order their partial states were first added, whereas Forge
        // sorts the entries by their property values before writing them.
        JsonObject variants = new JsonObject();
        models.forEach((state, list) -> {
            if (list.length == 1) {
                variants.add(state.toString(), list[0].toJson(false));
            } else {
                JsonArray a = new JsonArray();
                for (ConfiguredModel m : list) a.add(m.toJson(true));
                variants.add(state.toString(), a);
            }
        });
        JsonObject root = new JsonObject();
        root.add("variants", variants);
        return root;
    }

    public static class PartialBlockstate {
        private final Block owner;
        private final VariantBlockStateBuilder outerBuilder;
        private final TreeMap<Property<?>, Comparable<?>> setStates =
                new TreeMap<>(Comparator.comparing((Property<?> p) -> p.m_61708_()));

        PartialBlockstate(Block owner, VariantBlockStateBuilder outerBuilder) {
            this.owner = owner;
            this.outerBuilder = outerBuilder;
        }

        public <T extends Comparable<T>> PartialBlockstate with(Property<T> prop, T value) {
            if (!owner.m_49965_().m_61092_().contains(prop)) throw new IllegalArgumentException(owner + " has no property " + prop);
            if (!prop.m_6908_().contains(value)) throw new IllegalArgumentException(value + " is not a valid value of " + prop);
            if (setStates.containsKey(prop)) throw new IllegalArgumentException("Property " + prop + " has already been set");
            setStates.put(prop, value);
            return this;
        }

        void put(Property<?> prop, Comparable<?> value) {
            setStates.put(prop, value);
        }

        public ConfiguredModel.Builder<PartialBlockstate> modelForState() {
            return ConfiguredModel.builder(outerBuilder, this);
        }

        public VariantBlockStateBuilder setModels(ConfiguredModel... models) {
            return outerBuilder.setModels(this, models);
        }

        public PartialBlockstate partialState() {
            return outerBuilder.partialState();
        }

        public boolean test(BlockState state) {
            for (Map.Entry<Property<?>, Comparable<?>> e : setStates.entrySet()) {
                if (!e.getValue().equals(state.m_61148_().get(e.getKey()))) return false;
            }
            return true;
        }

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof PartialBlockstate p && owner.equals(p.owner) && setStates.equals(p.setStates);
        }

        @Override
        public int hashCode() {
            return owner.hashCode() * 31 + setStates.hashCode();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<Property<?>, Comparable<?>> e : setStates.entrySet()) {
                if (sb.length() > 0) sb.append(',');
                sb.append(e.getKey().m_61708_()).append('=').append(((Property) e.getKey()).m_6940_((Comparable) e.getValue()));
            }
            return sb.toString();
        }
    }
}
