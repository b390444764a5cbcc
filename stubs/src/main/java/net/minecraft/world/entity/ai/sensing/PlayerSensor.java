// Stand-in for net.minecraft.world.entity.ai.sensing.PlayerSensor: remembers the players within 16 blocks (nearest first), the nearest visible one and the nearest attackable one.
package net.minecraft.world.entity.ai.sensing;

import com.google.common.collect.ImmutableSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;

public class PlayerSensor extends Sensor<LivingEntity> {
    @Override
    protected void m_5578_(ServerLevel level, LivingEntity entity) {
        List<Player> players = new ArrayList<>();
        for (Player p : level.m_6907_()) {
            if (!p.m_5833_() && entity.m_20280_(p) < 16.0 * 16.0) {
                players.add(p);
            }
        }
        players.sort(Comparator.comparingDouble(entity::m_20280_));
        Brain<?> brain = entity.m_6274_();
        brain.m_21879_(MemoryModuleType.f_26367_, players);
        brain.m_21879_(MemoryModuleType.f_26368_, players.stream().filter(p -> m_26803_(entity, p)).findFirst().orElse(null));
        brain.m_21879_(MemoryModuleType.f_148206_, players.stream().filter(p -> m_182377_(entity, p)).findFirst().orElse(null));
    }

    @Override
    public Set<MemoryModuleType<?>> m_7163_() {
        return ImmutableSet.of(MemoryModuleType.f_26367_, MemoryModuleType.f_26368_, MemoryModuleType.f_148206_);
    }
}
