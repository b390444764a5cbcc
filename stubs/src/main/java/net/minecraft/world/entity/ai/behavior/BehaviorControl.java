// Stand-in for net.minecraft.world.entity.ai.behavior.BehaviorControl: something a brain can start, tick and stop.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public interface BehaviorControl<E extends LivingEntity> {
    Behavior.Status m_22536_();

    boolean m_22554_(ServerLevel level, E owner, long gameTime);

    void m_22558_(ServerLevel level, E owner, long gameTime);

    void m_22562_(ServerLevel level, E owner, long gameTime);
}
