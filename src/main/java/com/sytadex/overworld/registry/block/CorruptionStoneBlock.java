/*
 * Spreading stone block whose onSpread follows these steps in order. It matches a
 * SpreadRuleManager rule, clears any plant above, queues a biome change toward
 * CorruptionBiomeData.CORRUPTION_WASTELAND, sets the target state with flag 3 unless a CROP rule
 * finds the area crowded, and runs the rule's callback after a successful set. Candidates are
 * limited to states SpreadRuleManager.exists accepts. The degraded state is Blocks.f_50069_'s
 * default, and m_7898_ accepts every position.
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

public class CorruptionStoneBlock extends AbstractSpreadingBlock {
    public CorruptionStoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void onSpread(ServerLevel level, BlockPos pos, BlockState oldState) {

        // 1. Get the Rule
        SpreadRuleManager.SpreadRule rule = SpreadRuleManager.getMatch(level, pos, oldState, level.m_213780_());
        // Returning here, before processAbovePlant runs, means a position with no rule keeps any
        // plant above it.
        if (rule == null)
            return;

        // 1.5 Kill plants above (grass needs to go first, etc.)
        processAbovePlant(level, pos);

        // 2. Execute Change
        BlockState targetState = rule.targetBlock().get().m_49966_();

        // 3. Enqueue Biome Processing
        Holder<Biome> targetBiome = getTargetBiome(level);
        // Queued before the block is set, so a crowded CROP case still changes the biome and has
        // already cleared the plant above.
        BiomeCorruptionProcessor.enqueueForward(level, pos, targetBiome, oldState);

        boolean success = false;
        // Only CROP rules consult isAreaTooCrowded. When it returns true, success stays false and
        // the callback below is skipped.
        if (rule.type() == SpreadRuleManager.SpreadType.CROP) {
            if (!isAreaTooCrowded(level, pos, rule)) {
                success = level.m_7731_(pos, targetState, 3);
            }
        } else {
            success = level.m_7731_(pos, targetState, 3);
        }

        // Callbacks are optional per rule and run only when m_7731_ reports that the state was
        // set.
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
        // Balanced Logic: Use Rule Manager as the primary list.
        return SpreadRuleManager.exists(targetState);
    }

    @Override
    protected BlockState getDegradedState() {
        return Blocks.f_50069_.m_49966_();
    }

    @Override
    protected boolean reverseSpread() {
        return false;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true; // Stone should never degrade structurally
    }
}
