// Stand-in for net.minecraft.util.LinearCongruentialGenerator: the seed mixing step used by biome zoom.
package net.minecraft.util;

public class LinearCongruentialGenerator {
    /** next(seed, salt) */
    public static long m_13972_(long seed, long salt) {
        seed *= seed * 6364136223846793005L + 1442695040888963407L;
        return seed + salt;
    }
}
