// Stand-in for net.minecraft.world.entity.ai.behavior.StopAttackingIfTargetInvalid: clears ATTACK_TARGET when the target can no longer be attacked, died, left the level, or could not be reached for 200 ticks.
package net.minecraft.world.entity.ai.behavior;

import java.util.Optional;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class StopAttackingIfTargetInvalid {
    private StopAttackingIfTargetInvalid() {
    }

    public static <E extends Mob> BehaviorControl<E> m_257822_() {
        return new OneShot<E>() {
            @Override
            public boolean m_22557_(ServerLevel level, E mob, long gameTime) {
                Brain<?> brain = mob.m_6274_();
                if (!brain.m_21874_(MemoryModuleType.f_26372_) || !brain.m_21876_(MemoryModuleType.f_26326_, MemoryStatus.REGISTERED)) {
                    return false;
                }
                LivingEntity target = brain.m_21952_(MemoryModuleType.f_26372_).get();
                Optional<Long> cantReachSince = brain.m_21952_(MemoryModuleType.f_26326_);
                boolean tired = cantReachSince.isPresent() && level.m_46467_() - cantReachSince.get() > 200L;
                if (!mob.m_6779_(target) || tired || !target.m_6084_() || target.m_9236_() != mob.m_9236_()) {
                    brain.m_21936_(MemoryModuleType.f_26372_);
                }
                return true;
            }
        };
    }
}
