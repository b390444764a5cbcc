// Stand-in for Forge's ModifiableBiomeInfo: a biome's modifiable info (here its spawn settings) and the
// application of biome modifiers phase by phase.
package net.minecraftforge.common.world;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) {
        this.originalBiomeInfo = originalBiomeInfo;
    }

    public BiomeInfo get() {
        return modifiedBiomeInfo != null ? modifiedBiomeInfo : originalBiomeInfo;
    }

    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> biomeModifiers) {
        if (modifiedBiomeInfo != null) throw new IllegalStateException("Biome " + biome + " already modified");
        BiomeInfo.Builder builder = BiomeInfo.Builder.copyOf(originalBiomeInfo);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : biomeModifiers) {
                modifier.modify(biome, phase, builder);
            }
        }
        modifiedBiomeInfo = builder.build();
    }

    /**
     * BiomeInfo here holds only mob spawn settings; Forge's also carries climate, special effects
     * and generation settings.
     */
    public record BiomeInfo(net.minecraft.world.level.biome.MobSpawnSettings mobSpawnSettings) {
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            private Builder(MobSpawnSettingsBuilder mobSpawnSettings) {
                this.mobSpawnSettings = mobSpawnSettings;
            }

            public static Builder copyOf(BiomeInfo original) {
                MobSpawnSettingsBuilder copy = new MobSpawnSettingsBuilder();
                // A null original gives an empty builder here, where Forge's copyOf would fail.
                if (original != null) {
                    for (net.minecraft.world.entity.MobCategory category : net.minecraft.world.entity.MobCategory.values()) {
                        original.mobSpawnSettings().m_151798_(category).forEach(s -> copy.m_48376_(category, s));
                    }
                }
                return new Builder(copy);
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }

            public BiomeInfo build() {
                net.minecraft.world.level.biome.MobSpawnSettings.Builder spawns = new net.minecraft.world.level.biome.MobSpawnSettings.Builder();
                for (net.minecraft.world.entity.MobCategory category : net.minecraft.world.entity.MobCategory.values()) {
                    mobSpawnSettings.getSpawner(category).forEach(s -> spawns.m_48376_(category, s));
                }
                return new BiomeInfo(spawns.m_48381_());
            }
        }
    }
}
