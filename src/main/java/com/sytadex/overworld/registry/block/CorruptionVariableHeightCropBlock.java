/*
 * Grows a column of stem segments upward, one segment per successful pass. Each segment's state
 * carries an age from 0 to 25 and a section of bottom, middle or top. m_213898_ places a new
 * segment above until a height limit, taken from the block's x and z, is met. updateShapeLogic and
 * m_7417_ keep each section in line with its same-block neighbours above and below. m_7898_ lets a
 * column stand only on SPREAD_DIRT or on another of its own segments, so each segment depends on
 * the one beneath it.
 */
package com.sytadex.overworld.registry.block;

import com.sytadex.overworld.registry.RegisterBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CorruptionVariableHeightCropBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.f_61411_; // 0-25
    /**
     * Values are stored under the lowercase names returned by StemSection's m_7912_.
     */
    public static final EnumProperty<StemSection> SECTION = EnumProperty.m_61587_("section", StemSection.class);

    // Thick shape: 8 pixels wide, 16 pixels tall
    protected static final VoxelShape THICK_SHAPE = m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 16.0D, 12.0D);
    // Thin shape: 4 pixels wide, 16 pixels tall
    protected static final VoxelShape THIN_SHAPE = m_49796_(6.0D, 0.0D, 6.0D, 10.0D, 16.0D, 10.0D);

    /**
     * A newly placed segment starts as a lone TOP at age 0.
     */
    public CorruptionVariableHeightCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(AGE, 0)
                .m_61124_(SECTION, StemSection.TOP));
    }

    /**
     * m_6724_ reports false once a segment reaches age 25, and true for every lower age.
     */
    @Override
    public boolean m_6724_(BlockState s) { return s.m_61143_(AGE) < 25; }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A segment whose support fails is passed to m_46961_ and the pass ends without any
        // growth.
        if (!state.m_60710_(level, pos)) {
            level.m_46961_(pos, true);
            return;
        }

        BlockPos abovePos = pos.m_7494_();
        // Growth is considered only when m_46859_ accepts the position directly above.
        if (level.m_46859_(abovePos)) {
            int currentAge = state.m_61143_(AGE);

            // Maximum column height derived from the block's x/z position
            int localSeed = (pos.m_123341_() ^ pos.m_123343_());
            // Every segment in a column shares x and z, so they all get the same limit. floorMod
            // keeps the result in the range 11 to 15 even when the XOR is negative. For example,
            // x=7 and z=3 give 7^3=4, so the limit is 15; x=-2 and z=1 give -1, floorMod(-1,5)=4,
            // so the limit is also 15.
            int targetHeight = 11 + Math.floorMod(localSeed, 5);

            // Count the segments of this stem below this position
            int currentColumnHeight;
            // The empty loop does its work in its condition: it steps down while each block below
            // is this block. The counter ends at one more than the number of segments below, which
            // is the column height including this segment. With two segments below, the checks at
            // 1 and 2 succeed and the one at 3 fails, so the result is 3.
            for (currentColumnHeight = 1; level.m_8055_(pos.m_6625_(currentColumnHeight)).m_60713_(this); currentColumnHeight++) {
            }

            // If it hasn't reached the max height, push an age increase upward
            if (currentColumnHeight < targetHeight) {
                if (random.m_188500_() < 0.2D) {
                    // Mark this segment fully grown and refresh its section
                    BlockState nextState = updateShapeLogic(state.m_61124_(AGE, 25), level, pos);
                    level.m_7731_(pos, nextState, 4);

                    // Place the next segment on top with an increased age
                    level.m_46597_(abovePos, this.m_49966_().m_61124_(AGE, currentAge + 1));
                }
            }
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction face, BlockState otherState, LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        // When the block below changes and support no longer holds, the segment is replaced by the
        // default state of Blocks.f_50016_. Any other neighbour change only recomputes the
        // section.
        if (face == Direction.DOWN && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return updateShapeLogic(state, level, pos);
    }

    /**
     * Only the neighbours directly above and below matter. Both matching gives MIDDLE; only the
     * one above gives BOTTOM. No match above gives TOP even when the one below matches, and the
     * age is capped at 24, so 25 becomes 24 while 10 stays 10.
     */
    private BlockState updateShapeLogic(BlockState state, LevelReader level, BlockPos pos) {
        boolean isTopConnected = level.m_8055_(pos.m_7494_()).m_60713_(this);
        boolean isBottomConnected = level.m_8055_(pos.m_7495_()).m_60713_(this);

        if (isTopConnected && isBottomConnected) {
            return state.m_61124_(SECTION, StemSection.MIDDLE);
        } else if (isTopConnected) {
            return state.m_61124_(SECTION, StemSection.BOTTOM);
        } else {
            // A top segment keeps its age below 25 so it can keep growing
            return state.m_61124_(SECTION, StemSection.TOP).m_61124_(AGE, Math.min(state.m_61143_(AGE), 24));
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
        BlockState soil = world.m_8055_(pos.m_7495_());
        // Any block other than this one or SPREAD_DIRT beneath makes the check fail.
        return soil.m_60713_(this) || soil.m_60713_(RegisterBlock.SPREAD_DIRT.get());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext ctx) {
        // Only BOTTOM segments get the 8-pixel shape; MIDDLE and TOP share the 4-pixel one.
        return state.m_61143_(SECTION) == StemSection.BOTTOM ? THICK_SHAPE : THIN_SHAPE;
    }

    /**
     * Both properties must be registered here before m_61124_ can set them on any state of this
     * block.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE, SECTION); }

    public enum StemSection implements StringRepresentable {
        BOTTOM("bottom"), MIDDLE("middle"), TOP("top");
        private final String name;
        StemSection(String name) { this.name = name; }
        @Override public String m_7912_() { return name; }
    }
}
