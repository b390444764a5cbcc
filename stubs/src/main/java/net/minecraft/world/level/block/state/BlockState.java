// Stand-in for net.minecraft.world.level.block.state.BlockState: one state of a block, answering from its block's properties and hooks.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block m_60734_() {
        return f_61112_;
    }

    public boolean m_60713_(Block block) {
        return f_61112_ == block;
    }

    // is(tag): answered from the tag files of the game's and the mods' data.
    public boolean m_204336_(TagKey<Block> tag) {
        return TagLoader.BLOCKS.contains(tag, f_61112_);
    }

    public boolean m_60795_() {
        return props().isAir;
    }

    public boolean m_247087_() {
        return props().replaceable;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return props().destroyTime;
    }

    // isSolid: a full-block collision shape.
    public boolean m_280296_() {
        // Only the exact full-block shape counts, and no level or position is passed, while the
        // game's isSolid also counts some other large or full-height collision shapes.
        return !m_60795_() && f_61112_.m_5939_(this, null, null, CollisionContext.m_82749_()) == Shapes.m_83144_();
    }

    public boolean m_155947_() {
        return f_61112_ instanceof EntityBlock;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return f_61112_.m_7898_(this, level, pos);
    }

    // isFaceSturdy: the block's outline is a full cube.
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // The face is ignored here, while the game's check tests the support shape on that face
        // alone.
        return !m_60795_() && f_61112_.m_5940_(this, level, pos, CollisionContext.m_82749_()) == Shapes.m_83144_();
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return f_61112_.m_5940_(this, level, pos, CollisionContext.m_82749_());
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return f_61112_.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    public BlockState m_60717_(Rotation rotation) {
        return f_61112_.m_6843_(this, rotation);
    }

    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        f_61112_.m_6810_(this, level, pos, newState, isMoving);
    }

    private BlockBehaviour.Properties props() {
        return f_61112_.f_60439_;
    }
}
