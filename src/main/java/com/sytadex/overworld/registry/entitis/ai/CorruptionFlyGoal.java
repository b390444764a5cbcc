/*
 * Sends the flying mob toward a random nearby air or water position chosen around the way it is
 * facing. A start check decides when to pick a new point, and the start step hands that point to
 * the move control at a random speed. The continue check always returns false, so each activation
 * issues a single move order.
 */
package com.sytadex.overworld.registry.entitis.ai;

import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.AirAndWaterRandomPos;
import net.minecraft.world.phys.Vec3;

public class CorruptionFlyGoal extends Goal {
    private final AbstractCorruptionEntity mob;

    public CorruptionFlyGoal(AbstractCorruptionEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Starts whenever m_24995_ reports false; otherwise it starts only on a random roll that
        // hits zero out of m_186073_(5).
        return !mob.m_21566_().m_24995_() || mob.m_217043_().m_188503_(m_186073_(5)) == 0;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        Vec3 target = findFlightTarget();
        if (target != null) {
            // Add some randomness to flight speed
            double speed = 1.0 + mob.m_217043_().m_188500_() * 0.5;
            // The speed ranges from 1.0 up to just under 1.5. No move is issued when no position
            // was found.
            mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
        }
    }

    @Nullable
    private Vec3 findFlightTarget() {
        Vec3 viewVector = mob.m_20252_(0);
        // Searches up to 10 blocks out and 6 vertically, within PI/2 of the view direction.
        return AirAndWaterRandomPos.m_148357_(mob, 10, 6, 0, viewVector.f_82479_, viewVector.f_82481_, (float) (Math.PI / 2));
    }
}
