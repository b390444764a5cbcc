/*
 * Leaf-like spreading block with a DISTANCE value and a PERSISTENT flag. DISTANCE is recomputed as
 * one more than the smallest neighbour distance, capped at 7, where a RegisterBlock.SPREAD_WOOD
 * neighbour counts as 0. A neighbour change on a non-persistent block schedules a tick, and the
 * tick writes the recomputed DISTANCE back. onSpread converts a matched position into its rule's
 * target, fills in DISTANCE and copies the axis where the states have them, queues a biome change,
 * sets the block and runs the callback. m_7898_ accepts every position.
 */
package com.sytadex.overworld.registry.block;

import com.sytadex.datagen.gen.CorruptionBiomeData;
import com.sytadex.overworld.manager.SpreadRuleManager;
import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.block.base.AbstractSpreadingBlock;
import com.sytadex.overworld.registry.block.base.BiomeCorruptionProcessor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import org.jetbrains.annotations.NotNull;

public class CorruptionInfectionLeavesBlock extends AbstractSpreadingBlock {

    public static final IntegerProperty DISTANCE = BlockStateProperties.f_61414_;
    public static final BooleanProperty PERSISTENT = BlockStateProperties.f_61447_;



    /**
     * Defaults to DISTANCE 7 with PERSISTENT false. updateDistance also yields 7 when no neighbour
     * is wood or carries DISTANCE, so that default matches an isolated block.
     */
    public CorruptionInfectionLeavesBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60977_() // Essential for spreading
                .m_60918_(SoundType.f_271239_)
                .m_280658_(NoteBlockInstrument.BASS)
                .m_60955_()
                .m_60960_((state, level, pos) -> false) // Entities inside don't suffocate
                .m_60971_((state, level, pos) -> false) // Doesn't block vision
        );

        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(DISTANCE, 7)
                .m_61124_(PERSISTENT, false));
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.m_213898_(state, level, pos, random);
    }

    /**
     * Writes the recomputed state back with flag 3 on every call, even when DISTANCE has not
     * changed. PERSISTENT is not checked here.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Distance check logic
        level.m_7731_(pos, updateDistance(state, level, pos), 3);
    }

    @NotNull
    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
        // Persistent blocks never schedule a recompute, so their DISTANCE stays at whatever it was
        // last set to.
        if (!pState.m_61143_(PERSISTENT)) {
            int distance = getDistanceAt(pNeighborState) + 1;
            // Scheduling is skipped only when the changed neighbour reads distance 0, as
            // SPREAD_WOOD does, and this block already holds DISTANCE 1. Every other neighbour
            // change schedules a tick with delay 1.
            if (distance != 1 || pState.m_61143_(DISTANCE) != distance) {
                pLevel.m_186460_(pCurrentPos, this, 1);
            }
        }
        return pState;
    }

    /**
     * Takes the minimum of neighbour distance plus one over all six directions, starting from 7,
     * and stops once it reaches 1, the value a SPREAD_WOOD neighbour gives. Example: neighbours
     * reading 3 and 5 plus four plain blocks give min(7, 4, 6, 8, 8, 8, 8) = 4.
     */
    private static BlockState updateDistance(BlockState state, LevelAccessor level, BlockPos pos) {
        int minDistance = 7;
        // One mutable position is reset for each direction rather than creating a new BlockPos per
        // lookup.
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for(Direction direction : Direction.values()) {
            mutablePos.m_122159_(pos, direction);
            minDistance = Math.min(minDistance, getDistanceAt(level.m_8055_(mutablePos)) + 1);
            if (minDistance == 1) {
                break;
            }
        }

        return state.m_61124_(DISTANCE, minDistance);
    }

    /**
     * SPREAD_WOOD counts as 0. Any state carrying DISTANCE, whether of this block or another,
     * reports its own value. Anything else counts as 7, which after the +1 never lowers the
     * minimum.
     */
    private static int getDistanceAt(BlockState state) {
        if (state.m_60713_(RegisterBlock.SPREAD_WOOD.get())) {
            return 0;
        } else {
            return state.m_61138_(DISTANCE) ? state.m_61143_(DISTANCE) : 7;
        }
    }

    /**
     * Air is skipped before any rule lookup, so empty space is never matched, converted or queued
     * for a biome change.
     */
    @Override
    protected void onSpread(ServerLevel level, BlockPos pos, BlockState oldState) {
        // Ignore Air: Don't corrupt empty space.
        if (oldState.m_60795_())
            return;

        // 1. Get the Rule
        SpreadRuleManager.SpreadRule rule = SpreadRuleManager.getMatch(level, pos, oldState, level.m_213780_());
        // With no matching rule, the position, its biome and its neighbours are left as they are.
        if (rule == null)
            return;

        // 2. Execute Change

        BlockState targetState = rule.targetBlock().get().m_49966_();

        // --- PROPERTY PRESERVATION ---
        // DISTANCE: Use our updateDistance logic to ensure correct distance
        if (targetState.m_61138_(DISTANCE)) {
            // DISTANCE is computed from the neighbours at pos before the new state is placed, so
            // the converted block starts with a real value instead of its default.
            targetState = updateDistance(targetState, level, pos);
        }

        // Axis (for Logs/Pillars): Preserve if both have it
        if (oldState.m_61138_(BlockStateProperties.f_61365_) && targetState.m_61138_(BlockStateProperties.f_61365_)) {
            // The axis is copied only when both states have it; for example, an old state with
            // axis X gives a new state with axis X.
            targetState = targetState.m_61124_(BlockStateProperties.f_61365_,
                    oldState.m_61143_(BlockStateProperties.f_61365_));
        }

        // Biome
        Holder<Biome> targetBiome = getTargetBiome(level);
        // The biome change is queued before the block is set and does not depend on the set
        // succeeding.
        BiomeCorruptionProcessor.enqueueForward(level, pos, targetBiome, oldState);

        // Flags 2 | 32 are used, unlike the flag 3 in m_213897_. CROP rules get no crowding check
        // on this path, and the callback below does not depend on the result of m_7731_.
        level.m_7731_(pos, targetState, 2 | 32);

        // Callback (Audio/Particles)
        if (rule.callback() != null)
            rule.callback().onApply(level, pos, rule);
    }

    @Override
    protected Holder<Biome> getTargetBiome(ServerLevel level) {
        return level.m_9598_().m_255025_(Registries.f_256952_)
                .m_255043_(CorruptionBiomeData.CORRUPTION_WASTELAND);
    }

    @Override
    protected boolean canSpreadTo(LevelReader level, BlockPos targetPos, BlockState targetState) {
        return SpreadRuleManager.exists(targetState);
    }

    @Override
    protected BlockState getDegradedState() {
        return Blocks.f_50016_.m_49966_();
    }

    @Override
    protected boolean reverseSpread() {
        return false;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Every position passes, so even DISTANCE 7 or a missing support never fails this check.
        return true;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered, because the constructor, the tick and onSpread all
        // set them.
        builder.m_61104_(DISTANCE, PERSISTENT);
    }

}
