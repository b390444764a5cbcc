/*
 * Defines the corruption mob spawn rules stored under corruption/EntitySpawnConfig. After
 * AutoConfig deserializes the fields it calls validatePostLoad. That method first fills an empty
 * rule list with built-in groups, then normalizes every group's biome and dimension lists. As a
 * result, code reading spawnGroups after a load can expect both lists to be non-null and non-empty
 * on every non-null entry. SpawnGroupEntry holds a single rule.
 */
package com.sytadex.config.data;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

@Config(name = "corruption/EntitySpawnConfig")
public class CorruptionSpawnConfig implements ConfigData {

    @Comment("是否阻止感染区域内的原版生物生成（true=阻止，false=允许原版生成与腐化生成并存）")
    public boolean preventVanillaSpawnInInfectedArea = true;

    @Comment("每组生成规则列表，可添加任意数量")
    public List<SpawnGroupEntry> spawnGroups = new ArrayList<>();

    /**
     * AutoConfig calls this after each load. The order matters: the seeded groups never set biomes
     * or dimensions, so seeding has to run before the loop that fills those lists in.
     */
    @Override
    public void validatePostLoad() {
        seedDefaultsIfEmpty();
        for (SpawnGroupEntry group : spawnGroups) {
            // A null element, for example from a null in the file's array, is skipped rather than
            // repaired and stays in the list.
            if (group == null) continue;
            // Missing lists are replaced before the isEmpty checks below so those checks cannot
            // throw.
            if (group.biomes == null) group.biomes = new ArrayList<>();
            if (group.dimensions == null) group.dimensions = new ArrayList<>();
            // An empty biomes list becomes ["all"] and an empty dimensions list becomes
            // ["minecraft:overworld"]. A group written with neither list therefore spawns in every
            // biome but only in the overworld, not in every dimension.
            if (group.biomes.isEmpty()) group.biomes.add("all");
            if (group.dimensions.isEmpty()) group.dimensions.add("minecraft:overworld");
        }
    }

