// Stand-in for net.minecraft.world.entity.ai.util.LandRandomPos: a random spot around a mob (no terrain checks: the stand-in has no path finding).
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class LandRandomPos {
    private LandRandomPos() {
    }

    @Nullable
    public static Vec3 m_148488_(PathfinderMob mob, int radius, int verticalRange) {
        RandomSource random = mob.m_217043_();
        int dx = random.m_188503_(2 * radius + 1) - radius;
        int dy = random.m_188503_(2 * verticalRange + 1) - verticalRange;
        int dz = random.m_188503_(2 * radius + 1) - radius;
        return new Vec3(Math.floor(mob.m_20185_()) + dx + 0.5, Math.floor(mob.m_20186_()) + dy, Math.floor(mob.m_20189_()) + dz + 0.5);
    }
}
