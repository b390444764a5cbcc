// Stand-in for net.minecraft.world.level.block.entity.BlockEntity: made with its type, position and state (not kept); the NBT save/load hooks block entities override.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
    }

    public void m_142339_(Level level) {
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    // setChanged: nothing to mark (no chunk saving here).
    public void m_6596_() {
    }
}