    /**
     * Seeds eleven groups only when the list is completely empty. A file holding even one group
     * keeps just its own entries, and none of these defaults are merged in. None of the seeded
     * groups set spawnWeight or mobCategory, so all eleven, including cow, sheep and pig, keep -1
     * and MONSTER.
     */
    private void seedDefaultsIfEmpty() {
        if (!spawnGroups.isEmpty()) {
            return;
        }

        SpawnGroupEntry bug = new SpawnGroupEntry();
        bug.entityId = "corruption:original_bug";
        bug.intervalTicks = 30;
        bug.spawnCountRange = new int[]{1, 3};
        bug.spawnPosition = "surface";
        bug.lightLevelRange = new int[]{0, 7};
        bug.phaseRange = new int[]{0, 10};
        bug.enabled = true;
        // Only the bug and zombie groups carry extra NBT; the other seeded groups leave extraNbt
        // empty.
        bug.extraNbt = "{PersistenceRequired:1b}";
        bug.spawnDistanceRange = new int[]{8, 32};
        bug.maxConcurrentSpawns = 8;
        // Only the bug group sets ignoreNodeRequirement, and only its phase range starts at 0. By
        // default it is therefore the single rule allowed outside infected areas.
        bug.ignoreNodeRequirement = true;
        spawnGroups.add(bug);

        SpawnGroupEntry zombie = new SpawnGroupEntry();
        zombie.entityId = "corruption:infection_zombie";
        zombie.intervalTicks = 30;
        zombie.spawnCountRange = new int[]{1, 3};
        zombie.spawnPosition = "surface";
        zombie.lightLevelRange = new int[]{0, 7};
        zombie.phaseRange = new int[]{1, 5};
        zombie.enabled = true;
        zombie.extraNbt = "{PersistenceRequired:1b}";
        zombie.spawnDistanceRange = new int[]{8, 32};
        zombie.maxConcurrentSpawns = 8;
        spawnGroups.add(zombie);

        SpawnGroupEntry cow = new SpawnGroupEntry();
        cow.entityId = "corruption:infection_cow";
        cow.intervalTicks = 40;
        cow.spawnCountRange = new int[]{1, 2};
        cow.spawnPosition = "surface";
        cow.lightLevelRange = new int[]{0, 7};
        cow.phaseRange = new int[]{1, 5};
        cow.enabled = true;
        cow.spawnDistanceRange = new int[]{8, 32};
        cow.maxConcurrentSpawns = 6;
        spawnGroups.add(cow);

        SpawnGroupEntry sheep = new SpawnGroupEntry();
        sheep.entityId = "corruption:infection_sheep";
        sheep.intervalTicks = 40;
        sheep.spawnCountRange = new int[]{1, 2};
        sheep.spawnPosition = "surface";
        sheep.lightLevelRange = new int[]{0, 7};
        sheep.phaseRange = new int[]{1, 5};
        sheep.enabled = true;
        sheep.spawnDistanceRange = new int[]{8, 32};
        sheep.maxConcurrentSpawns = 6;
        spawnGroups.add(sheep);

        SpawnGroupEntry pig = new SpawnGroupEntry();
        pig.entityId = "corruption:infection_pig";
        pig.intervalTicks = 40;
        pig.spawnCountRange = new int[]{1, 2};
        pig.spawnPosition = "surface";
        pig.lightLevelRange = new int[]{0, 7};
        pig.phaseRange = new int[]{1, 5};
        pig.enabled = true;
        pig.spawnDistanceRange = new int[]{8, 32};
        pig.maxConcurrentSpawns = 6;
        spawnGroups.add(pig);

        SpawnGroupEntry bat = new SpawnGroupEntry();
        bat.entityId = "corruption:infection_bat";
        bat.intervalTicks = 20;
        bat.spawnCountRange = new int[]{1, 2};
        // The bat is the only seeded group that spawns underground. It also uses a darker light
        // window, 0 to 5, and a closer distance band, 4 to 24 blocks.
        bat.spawnPosition = "underground";
        bat.lightLevelRange = new int[]{0, 5};
        bat.phaseRange = new int[]{1, 6};
        bat.enabled = true;
        bat.spawnDistanceRange = new int[]{4, 24};
        bat.maxConcurrentSpawns = 4;
        spawnGroups.add(bat);

        SpawnGroupEntry skeleton = new SpawnGroupEntry();
        skeleton.entityId = "corruption:infection_skeleton";
        skeleton.intervalTicks = 50;
        skeleton.spawnCountRange = new int[]{1, 2};
        skeleton.spawnPosition = "surface";
        skeleton.lightLevelRange = new int[]{0, 7};
        skeleton.phaseRange = new int[]{1, 7};
        skeleton.enabled = true;
        skeleton.spawnDistanceRange = new int[]{10, 30};
        skeleton.maxConcurrentSpawns = 5;
        spawnGroups.add(skeleton);

        SpawnGroupEntry longArm = new SpawnGroupEntry();
        longArm.entityId = "corruption:long_arm_beast";
        longArm.intervalTicks = 60;
        longArm.spawnCountRange = new int[]{1, 1};
        longArm.spawnPosition = "surface";
        longArm.lightLevelRange = new int[]{0, 10};
        longArm.phaseRange = new int[]{1, 8};
        longArm.enabled = true;
        longArm.spawnDistanceRange = new int[]{12, 32};
        longArm.maxConcurrentSpawns = 3;
        spawnGroups.add(longArm);

        SpawnGroupEntry shocker = new SpawnGroupEntry();
        shocker.entityId = "corruption:shocker";
        shocker.intervalTicks = 70;
        shocker.spawnCountRange = new int[]{1, 1};
        shocker.spawnPosition = "surface";
        shocker.lightLevelRange = new int[]{0, 10};
        shocker.phaseRange = new int[]{1, 9};
        shocker.enabled = true;
        shocker.spawnDistanceRange = new int[]{12, 32};
        shocker.maxConcurrentSpawns = 2;
        spawnGroups.add(shocker);

        SpawnGroupEntry degeneratePig = new SpawnGroupEntry();
        degeneratePig.entityId = "corruption:degenerate_pig";
        degeneratePig.intervalTicks = 60;
        degeneratePig.spawnCountRange = new int[]{1, 1};
        degeneratePig.spawnPosition = "surface";
        degeneratePig.lightLevelRange = new int[]{0, 10};
        degeneratePig.phaseRange = new int[]{1, 10};
        degeneratePig.enabled = true;
        degeneratePig.spawnDistanceRange = new int[]{12, 32};
        degeneratePig.maxConcurrentSpawns = 2;
        spawnGroups.add(degeneratePig);

        SpawnGroupEntry humusColumn = new SpawnGroupEntry();
        humusColumn.entityId = "corruption:humus_column";
        // 600 ticks is 30 seconds at 20 ticks per second, the longest interval seeded here, and at
        // most one humus column may exist at a time.
        humusColumn.intervalTicks = 600;
        humusColumn.spawnCountRange = new int[]{1, 1};
        humusColumn.spawnPosition = "surface";
        humusColumn.lightLevelRange = new int[]{0, 10};
        humusColumn.phaseRange = new int[]{1, 10};
        humusColumn.enabled = true;
        humusColumn.spawnDistanceRange = new int[]{16, 48};
        humusColumn.maxConcurrentSpawns = 1;
        spawnGroups.add(humusColumn);
    }

