// Stand-in for net.minecraft.util.RandomSource: a seeded random (the game's legacy LCG, as java.util.Random computes it).
package net.minecraft.util;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public interface RandomSource {
    /** create(): a fresh random with a unique seed. */
    static RandomSource m_216327_() {
        return m_216335_(LegacySeeds.unique());
    }

    /** create(seed) */
    static RandomSource m_216335_(long seed) {
        return new LegacyRandom(seed);
    }

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextBoolean */
    boolean m_188499_();

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** nextInt(origin, bound): origin inclusive, bound exclusive. */
    default int m_216339_(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + m_188503_(bound - origin);
    }
}

final class LegacySeeds {
    private static final AtomicLong UNIQUIFIER = new AtomicLong(8682522807148012L);

    static long unique() {
        return UNIQUIFIER.updateAndGet(l -> l * 1181783497276652981L) ^ System.nanoTime();
    }
}

final class LegacyRandom implements RandomSource {
    private final Random random;

    LegacyRandom(long seed) {
        this.random = new Random(seed);
    }

    @Override public int m_188503_(int bound) { return random.nextInt(bound); }
    @Override public boolean m_188499_() { return random.nextBoolean(); }
    @Override public float m_188501_() { return random.nextFloat(); }
    @Override public double m_188500_() { return random.nextDouble(); }
}
