// Stand-in for net.minecraft.world.entity.ai.behavior.BlockPosTracker: a fixed block position (its centre).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class BlockPosTracker implements PositionTracker {
    private final BlockPos blockPos;
    private final Vec3 centerPosition;

    public BlockPosTracker(BlockPos pos) {
        this.blockPos = pos;
        this.centerPosition = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
    }

    @Override
    public Vec3 m_7024_() {
        return centerPosition;
    }

    @Override
    public BlockPos m_6675_() {
        return blockPos;
    }

    @Override
    public boolean m_6826_(LivingEntity viewer) {
        return true;
    }
}