    /**
     * The field defaults below are what a freshly constructed entry holds. The seeded groups
     * override most of them, but leave spawnWeight and mobCategory as they are.
     */
    public static class SpawnGroupEntry {
        @Comment("生物注册名，例如：minecraft:zombie 或 modid:corrupted_zombie")
        public String entityId = "minecraft:zombie";

        @Comment("每组生成间隔（刻），20刻=1秒")
        public int intervalTicks = 20;

        @Comment("每组生成数量范围 [最小, 最大]")
        public int[] spawnCountRange = {1, 3};

        @Comment("生效群系列表，填写群系注册名，[\"all\"] 代表所有群系")
        public List<String> biomes = new ArrayList<>();

        @Comment("生成位置：surface 地表 / underground 地下")
        public String spawnPosition = "surface";

        @Comment("亮度区间 [最小亮度, 最大亮度]（使用方块光照等级 0-15）")
        public int[] lightLevelRange = {0, 7};

        @Comment("生效维度列表，填写维度注册名，[\"all\"] 代表所有维度")
        public List<String> dimensions = new ArrayList<>();

        /**
         * This class default of 2 to 8 matches none of the seeded groups, because each of them
         * sets its own phaseRange.
         */
        @Comment("生效阶段区间 [最小阶段, 最大阶段]（叠加后总阶段）")
        public int[] phaseRange = {2, 8};

        @Comment("是否启用该生成规则")
        public boolean enabled = true;

        @Comment("额外NBT数据（Json格式），例如 {\"PersistenceRequired\":1}")
        public String extraNbt = "";

        @Comment("生成点距离玩家的距离范围（XZ平面，方块）[最小距离, 最大距离]")
        public int[] spawnDistanceRange = {0, 32};

        @Comment("该类型生物在世界中最大同时存在数量（-1 表示无限制）")
        public int maxConcurrentSpawns = -1;

        @Comment("是否无视感染节点要求（true=任何位置均可生成，包括非感染区）")
        public boolean ignoreNodeRequirement = false;

        @Comment("原版生成权重（1-150），权重越高越容易被选中。设为-1则根据intervalTicks自动计算")
        public int spawnWeight = -1;

        @Comment("原版生成类型：MONSTER（敌对）/ CREATURE（友好）/ AMBIENT（环境）")
        public String mobCategory = "MONSTER";
    }
}
