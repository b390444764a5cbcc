/*
 * Holds resource keys for three structure template pools in the corruption namespace, at
 * tree/trunk, tree/middle and tree/canopy. All three are built the same way against the
 * template-pool registry.
 */
package com.sytadex.overworld.registry.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * 腐化树结构模板池的资源键。
 *
 * <p>Jigsaw 结构由多个组件拼装而成，连接规则由对应的池（pool）定义决定。
 * {@link #CORRUPT_TREE_POOL} 为生长时使用的起始池。
 */
public class CorruptionTreePools {

    /**
     * CorruptionTreeGrower uses this key as its jigsaw start pool, so changing this path changes
     * which pool every grown tree starts from.
     */
    public static final ResourceKey<StructureTemplatePool> CORRUPT_TREE_POOL =
        ResourceKey.m_135785_(Registries.f_256948_,
            new ResourceLocation("corruption", "tree/trunk"));

    /**
     * MIDDLE_POOL and CANOPY_POOL name the other two pools under the same tree/ prefix in the
     * corruption namespace.
     */
    public static final ResourceKey<StructureTemplatePool> MIDDLE_POOL =
        ResourceKey.m_135785_(Registries.f_256948_,
            new ResourceLocation("corruption", "tree/middle"));

    public static final ResourceKey<StructureTemplatePool> CANOPY_POOL =
        ResourceKey.m_135785_(Registries.f_256948_,
            new ResourceLocation("corruption", "tree/canopy"));
}
