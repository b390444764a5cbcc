// Stand-in for net.minecraft.world.level.biome.Biome: keeps the climate, effects, spawns and generation settings it was built with.
package net.minecraft.world.level.biome;

import net.minecraftforge.common.world.ModifiableBiomeInfo;

public final class Biome {
    public final boolean hasPrecipitation;
    public final float temperature;
    public final float downfall;
    public final BiomeSpecialEffects specialEffects;
    public final MobSpawnSettings mobSettings;
    public final BiomeGenerationSettings generationSettings;
    // Forge: the biome's info as the biome modifiers leave it at server start.
    private final ModifiableBiomeInfo modifiableBiomeInfo;

    Biome(boolean hasPrecipitation, float temperature, float downfall, BiomeSpecialEffects specialEffects,
          MobSpawnSettings mobSettings, BiomeGenerationSettings generationSettings) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
        this.downfall = downfall;
        this.specialEffects = specialEffects;
        this.mobSettings = mobSettings;
        this.generationSettings = generationSettings;
        // Only the mob spawn settings go into the Forge info here, whereas Forge's own BiomeInfo
        // also carries the climate, effects and generation settings that biome modifiers may
        // change.
        this.modifiableBiomeInfo = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(mobSettings));
    }

    public ModifiableBiomeInfo modifiableBiomeInfo() {
        return modifiableBiomeInfo;
    }

    /** getMobSettings (Forge: the modified spawns) */
    public MobSpawnSettings m_47518_() {
        return modifiableBiomeInfo.get().mobSpawnSettings();
    }

    public static class BiomeBuilder {
        private boolean hasPrecipitation = true;
        private Float temperature;
        private Float downfall;
        private BiomeSpecialEffects specialEffects;
        private MobSpawnSettings mobSpawnSettings;
        private BiomeGenerationSettings generationSettings;

        public BiomeBuilder m_264558_(boolean hasPrecipitation) {
            this.hasPrecipitation = hasPrecipitation;
            return this;
        }

        public BiomeBuilder m_47609_(float temperature) {
            this.temperature = temperature;
            return this;
        }

        public BiomeBuilder m_47611_(float downfall) {
            this.downfall = downfall;
            return this;
        }

        public BiomeBuilder m_47603_(BiomeSpecialEffects effects) {
            this.specialEffects = effects;
            return this;
        }

        public BiomeBuilder m_47605_(MobSpawnSettings settings) {
            this.mobSpawnSettings = settings;
            return this;
        }

        public BiomeBuilder m_47601_(BiomeGenerationSettings settings) {
            this.generationSettings = settings;
            return this;
        }

        public Biome m_47592_() {
            if (temperature == null || downfall == null || specialEffects == null || mobSpawnSettings == null || generationSettings == null) {
                throw new IllegalStateException("You are missing parameters to build a proper biome\n" + this);
            }
            return new Biome(hasPrecipitation, temperature, downfall, specialEffects, mobSpawnSettings, generationSettings);
        }

        @Override
        public String toString() {
            return "BiomeBuilder{hasPrecipitation=" + hasPrecipitation + ", temperature=" + temperature + ", downfall=" + downfall
                    + ", specialEffects=" + specialEffects + ", mobSpawnSettings=" + mobSpawnSettings + ", generationSettings=" + generationSettings + "}";
        }
    }
}
