/*
 * Defines a block that clings to one face of a neighbouring support block. FACING points away from
 * that support. A static table, filled once when the class loads, maps each AttachType and
 * direction to a small box, and m_5940_ reads it using the instance's attachType and the state's
 * FACING. m_5573_ picks a FACING when the block is placed. m_7898_ tests the neighbour on the side
 * opposite FACING, and m_7417_ swaps the block for the default state of Blocks.f_50016_ when that
 * neighbour changes and the test fails. Rotation and mirroring remap FACING so the box and the
 * support side turn with the block.
 */
package com.sytadex.overworld.registry.block;

import java.util.EnumMap;
import java.util.Map;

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

public class CorruptionAttachedBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    // --- CONFIGURATION: SHAPE TYPES ---
    public enum AttachType {
        GRASS
    }

    // --- SHAPE REGISTRY ---
    private static final Map<AttachType, Map<Direction, VoxelShape>> SHAPES = new EnumMap<>(AttachType.class);

    static {
        // Register all defined shapes
        registerGrassShapes();
    }

    /**
     * Builds the six GRASS boxes in sixteenths of a block. Each box is 12 wide on its two free
     * axes, inset by 2 from both edges, and 4 deep against the face on the side opposite its key.
     * For example, the DOWN entry spans y 12 to 16, the top of the space, because a block facing
     * DOWN is held by the block above it.
     */
    private static void registerGrassShapes() {
        Map<Direction, VoxelShape> grassMap = new EnumMap<>(Direction.class);

        // Each shape hugs the side of the block space that touches the support block
        VoxelShape baseDown = Block.m_49796_(2, 12, 2, 14, 16, 14);

        VoxelShape baseUp = Block.m_49796_(2, 0, 2, 14, 4, 14);

        VoxelShape baseNorth = Block.m_49796_(2, 2, 12, 14, 14, 16);

        VoxelShape baseSouth = Block.m_49796_(2, 2, 0, 14, 14, 4);

        VoxelShape baseWest = Block.m_49796_(12, 2, 2, 16, 14, 14);

        VoxelShape baseEast = Block.m_49796_(0, 2, 2, 4, 14, 14);


        grassMap.put(Direction.DOWN, baseDown);
        grassMap.put(Direction.UP, baseUp);
        grassMap.put(Direction.NORTH, baseNorth);
        grassMap.put(Direction.SOUTH, baseSouth);
        grassMap.put(Direction.WEST, baseWest);
        grassMap.put(Direction.EAST, baseEast);

        // GRASS is the only type registered here, so any other AttachType falls back to
        // Shapes.m_83144_() in m_5940_.
        SHAPES.put(AttachType.GRASS, grassMap);
    }

    /**
     * Selects which entry of SHAPES this instance uses. It is fixed at construction, so blocks
     * built from this class with different types get different outlines.
     */
    private final AttachType attachType;

    /**
     * Adds a sound type and two further settings to the caller's properties before passing them
     * up. It then makes FACING UP the default, so an unplaced default state checks the block
     * below.
     */
    public CorruptionAttachedBlock(BlockBehaviour.Properties properties, AttachType type) {
        super(properties.m_60918_(SoundType.f_56740_).m_60955_().m_60966_());
        this.attachType = type;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here, otherwise the FACING reads and writes in every other
        // method would have no property to act on.
        builder.m_61104_(FACING);
    }

    /**
     * Tries the clicked face first, then each direction from context.m_6232_() in order. The first
     * candidate that passes m_60710_ wins; if none pass, it returns null. Example: clicking the
     * top of a block gives UP, and m_7898_ then checks the block below.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction clickedFace = context.m_43719_();
        BlockPos pos = context.m_8083_();
        LevelReader level = context.m_43725_();

        // 1. Try to stick to the face we clicked (e.g., Walls, Ceiling)
        BlockState state = this.m_49966_().m_61124_(FACING, clickedFace);
        if (state.m_60710_(level, pos)) {
            return state;
        }

        // 2. If that fails, try the nearest looking directions in order
        for (Direction dir : context.m_6232_()) {
            // Each listed direction is reversed before use, because FACING must point away from
            // the support while the listed direction points toward it.
            state = this.m_49966_().m_61124_(FACING, dir.m_122424_());
            if (state.m_60710_(level, pos)) {
                return state;
            }
        }

        // Returning null means no state is offered for this position.
        return null;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The lookup runs on every call, keyed first by type and then by FACING. Shapes.m_83144_()
        // covers both an unknown type and a direction missing from the map.
        Map<Direction, VoxelShape> typeShapes = SHAPES.get(attachType);
        if (typeShapes == null) return Shapes.m_83144_();

        // Look up shape by the FACING direction
        return typeShapes.getOrDefault(state.m_61143_(FACING), Shapes.m_83144_());
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Ignores SHAPES and returns Shapes.m_83040_() for every state, so this result never
        // follows FACING the way m_5940_ does.
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // ATTACHED LOGIC: We are placed ON the side indicated by FACING.
        // We check the block opposite of FACING to ensure its touching face is sturdy.
        Direction facing = state.m_61143_(FACING);
        // For FACING NORTH, attachedPos is the position to the south, and the face tested on it is
        // NORTH, the side that touches this block.
        BlockPos attachedPos = pos.m_121945_(facing.m_122424_());
        BlockState attachedState = level.m_8055_(attachedPos);

        // Is the block we are sticking to sturdy?
        return attachedState.m_60783_(level, attachedPos, facing);
    }

    /**
     * Only an update coming from the support side triggers the re-check. Changes on the other five
     * sides return the state unchanged.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // If the block we were attached to was destroyed, break.
        if (direction.m_122424_() == state.m_61143_(FACING) && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // FACING is passed through the rotation, so the support side turns with the block and
        // m_7898_ keeps checking the matching neighbour.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    /**
     * Returns true for every state, whatever FACING holds.
     */
    @Override
    public boolean m_7923_(BlockState state) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        // Returns 0 for every state and position.
        return 0;
    }
}
