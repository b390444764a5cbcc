// Stand-in for net.minecraft.world.entity.ai.sensing.NearestLivingEntitySensor: remembers the living entities within 16 blocks, nearest first, and the visible ones among them.
package net.minecraft.world.entity.ai.sensing;

import com.google.common.collect.ImmutableSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.NearestVisibleLivingEntities;

public class NearestLivingEntitySensor<T extends LivingEntity> extends Sensor<T> {
    @Override
    protected void m_5578_(ServerLevel level, T entity) {
        List<LivingEntity> found = new ArrayList<>(level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(16.0, 16.0, 16.0), e -> e != entity && e.m_6084_()));
        found.sort(Comparator.comparingDouble(entity::m_20280_));
        entity.m_6274_().m_21879_(MemoryModuleType.f_148204_, found);
        entity.m_6274_().m_21879_(MemoryModuleType.f_148205_, new NearestVisibleLivingEntities(entity, found));
    }

    @Override
    public Set<MemoryModuleType<?>> m_7163_() {
        return ImmutableSet.of(MemoryModuleType.f_148204_, MemoryModuleType.f_148205_);
    }
}
