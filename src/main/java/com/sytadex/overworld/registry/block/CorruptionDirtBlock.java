/*
 * Converts a single position whose state matches a SpreadRuleManager rule. In order, it clears a
 * plant above, queues a biome change toward CorruptionBiomeData.CORRUPTION_WASTELAND, sets the
 * rule's target state with flag 3 unless a CROP rule finds the area crowded, and runs the rule's
 * callback after a successful set. canSpreadTo limits candidates to states
 * SpreadRuleManager.exists accepts. The degraded state is Blocks.f_50493_'s default, and m_7898_
 * depends on the block below.
 */
package com.sytadex.overworld.registry.block;

import com.sytadex.datagen.gen.CorruptionBiomeData;
import com.sytadex.overworld.manager.SpreadRuleManager;
import com.sytadex.overworld.registry.block.base.AbstractSpreadingBlock;
import com.sytadex.overworld.registry.block.base.BiomeCorruptionProcessor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CorruptionDirtBlock extends AbstractSpreadingBlock {
    public CorruptionDirtBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void onSpread(ServerLevel level, BlockPos pos, BlockState oldState) {

        // 1. Get the Rule
        SpreadRuleManager.SpreadRule rule = SpreadRuleManager.getMatch(level, pos, oldState, level.m_213780_());
        // With no matching rule, nothing happens: the plant above, the biome and the block are all
        // left alone.
        if (rule == null)
            return;

        // 1.5 Kill plants above (grass needs to go first, etc.)
        processAbovePlant(level, pos);

        // 2. Execute Change
        BlockState targetState = rule.targetBlock().get().m_49966_();

        // 3. Enqueue Biome Processing
        Holder<Biome> targetBiome = getTargetBiome(level);
        // The biome change is queued before the block is set and does not depend on it. A crowded
        // CROP case still queues it, and still clears the plant above.
        BiomeCorruptionProcessor.enqueueForward(level, pos, targetBiome, oldState);

        boolean success = false;
        // CROP rules must also pass isAreaTooCrowded. When it returns true nothing is placed,
        // success stays false and the callback is skipped.
        if (rule.type() == SpreadRuleManager.SpreadType.CROP) {
            if (!isAreaTooCrowded(level, pos, rule)) {
                success = level.m_7731_(pos, targetState, 3);
            }
        } else {
            success = level.m_7731_(pos, targetState, 3);
        }

        // A rule may have a null callback. A callback runs only when m_7731_ reports that the
        // state was set.
        if (success && rule.callback() != null) {
            rule.callback().onApply(level, pos, rule);
        }
    }

    @Override
    protected Holder<Biome> getTargetBiome(ServerLevel level) {
        return level.m_9598_().m_255025_(Registries.f_256952_)
                .m_255043_(CorruptionBiomeData.CORRUPTION_WASTELAND);
    }

    @Override
    protected boolean canSpreadTo(LevelReader level, BlockPos targetPos, BlockState targetState) {
        // Strict Logic: Only spread to blocks explicitly listed in SpreadRuleManager.
        return SpreadRuleManager.exists(targetState);
    }

    @Override
    protected BlockState getDegradedState() {
        return Blocks.f_50493_.m_49966_();
    }

    @Override
    protected boolean reverseSpread() {
        return false;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState belowState = level.m_8055_(pos.m_7495_());
        // Resting on another block of this type is accepted even though that block may fail
        // m_280296_. A column therefore needs only its bottom block to pass that check.
        return belowState.m_280296_() || belowState.m_60734_() == this;
    }
}
