// Stand-in for net.minecraft.world.entity.ai.behavior.LookAtTargetSink: looks at the LOOK_TARGET memory while it is set and visible; clears it when done.
package net.minecraft.world.entity.ai.behavior;

import com.google.common.collect.ImmutableMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.phys.Vec3;

public class LookAtTargetSink extends Behavior<Mob> {
    public LookAtTargetSink(int minDuration, int maxDuration) {
        super(ImmutableMap.of(MemoryModuleType.f_26371_, MemoryStatus.VALUE_PRESENT), minDuration, maxDuration);
    }

    @Override
    protected boolean m_6737_(ServerLevel level, Mob owner, long gameTime) {
        return owner.m_6274_().m_21952_(MemoryModuleType.f_26371_).filter(t -> t.m_6826_(owner)).isPresent();
    }

    @Override
    protected void m_6732_(ServerLevel level, Mob owner, long gameTime) {
        owner.m_6274_().m_21936_(MemoryModuleType.f_26371_);
    }

    @Override
    protected void m_6725_(ServerLevel level, Mob owner, long gameTime) {
        owner.m_6274_().m_21952_(MemoryModuleType.f_26371_).ifPresent(t -> {
            Vec3 pos = t.m_7024_();
            // Yaw speed is fixed at 10 here; Minecraft uses the mob's head turn speed, which is 10
            // unless its type overrides it.
            owner.m_21563_().m_24950_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 10.0F, owner.m_8132_());
        });
    }
}
