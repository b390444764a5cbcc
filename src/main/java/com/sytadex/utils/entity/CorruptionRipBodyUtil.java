/*
 * Scatters remains blocks on the ground around an entity. Three public entry points each pass one
 * kind's small, medium and large blocks to a shared routine. That routine draws a count, picks a
 * block for each piece, aims at a random column near the entity and places the piece at the first
 * free spot in that column that can hold it.
 */
package com.sytadex.utils.entity;

import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.block.Remains;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 尸体撕裂：在尸体周围的地面上散落对应种族的残骸方块
 */
public class CorruptionRipBodyUtil {
    // 水平散布半径
    private static final int RADIUS = 2;

    public static void hostRip(Entity entity, int min, int max) {
        rip(entity, min, max, RegisterBlock.HOST_REMAINS_SMALL.get(), RegisterBlock.HOST_REMAINS_MEDIUM.get(), RegisterBlock.HOST_REMAINS_LARGE.get());
    }

    public static void degenerateRip(Entity entity, int min, int max) {
        rip(entity, min, max, RegisterBlock.DEGENERATE_REMAINS_SMALL.get(), RegisterBlock.DEGENERATE_REMAINS_MEDIUM.get(), RegisterBlock.DEGENERATE_REMAINS_LARGE.get());
    }

    public static void refactoredRip(Entity entity, int min, int max) {
        rip(entity, min, max, RegisterBlock.REFACTORED_REMAINS_SMALL.get(), RegisterBlock.REFACTORED_REMAINS_MEDIUM.get(), RegisterBlock.REFACTORED_REMAINS_LARGE.get());
    }

    /**
     * 放置 min..max 块残骸（仅服务端），每块在尸体周围随机找一个能立住的空位，找不到就跳过
     */
    private static void rip(Entity entity, int min, int max, Block... remains) {
        Level level = entity.m_9236_();
        // Placing blocks happens only on the server level.
        if (level.f_46443_) return;
        RandomSource random = level.f_46441_;
        BlockPos center = entity.m_20183_();
        int count = random.m_216339_(min, max);
        for (int i = 0; i < count; i++) {
            // Each piece picks one of the passed blocks with equal chance and sets it to face up.
            BlockState state = remains[random.m_188503_(remains.length)].m_49966_().m_61124_(Remains.FACING, Direction.UP);
            // Offsets run from -2 to 2 on x and z, a 5×5 square centred on the entity's block.
            BlockPos column = center.m_7918_(random.m_188503_(RADIUS * 2 + 1) - RADIUS, 0, random.m_188503_(RADIUS * 2 + 1) - RADIUS);
            // 从上往下找第一个能放的位置
            for (int dy = 1; dy >= -2; dy--) {
                BlockPos pos = column.m_7918_(0, dy, 0);
                // Heights are tried from one above the entity's block down to two below; a spot
                // must be empty and accept the state, and if none of the four does, the piece is
                // dropped.
                if (level.m_8055_(pos).m_60795_() && state.m_60710_(level, pos)) {
                    // Flag 3 both updates neighbours and sends the change to clients.
                    level.m_7731_(pos, state, 3);
                    break;
                }
            }
        }
    }
}
