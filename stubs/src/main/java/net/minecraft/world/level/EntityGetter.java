// Stand-in for net.minecraft.world.level.EntityGetter: entity and player queries over boxes.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB area, Predicate<? super T> filter);

    List<? extends Player> m_6907_();

    default <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB area) {
        // With no filter given, every entity in the box counts here, spectators included; the
        // game's two-argument overload leaves spectators out.
        return m_6443_(clazz, area, e -> true);
    }

    default Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) {
            if (uuid.equals(p.m_20148_())) return p;
        }
        return null;
    }

    // hasNearbyAlivePlayer: a living, non-spectator player within range (a negative range means anywhere).
    default boolean m_45914_(double x, double y, double z, double range) {
        for (Player p : m_6907_()) {
            if (p.m_5833_() || !p.m_6084_()) continue;
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            if (range < 0.0 || dx * dx + dy * dy + dz * dz < range * range) return true;
        }
        return false;
    }
}
