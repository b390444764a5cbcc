// Stand-in for net.minecraft.world.entity.ai.behavior.StartAttacking: with no ATTACK_TARGET, takes the target the finder gives (if the mob can attack it).
package net.minecraft.world.entity.ai.behavior;

import java.util.Optional;
import java.util.function.Function;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class StartAttacking {
    private StartAttacking() {
    }

    public static <E extends Mob> BehaviorControl<E> m_257710_(Function<E, Optional<? extends LivingEntity>> targetFinder) {
        return new OneShot<E>() {
            @Override
            public boolean m_22557_(ServerLevel level, E mob, long gameTime) {
                Brain<?> brain = mob.m_6274_();
                if (brain.m_21874_(MemoryModuleType.f_26372_) || !brain.m_21876_(MemoryModuleType.f_26326_, MemoryStatus.REGISTERED)) {
                    return false;
                }
                Optional<? extends LivingEntity> found = targetFinder.apply(mob);
                if (found.isEmpty() || !mob.m_6779_(found.get())) {
                    return false;
                }
                brain.m_21879_(MemoryModuleType.f_26372_, found.get());
                brain.m_21936_(MemoryModuleType.f_26326_);
                return true;
            }
        };
    }
}
