// Stand-in for net.minecraft.world.entity.ai.behavior.EntityTracker: follows an entity's position (optionally at eye height).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class EntityTracker implements PositionTracker {
    private final Entity entity;
    private final boolean trackEyeHeight;

    public EntityTracker(Entity entity, boolean trackEyeHeight) {
        this.entity = entity;
        this.trackEyeHeight = trackEyeHeight;
    }

    @Override
    public Vec3 m_7024_() {
        return this.trackEyeHeight ? new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()) : entity.m_20182_();
    }

    @Override
    public BlockPos m_6675_() {
        return entity.m_20183_();
    }

    @Override
    public boolean m_6826_(LivingEntity viewer) {
        // Non-living entities give false here, unlike the game, which returns true for them.
        return entity instanceof LivingEntity living && living.m_6084_() && viewer.m_142582_(living);
    }
}
