/*
 * Holds tuning values for corruption nodes. These cover the points needed to move up a phase, the
 * phase at which the biome starts to spread, node count and spawn placement, starting node values,
 * caps on stacking and growth, and per-intensity stat bonuses for corrupted mobs. The class only
 * declares defaults and has no load-time hook, so it does not check ranges or the -1 sentinels
 * itself.
 */
package com.sytadex.config.data;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

@Config(name = "corruption/NodeConfig")
public class NodeConfig implements ConfigData {

    // ===== 升阶所需点数 =====
    @Comment("每个中心阶段升级所需点数\n  索引 N = 从阶段 N 升到 N+1 所需的点数\n  数组长度决定节点可达最大阶段数（超出后不再升阶）")
    public float[] phaseThresholds = {100f, 250f, 500f, 1000f, 2000f, 3500f, 5500f, 8000f, 11000f, 15000f};

    // ===== 群系扩散 =====
    @Comment("群系开始从中心向外扩散时节点中心阶段需达到的阈值")
    public int biomeDiffusionPhase = 5;

    // ===== 节点数量 =====
    @Comment("每个维度允许存在的最大节点数量（上限 12）")
    public int maxNodesPerLevel = 12;
    @Comment("世界初始化时，初始节点中心距出生点的最大距离（方块数，XZ 平面圆形范围）")
    public int spawnNodeRadius = 1000;

    // ===== 初始节点参数 =====
    @Comment("初始节点的影响半径（方块数）")
    public double initialRadius = 120.0;
    @Comment("初始节点的中心强度")
    public float initialIntensity = 0.8f;
    /**
     * Phase index N in phaseThresholds is the cost of going from N to N+1. A node starting at
     * phase 1 with the default thresholds therefore needs 250 + 500 + 1000 + 2000 = 3750 points to
     * reach biomeDiffusionPhase 5.
     */
    @Comment("初始节点的初始中心阶段")
    public int initialCenterPhase = 1;

    // ===== 叠加上限 =====
    @Comment("节点叠加后阶段总值上限（-1 表示无上限）")
    public int maxStackedPhase = -1;
    @Comment("节点叠加后强度总值上限（-1 表示无上限）")
    public float maxStackedIntensity = -1f;

    // ===== 节点自然增长 =====
    @Comment("节点半径每游戏刻自然增长量（0 = 不自动增长，由其他机制控制）")
    public double radiusGrowthPerTick = 0.0;
    @Comment("节点强度每游戏刻自然增长量（0 = 不自动增长）")
    public float intensityGrowthPerTick = 0f;

    // ===== 节点最大值 =====
    @Comment("节点半径最大值上限（-1 表示无上限）")
    public double maxRadius = -1.0;
    @Comment("节点强度最大值上限（-1 表示无上限）")
    public float maxIntensity = -1f;

    // ===== 腐化生物强度加成 =====
    @Comment("腐化生物每点节点强度增加的最大生命值（基础值）")
    public float healthBonusPerIntensity = 1.0f;
    /**
     * With both defaults at 1.0, a node at the initial intensity of 0.8 gives 0.8 extra max health
     * and 0.8 extra armor as base values.
     */
    @Comment("腐化生物每点节点强度增加的护甲值（基础值）")
    public double armorBonusPerIntensity = 1.0;
}
