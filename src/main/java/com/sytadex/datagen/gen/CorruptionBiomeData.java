/*
 * Defines one biome key and builds the biome registered under it during datapack bootstrap.
 * bootstrap takes the placed-feature and carver lookups from the context and hands them to
 * createCorruptionBiome. That method adds one vanilla vegetation feature with no mob spawns, sets
 * visual and sound effects, and assembles the biome.
 */
package com.sytadex.datagen.gen;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.data.worldgen.placement.VegetationPlacements;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.biome.AmbientMoodSettings;
import net.minecraft.world.level.biome.AmbientParticleSettings;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.BiomeSpecialEffects;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * 腐化生物群系数据生成器
 * 定义腐化群系的所有属性和生成设置
 */
public class CorruptionBiomeData {

    /**
     * Registry key for the biome at corruption:corruption_wasteland; datapack and world-generation
     * code refers to the biome through this key.
     */
    public static final ResourceKey<Biome> CORRUPTION_WASTELAND =
            ResourceKey.m_135785_(Registries.f_256952_,
                    new ResourceLocation("corruption", "corruption_wasteland"));

    public static void bootstrap(BootstapContext<Biome> context) {
        // The generation settings builder resolves features and carvers through these lookups, so
        // both must be fetched from the context before the biome is built.
        HolderGetter<PlacedFeature> placedFeatureGetter = context.m_255420_(Registries.f_256988_);
        HolderGetter<ConfiguredWorldCarver<?>> carverGetter =
                context.m_255420_(Registries.f_257003_);

        context.m_255272_(CORRUPTION_WASTELAND,
                createCorruptionBiome(placedFeatureGetter, carverGetter));
    }

    /**
     * 创建腐化生物群系
     */
    public static Biome createCorruptionBiome(
            HolderGetter<PlacedFeature> placedFeatureHolderGetter,
            HolderGetter<ConfiguredWorldCarver<?>> configuredWorldCarverHolderGetter) {

        // No spawners are added, so the biome is built with an empty spawn list.
        MobSpawnSettings.Builder mobSpawnBuilder = new MobSpawnSettings.Builder();

        BiomeGenerationSettings.Builder biomeBuilder =
                new BiomeGenerationSettings.Builder(placedFeatureHolderGetter,
                        configuredWorldCarverHolderGetter);

        // 植被系统
        biomeBuilder.m_255155_(GenerationStep.Decoration.VEGETAL_DECORATION,
                VegetationPlacements.f_195461_);

        // Holds six colour values, an ambient particle with a density of 0.012, a looping ambient
        // sound, a mood sound (6000 ticks between plays, searching 8 blocks around, 2.0 offset)
        // and music that waits 600 to 2400 ticks and may replace the track already playing.
        BiomeSpecialEffects.Builder specialEffectsBuilder =
                new BiomeSpecialEffects.Builder()
                        .m_48034_(0x1A0202)
                        .m_48037_(0x50000)
                        .m_48019_(0x2E0606)
                        .m_48040_(0x1C0404)
                        .m_48043_(0x3D0202)
                        .m_48045_(0x2B0505)
                        .m_48029_(new AmbientParticleSettings(ParticleTypes.f_123784_, 0.012f))
                        .m_48023_(SoundEvents.f_11954_)
                        .m_48027_(new AmbientMoodSettings(SoundEvents.f_12007_, 6000, 8, 2.0))
                        .m_48021_(new Music(SoundEvents.f_12155_, 600, 2400, true));

        // Combines the effects, spawn and generation settings from the builders above with two
        // float climate values into the finished biome.
        return new Biome.BiomeBuilder()
                .m_264558_(true)
                .m_47609_(0.7f)
                .m_47611_(0.1f)
                .m_47603_(specialEffectsBuilder.m_48018_())
                .m_47605_(mobSpawnBuilder.m_48381_())
                .m_47601_(biomeBuilder.m_255380_())
                .m_47592_();
    }
}
