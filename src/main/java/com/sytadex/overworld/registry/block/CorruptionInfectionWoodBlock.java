/*
 * Spreading wood block carrying an axis property. onSpread turns a matched non-air position into
 * its SpreadRuleManager target, copying the axis when both states have one, and queues a biome
 * change toward CorruptionBiomeData.CORRUPTION_WASTELAND. It places the result with flags 2 | 32
 * unless a CROP rule finds the area crowded, then runs the callback after a successful set.
 * Placement takes its axis from the clicked face, quarter-turn rotations swap X and Z, and m_7898_
 * accepts every position.
 */
package com.sytadex.overworld.registry.block;

import com.sytadex.datagen.gen.CorruptionBiomeData;
import com.sytadex.overworld.manager.SpreadRuleManager;
import com.sytadex.overworld.registry.block.base.AbstractSpreadingBlock;
import com.sytadex.overworld.registry.block.base.BiomeCorruptionProcessor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import org.jetbrains.annotations.NotNull;

public class CorruptionInfectionWoodBlock extends AbstractSpreadingBlock {

    /**
     * The default axis is Y, the vertical axis, which is what any state not built through m_5573_
     * starts with.
     */
    public CorruptionInfectionWoodBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60977_() // Essential for spreading
                .m_60918_(SoundType.f_56736_)
                .m_280658_(NoteBlockInstrument.BASS)
        );

        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(BlockStateProperties.f_61365_, Direction.Axis.Y));
    }

    @Override
    protected void onSpread(ServerLevel level, BlockPos pos, BlockState oldState) {
        // Validation: Ignore Air interactions as well.
        if (oldState.m_60795_())
            return;

        // 1. Get the Rule
        SpreadRuleManager.SpreadRule rule = SpreadRuleManager.getMatch(level, pos, oldState, level.m_213780_());
        // With no matching rule, nothing is changed and no biome change is queued.
        if (rule == null)
            return;

        // 2. Execute Change
        BlockState targetState = rule.targetBlock().get().m_49966_();

        // --- PROPERTY PRESERVATION ---
        // Axis (for Logs/Pillars): Preserve if both have it
        if (oldState.m_61138_(BlockStateProperties.f_61365_) && targetState.m_61138_(BlockStateProperties.f_61365_)) {
            // The old axis is kept only when both states carry one; for example, an old state with
            // axis Z yields a target with axis Z, overriding the target's default.
            targetState = targetState.m_61124_(BlockStateProperties.f_61365_,
                    oldState.m_61143_(BlockStateProperties.f_61365_));
        }

        // Biome
        Holder<Biome> targetBiome = getTargetBiome(level);
        // The biome change is queued before the crowding check, so it still happens when a CROP
        // rule ends up placing nothing.
        BiomeCorruptionProcessor.enqueueForward(level, pos, targetBiome, oldState);

        int flags = 2 | 32; // Client update + no drops

        boolean success = false;
        // CROP rules place only when isAreaTooCrowded returns false. All other types always
        // attempt the set, and success then gates the callback.
        if (rule.type() == SpreadRuleManager.SpreadType.CROP) {
            if (!isAreaTooCrowded(level, pos, rule)) {
                success = level.m_7731_(pos, targetState, flags);
            }
        } else {
            success = level.m_7731_(pos, targetState, flags);
        }

        // Callback (Audio/Particles)
        if (success && rule.callback() != null)
            rule.callback().onApply(level, pos, rule);
    }

    @Override
    protected Holder<Biome> getTargetBiome(ServerLevel level) {
        return level.m_9598_().m_255025_(Registries.f_256952_)
                .m_255043_(CorruptionBiomeData.CORRUPTION_WASTELAND);
    }

    @Override
    protected boolean canSpreadTo(LevelReader level, BlockPos targetPos, BlockState targetState) {
        // Generic spreading relies on the rules in SpreadRuleManager.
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
        // Infection wood is self-sustaining or persists on its own
        return true;
    }

    /**
     * The axis comes from the clicked face's direction. Clicking an east or west face gives X,
     * north or south gives Z, and top or bottom gives Y.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(BlockStateProperties.f_61365_, context.m_43719_().m_122434_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The axis must be registered here for the constructor, placement, rotation and onSpread
        // to set it on this block's states.
        builder.m_61104_(BlockStateProperties.f_61365_);
    }

    @Override
    public @NotNull BlockState m_6843_(@NotNull BlockState pState, Rotation pRotation) {
        // Quarter turns in either direction swap X and Z and leave Y alone. A half turn or no turn
        // returns the state unchanged, because turning 180 degrees does not change an axis.
        switch (pRotation) {
            case COUNTERCLOCKWISE_90:
            case CLOCKWISE_90:
                switch (pState.m_61143_(BlockStateProperties.f_61365_)) {
                    case X:
                        return pState.m_61124_(BlockStateProperties.f_61365_, Direction.Axis.Z);
                    case Z:
                        return pState.m_61124_(BlockStateProperties.f_61365_, Direction.Axis.X);
                    default:
                        return pState;
                }
            default:
                return pState;
        }
    }
}
