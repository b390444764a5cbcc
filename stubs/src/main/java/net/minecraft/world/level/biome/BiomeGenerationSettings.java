// Stand-in for net.minecraft.world.level.biome.BiomeGenerationSettings: the placed features a biome lists per decoration step.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
    // One list of feature keys per decoration step, in step order.
    public final List<List<ResourceKey<PlacedFeature>>> features;

    private BiomeGenerationSettings(List<List<ResourceKey<PlacedFeature>>> features) {
        this.features = features;
    }

    public static class Builder {
        private final List<List<ResourceKey<PlacedFeature>>> features = new ArrayList<>();

        /**
         * Both lookups are ignored: features are kept as their keys instead of being resolved to
         * holders, and no carvers are stored, unlike the game's builder.
         */
        public Builder(HolderGetter<PlacedFeature> placedFeatures, HolderGetter<ConfiguredWorldCarver<?>> worldCarvers) {
        }

        public Builder m_255155_(GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
            int index = step.ordinal();
            while (features.size() <= index) features.add(new ArrayList<>());
            features.get(index).add(feature);
            return this;
        }

        public BiomeGenerationSettings m_255380_() {
            List<List<ResourceKey<PlacedFeature>>> copy = new ArrayList<>();
            for (List<ResourceKey<PlacedFeature>> l : features) copy.add(List.copyOf(l));
            return new BiomeGenerationSettings(List.copyOf(copy));
        }
    }
}
