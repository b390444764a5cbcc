// Stand-in for net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities: the sensed nearby living entities (nearest first) the owner can see.
package net.minecraft.world.entity.ai.memory;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.sensing.Sensor;

public class NearestVisibleLivingEntities {
    private final List<LivingEntity> nearbyEntities;
    private final Predicate<LivingEntity> lineOfSightTest;

    public NearestVisibleLivingEntities(LivingEntity owner, List<LivingEntity> entities) {
        this.nearbyEntities = entities;
        // Unlike the game, which caches each entity's sight result per instance, this stub tests
        // sight again on every call.
        this.lineOfSightTest = e -> Sensor.m_26803_(owner, e);
    }

    public Optional<LivingEntity> m_186116_(Predicate<LivingEntity> predicate) {
        for (LivingEntity e : this.nearbyEntities) {
            if (predicate.test(e) && this.lineOfSightTest.test(e)) {
                return Optional.of(e);
            }
        }
        return Optional.empty();
    }
}
