/*
 * A thin, non-solid plate that attaches to the face of a neighbouring block. FACING points away
 * from the supporting block, which sits one step in the opposite direction. The outline is a
 * 4-pixel slab pressed against that block, inset 0.8 pixel on its other sides. Support is checked
 * when the plate is placed and again whenever the supporting neighbour changes. Rotation and
 * mirroring remap FACING.
 */
package com.sytadex.overworld.registry.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class Remains extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    /**
     * Each shape lies flush with the side opposite FACING. For example, DOWN spans y 12 to 16,
     * against the block above.
     */
    private static final VoxelShape SHAPE_DOWN = m_49796_(0.8, 12.0, 0.8, 15.2, 16.0, 15.2);
    private static final VoxelShape SHAPE_UP = m_49796_(0.8, 0.0, 0.8, 15.2, 4.0, 15.2);
    private static final VoxelShape SHAPE_NORTH = m_49796_(0.8, 0.8, 12.0, 15.2, 15.2, 16.0);
    private static final VoxelShape SHAPE_SOUTH = m_49796_(0.8, 0.8, 0.0, 15.2, 15.2, 4.0);
    private static final VoxelShape SHAPE_WEST = m_49796_(12.0, 0.8, 0.8, 16.0, 15.2, 15.2);
    private static final VoxelShape SHAPE_EAST = m_49796_(0.0, 0.8, 0.8, 4.0, 15.2, 15.2);

    public Remains(BlockBehaviour.Properties properties) {
        // The properties argument is not passed on; the block is built from its own sound type and
        // m_60955_ settings.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56740_)
                .m_60955_());
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // FACING takes the direction from m_43719_, and a placement that fails m_60710_ returns
        // null instead of a state.
        Direction direction = context.m_43719_();
        BlockPos pos = context.m_8083_();
        LevelReader world = context.m_43725_();

        BlockState state = this.m_49966_().m_61124_(FACING, direction);
        if (state.m_60710_(world, pos)) {
            return state;
        }

        return null;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos,
                               CollisionContext context) {
        // The switch covers all six directions, so every FACING value maps to exactly one of the
        // shapes above.
        return switch (state.m_61143_(FACING)) {
            case DOWN -> SHAPE_DOWN;
            case UP -> SHAPE_UP;
            case NORTH -> SHAPE_NORTH;
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case EAST -> SHAPE_EAST;
        };
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The result is Shapes.m_83040_ for every state, whatever the FACING value, unlike the
        // outline above.
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
        Direction direction = state.m_61143_(FACING);
        // The supporting block is one step opposite FACING, and it is tested with m_60783_ on the
        // FACING face. For example, FACING UP checks the face of the block below that points UP.
        BlockPos attachedPos = pos.m_121945_(direction.m_122424_());
        BlockState attachedState = world.m_8055_(attachedPos);

        return attachedState.m_60783_(world, attachedPos, direction);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                                 LevelAccessor world, BlockPos pos, BlockPos neighborPos) {
        // Only a change on the supporting side triggers a recheck. A failed check replaces the
        // plate with the default state of Blocks.f_50016_, and changes on other sides leave the
        // state as it is.
        if (direction.m_122424_() == state.m_61143_(FACING) && !state.m_60710_(world, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    /**
     * m_7923_ and m_7753_ ignore their arguments and return fixed values for every state.
     */
    @Override
    public boolean m_7923_(BlockState state) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter world, BlockPos pos) {
        return 0;
    }
}
