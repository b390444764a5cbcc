// Stand-in for net.minecraft.world.entity.ai.sensing.Sensor: fills brain memories every scan interval (20 ticks, random first offset).
package net.minecraft.world.entity.ai.sensing;

import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public abstract class Sensor<E extends LivingEntity> {
    private static final RandomSource RANDOM = RandomSource.m_216327_();
    private static final double TARGETING_RANGE = 16.0;

    private final int scanRate;
    private long timeToTick;

    public Sensor(int scanRate) {
        this.scanRate = scanRate;
        this.timeToTick = RANDOM.m_188503_(scanRate);
    }

    public Sensor() {
        this(20);
    }

    public final void m_26806_(ServerLevel level, E entity) {
        if (--this.timeToTick <= 0L) {
            this.timeToTick = this.scanRate;
            this.m_5578_(level, entity);
        }
    }

    protected abstract void m_5578_(ServerLevel level, E entity);

    public abstract Set<MemoryModuleType<?>> m_7163_();

    /** Whether the owner can sense the target: alive, not itself, not a spectator, within 16 blocks and in sight. */
    public static boolean m_26803_(LivingEntity owner, LivingEntity target) {
        return target != owner && target.m_6084_() && !target.m_5833_()
                && owner.m_20280_(target) <= TARGETING_RANGE * TARGETING_RANGE && owner.m_142582_(target);
    }

    /** As m_26803_, and the owner may attack the target. */
    public static boolean m_182377_(LivingEntity owner, LivingEntity target) {
        return m_26803_(owner, target) && owner.m_6779_(target);
    }
}
