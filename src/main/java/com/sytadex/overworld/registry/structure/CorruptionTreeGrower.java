/*
 * Grows a corruption tree by clearing the block at the given position and running JigsawPlacement
 * from the CORRUPT_TREE_POOL start pool with a depth of 7. If placement reports failure, it puts a
 * fixed block back at that position.
 */
package com.sytadex.overworld.registry.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * 腐化树生长入口。调用 {@link #grow} 时以给定位置为起点，
 * 通过 Jigsaw 结构管线（{@link CorruptionTreePools}）拼装结构组件生成腐化树。
 *
 * <p>若 Jigsaw 生成失败，则在原位置重新放置方块。
 */
public class CorruptionTreeGrower {

    /**
     * 在指定位置生长腐化树。
     *
     * @param level 服务端世界
     * @param pos   树的根位置
     */
    public static void grow(ServerLevel level, BlockPos pos) {
        // 从数据注册表中获取起始池
        Registry<StructureTemplatePool> registry = level.m_9598_().m_175515_(Registries.f_256948_);

        // The start pool is resolved from the level's registry access before the block at pos is
        // changed.
        Holder.Reference<StructureTemplatePool> startPool =
            registry.m_246971_(CorruptionTreePools.CORRUPT_TREE_POOL);

        // 先将起点替换为空气，避免结构放置时与自身冲突
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);

        // 使用 Jigsaw placement 生成结构，最大深度 7
        boolean success = JigsawPlacement.m_227203_(
            level,
            startPool,
            new ResourceLocation("minecraft:empty"),
            7,
            pos,
            false
        );

        // The replacement is always Blocks.f_50746_, not whatever stood at pos before clearing,
        // because the earlier block state is never saved.
        if (!success) {
            // 生成失败时在原位置放回方块
            level.m_7731_(pos, Blocks.f_50746_.m_49966_(), 3);
        }
    }
}
