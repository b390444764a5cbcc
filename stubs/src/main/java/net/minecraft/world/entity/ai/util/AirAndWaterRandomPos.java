// Stand-in for net.minecraft.world.entity.ai.util.AirAndWaterRandomPos: a random spot around a mob roughly toward a direction (no terrain checks).
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AirAndWaterRandomPos {
    private AirAndWaterRandomPos() {
    }

    /** Picks a spot within maxXz horizontally, turned at most maxAngle from (x, z), and maxY around yOffset vertically. */
    @Nullable
    public static Vec3 m_148357_(PathfinderMob mob, int maxXz, int maxY, int yOffset, double x, double z, double maxAngle) {
        RandomSource random = mob.m_217043_();
        for (int attempt = 0; attempt < 10; attempt++) {
            double angle = Math.atan2(z, x) - (Math.PI / 2) + (2.0 * random.m_188500_() - 1.0) * maxAngle;
            double dist = Math.sqrt(random.m_188500_()) * maxXz * Math.sqrt(2.0);
            double dx = -dist * Math.sin(angle);
            double dz = dist * Math.cos(angle);
            if (Math.abs(dx) <= maxXz && Math.abs(dz) <= maxXz) {
                int dy = random.m_188503_(2 * maxY + 1) - maxY + yOffset;
                return new Vec3(Math.floor(mob.m_20185_() + dx) + 0.5, Math.floor(mob.m_20186_()) + dy, Math.floor(mob.m_20189_() + dz) + 0.5);
            }
        }
        return null;
    }
}
