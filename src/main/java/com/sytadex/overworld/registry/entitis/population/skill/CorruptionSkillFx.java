/*
 * Static helpers that spawn corruption-themed particle shapes at world positions for skills. Each
 * public method first checks for a server level and returns at once otherwise, so calls made on
 * the client draw nothing and the server does the spawning. Colours are passed as packed ints and
 * turned into dust options by one shared converter. Most shapes place their particles at positions
 * drawn from the server level's random source, so the helpers keep no state of their own and can
 * be called in any order.
 */
package com.sytadex.overworld.registry.entitis.population.skill;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Shared server-side particle helpers for Corruption's skills. Every helper
 * does nothing unless called with a server level.
 */
public final class CorruptionSkillFx {

    /**
     * The class only holds static methods, so the private constructor keeps it from being
     * instantiated.
     */
    private CorruptionSkillFx() {
    }

    /** Dust particle options from the RGB channels of a packed colour. */
    private static DustParticleOptions dustOf(int argb, float scale) {
        // Bits 16 to 23 hold red; the top alpha byte is masked off and ignored. For example,
        // 0xFF8A0F0F gives red 0x8A, that is 138 / 255 ≈ 0.54.
        float r = ((argb >> 16) & 0xFF) / 255.0F;
        float g = ((argb >> 8) & 0xFF) / 255.0F;
        float b = (argb & 0xFF) / 255.0F;
        return new DustParticleOptions(new Vector3f(r, g, b), scale);
    }

    /** A burst at a point. */
    public static void impact(Level level, Vec3 at, int color, float radius) {
        if (!(level instanceof ServerLevel sl)) {
            return;
        }
        // Particle scale grows with the radius but never drops below 0.6, so radius 0.1 gives 0.6
        // while radius 0.5 gives 2.0.
        DustParticleOptions dust = dustOf(color, Math.max(0.6F, radius * 4.0F));
        sl.m_8767_(dust, at.f_82479_, at.f_82480_, at.f_82481_,
                14, radius * 0.6, radius * 0.6, radius * 0.6, 0.05);
        sl.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_, at.f_82481_,
                5, radius * 0.4, radius * 0.4, radius * 0.4, 0.02);
    }

    /** A horizontal ring of dust moving outward from the centre. */
    public static void shockwaveRing(Level level, Vec3 center, double radius,
                                     int color, int count) {
        if (!(level instanceof ServerLevel sl)) {
            return;
        }
        DustParticleOptions dust = dustOf(color, 1.6F);
        // Points are evenly spaced around the circle, 0.5 blocks from the centre and 0.1 above it;
        // with count 8 the step is 45 degrees. A count of zero or less spawns nothing, because the
        // loop never runs.
        for (int i = 0; i < count; i++) {
            double angle = i * (Math.PI * 2.0 / count);
            double vx = Math.cos(angle) * 0.35;
            double vz = Math.sin(angle) * 0.35;
            sl.m_8767_(dust,
                    center.f_82479_ + Math.cos(angle) * 0.5, center.f_82480_ + 0.1,
                    center.f_82481_ + Math.sin(angle) * 0.5, 1, vx, 0.05, vz, 0.6);
        }
    }

    /** Rising motes over a spot. Call once per tick to make it persist. */
    public static void pillar(Level level, Vec3 base, double height, int color,
                              int perTick) {
        if (!(level instanceof ServerLevel sl)) {
            return;
        }
        DustParticleOptions dust = dustOf(color, 1.8F);
        for (int i = 0; i < perTick; i++) {
            // Height is uniform in [base, base + height), and horizontal jitter stays within ±0.4
            // blocks of the base.
            double y = base.f_82480_ + sl.f_46441_.m_188500_() * height;
            sl.m_8767_(dust,
                    base.f_82479_ + (sl.f_46441_.m_188500_() - 0.5) * 0.8, y,
                    base.f_82481_ + (sl.f_46441_.m_188500_() - 0.5) * 0.8,
                    1, 0.0, 0.08, 0.0, 0.0);
        }
    }

    /** A directional breath cone from origin along direction. */
    public static void breath(Level level, Vec3 origin, Vec3 direction,
                              double length, int color, int count) {
        if (!(level instanceof ServerLevel sl)) {
            return;
        }
        DustParticleOptions dust = dustOf(color, 1.5F);
        // The direction is normalised, so length is measured in blocks whatever magnitude is
        // passed. A zero vector normalises to zero, which piles every particle near the origin.
        Vec3 dir = direction.m_82541_();
        for (int i = 0; i < count; i++) {
            double t = sl.f_46441_.m_188500_() * length;
            // The cone widens linearly with distance: the jitter span is 0.15 at t = 0 and 0.55 at
            // t = 5.
            double spread = 0.15 + t * 0.08;
            sl.m_8767_(dust,
                    origin.f_82479_ + dir.f_82479_ * t
                            + (sl.f_46441_.m_188500_() - 0.5) * spread,
                    origin.f_82480_ + dir.f_82480_ * t
                            + (sl.f_46441_.m_188500_() - 0.5) * spread,
                    origin.f_82481_ + dir.f_82481_ * t
                            + (sl.f_46441_.m_188500_() - 0.5) * spread,
                    1, dir.f_82479_ * 0.08, dir.f_82480_ * 0.08, dir.f_82481_ * 0.08, 0.02);
        }
    }

    /** A dark misty envelope around a point. */
    public static void bloodMist(Level level, Vec3 at, int count) {
        if (!(level instanceof ServerLevel sl)) {
            return;
        }
        // The mist is centred 0.4 above the given point.
        sl.m_8767_(ParticleTypes.f_123798_, at.f_82479_, at.f_82480_ + 0.4, at.f_82481_,
                count, 0.3, 0.3, 0.3, 0.05);
    }

    /** Emit particles of an arbitrary type at a point. */
    public static void emit(Level level, ParticleOptions particle, Vec3 at,
                            int count, double spread, double speed) {
        if (!(level instanceof ServerLevel sl)) {
            return;
        }
        // The same spread is used on all three axes, giving a cube-shaped scatter.
        sl.m_8767_(particle, at.f_82479_, at.f_82480_, at.f_82481_,
                count, spread, spread, spread, speed);
    }
}
