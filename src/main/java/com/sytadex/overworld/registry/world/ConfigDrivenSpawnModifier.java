/*
 * Adds mob spawn entries to biomes from a spawn config during the ADD phase of biome modification.
 * For each biome, modify loads the config and resolves the biome's registry key. It then walks the
 * rules and adds a SpawnerData for each enabled rule that matches the biome and names a registered
 * entity, deriving the weight, count range and mob category from that rule. A config that fails to
 * load, is null or has no groups leaves the biome unchanged, and so does a biome without a key.
 * The record has no fields, so CODEC is a unit codec that builds a new instance.
 */
package com.sytadex.overworld.registry.world;

import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.CorruptionSpawnConfig;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.MobSpawnSettingsBuilder;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 配置驱动的生物群系生成修改器。
 *
 * <p>在 ADD 阶段从 {@code ConfigHelper.SpawnHolder} 读取生成配置，
 * 通过 MobSpawnSettingsBuilder.m_48376_ 将怪物生成权重写入匹配的生物群系。</p>
 */
public record ConfigDrivenSpawnModifier() implements BiomeModifier {

    public static final Codec<ConfigDrivenSpawnModifier> CODEC =
        Codec.unit(ConfigDrivenSpawnModifier::new);

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Returning early in every other phase means the spawn entries are added only in the ADD
        // pass.
        if (phase != Phase.ADD) return;

        CorruptionSpawnConfig config;
        // Any exception thrown while loading the config is swallowed here, which leaves this biome
        // without the configured spawns instead of propagating the error.
        try {
            config = ConfigHelper.SpawnHolder.getConfig();
        } catch (Exception e) {
            return;
        }
        if (config == null || config.spawnGroups.isEmpty()) return;

        ResourceLocation biomeName = biome.m_203543_()
            .map(key -> key.m_135782_())
            .orElse(null);
        // A biome without a registry key cannot be matched by name, so it is skipped.
        if (biomeName == null) return;

        MobSpawnSettingsBuilder spawns = builder.getMobSpawnSettings();

        for (CorruptionSpawnConfig.SpawnGroupEntry rule : config.spawnGroups) {
            if (!rule.enabled) continue;
            if (!matchesBiome(rule, biomeName)) continue;

            ResourceLocation id = new ResourceLocation(rule.entityId);
            // Unknown entity ids skip the rule instead of falling back to some default type.
            if (!ForgeRegistries.ENTITY_TYPES.containsKey(id)) continue;
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);

            int weight = resolveSpawnWeight(rule);
            if (weight <= 0) continue;

            // spawnCountRange needs at least two entries: index 0 is the minimum group size and
            // index 1 the maximum, and both are used as given.
            int minCount = rule.spawnCountRange[0];
            int maxCount = rule.spawnCountRange[1];

            // A null or unrecognised category string becomes MONSTER.
            MobCategory category = parseMobCategory(rule.mobCategory);

            MobSpawnSettings.SpawnerData spawner =
                new MobSpawnSettings.SpawnerData(type, weight, minCount, maxCount);
            spawns.m_48376_(category, spawner);
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return CODEC;
    }

    // ============================================================
    // 内部工具方法
    // ============================================================

    private static boolean matchesBiome(CorruptionSpawnConfig.SpawnGroupEntry rule, ResourceLocation biomeName) {
        // The wildcard applies only when "all" is the sole entry. In a list such as ["all",
        // "minecraft:plains"], every entry is matched literally.
        if (rule.biomes.size() == 1 && rule.biomes.get(0).equals("all")) {
            return true;
        }
        // The comparison uses the full namespaced form, so "minecraft:plains" matches but a bare
        // "plains" never does.
        return rule.biomes.contains(biomeName.toString());
    }

    /**
     * 计算生成权重：
     * spawnWeight > 0 时直接使用（上限 150）；
     * 否则按 intervalTicks 换算：weight = clamp(3000 / intervalTicks, 1, 150)，间隔越短权重越高。
     * 例如 intervalTicks=287 → weight≈10；intervalTicks=120 → weight≈25；intervalTicks=60 → weight≈50。
     */
    private static int resolveSpawnWeight(CorruptionSpawnConfig.SpawnGroupEntry rule) {
        if (rule.spawnWeight > 0) {
            return Math.min(150, rule.spawnWeight);
        }
        // Edge cases: intervalTicks of 0 or below is treated as 1, giving 3000, which is clamped
        // to 150. An interval of 4000 gives 0 under integer division, which is raised to 1.
        return Math.max(1, Math.min(150, 3000 / Math.max(1, rule.intervalTicks)));
    }

    private static MobCategory parseMobCategory(String category) {
        if (category == null) return MobCategory.MONSTER;
        // Matching is case-insensitive because the string is upper-cased first, so "creature"
        // selects CREATURE.
        return switch (category.toUpperCase()) {
            case "CREATURE" -> MobCategory.CREATURE;
            case "AMBIENT" -> MobCategory.AMBIENT;
            case "WATER_CREATURE" -> MobCategory.WATER_CREATURE;
            case "WATER_AMBIENT" -> MobCategory.WATER_AMBIENT;
            case "MISC" -> MobCategory.MISC;
            default -> MobCategory.MONSTER;
        };
    }
}
