// Stand-in for Forge's ConfiguredModel: a model reference with its x/y rotation, uvlock and weight, as
// used in a blockstate variant.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;

public final class ConfiguredModel {
    public static final int DEFAULT_WEIGHT = 1;

    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;
    public final boolean uvLock;
    public final int weight;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock, int weight) {
        if (rotationX % 90 != 0 || rotationX < 0 || rotationX >= 360) throw new IllegalArgumentException("Invalid x rotation: " + rotationX);
        if (rotationY % 90 != 0 || rotationY < 0 || rotationY >= 360) throw new IllegalArgumentException("Invalid y rotation: " + rotationY);
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.uvLock = uvLock;
        // Any weight is accepted here, where Forge throws IllegalArgumentException for weights
        // below 1.
        this.weight = weight;
    }

    public ConfiguredModel(ModelFile model) {
        this(model, 0, 0, false, DEFAULT_WEIGHT);
    }

    JsonObject toJson(boolean includeWeight) {
        JsonObject o = new JsonObject();
        o.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) o.addProperty("x", rotationX);
        if (rotationY != 0) o.addProperty("y", rotationY);
        if (uvLock) o.addProperty("uvlock", true);
        if (includeWeight && weight != DEFAULT_WEIGHT) o.addProperty("weight", weight);
        return o;
    }

    public static Builder<?> builder() {
        return new Builder<>(null, List.of());
    }

    static Builder<VariantBlockStateBuilder.PartialBlockstate> builder(VariantBlockStateBuilder outer,
                                                                        VariantBlockStateBuilder.PartialBlockstate state) {
        return new Builder<>(models -> {
            outer.setModels(state, models);
            return state;
        }, List.of());
    }

    public static class Builder<T> {
        @Nullable
        private ModelFile model;
        @Nullable
        private final Function<ConfiguredModel[], T> callback;
        private final List<ConfiguredModel> otherModels;
        private int rotationX;
        private int rotationY;
        private boolean uvLock;
        private int weight = DEFAULT_WEIGHT;

        Builder(@Nullable Function<ConfiguredModel[], T> callback, List<ConfiguredModel> otherModels) {
            this.callback = callback;
            this.otherModels = otherModels;
        }

        public Builder<T> modelFile(ModelFile model) {
            model.assertExistence();
            this.model = model;
            return this;
        }

        public Builder<T> rotationX(int value) {
            this.rotationX = value;
            return this;
        }

        public Builder<T> rotationY(int value) {
            this.rotationY = value;
            return this;
        }

        public ConfiguredModel buildLast() {
            if (model == null) throw new IllegalStateException("No model file set");
            return new ConfiguredModel(model, rotationX, rotationY, uvLock, weight);
        }

        public ConfiguredModel[] build() {
            List<ConfiguredModel> all = new ArrayList<>(otherModels);
            all.add(buildLast());
            return all.toArray(new ConfiguredModel[0]);
        }

        public T addModel() {
            if (callback == null) throw new IllegalStateException("This builder has no callback");
            return callback.apply(build());
        }
    }
}
