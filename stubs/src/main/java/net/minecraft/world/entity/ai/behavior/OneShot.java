// Stand-in for net.minecraft.world.entity.ai.behavior.OneShot: a behaviour that does its work at start and is done at once.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class OneShot<E extends LivingEntity> implements BehaviorControl<E> {
    private Behavior.Status status = Behavior.Status.STOPPED;

    public abstract boolean m_22557_(ServerLevel level, E owner, long gameTime);

    @Override
    public final Behavior.Status m_22536_() {
        return this.status;
    }

    @Override
    public final boolean m_22554_(ServerLevel level, E owner, long gameTime) {
        if (this.m_22557_(level, owner, gameTime)) {
            this.status = Behavior.Status.RUNNING;
            return true;
        }
        return false;
    }

    @Override
    public final void m_22558_(ServerLevel level, E owner, long gameTime) {
        this.m_22562_(level, owner, gameTime);
    }

    @Override
    public final void m_22562_(ServerLevel level, E owner, long gameTime) {
        this.status = Behavior.Status.STOPPED;
    }
}
