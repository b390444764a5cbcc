// Stand-in for net.minecraft.world.level.biome.BiomeManager: picks the 4x4x4 biome cell for a block position (seeded jitter) and reads it from its source.
package net.minecraft.world.level.biome;

import com.google.common.hash.Hashing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.LinearCongruentialGenerator;
import net.minecraft.util.Mth;

public class BiomeManager {
    private final NoiseBiomeSource noiseBiomeSource;
    private final long biomeZoomSeed;

    public BiomeManager(NoiseBiomeSource source, long biomeZoomSeed) {
        this.noiseBiomeSource = source;
        this.biomeZoomSeed = biomeZoomSeed;
    }

    // obfuscateSeed: the seed hashed with SHA-256.
    public static long m_47877_(long seed) {
        return Hashing.sha256().hashLong(seed).asLong();
    }

    // The block position is shifted by 2 and the nearest of the 8 surrounding cell corners, each
    // jittered by the seed, gives the cell whose biome is returned.
    public Holder<Biome> m_204214_(BlockPos pos) {
        int x = pos.m_123341_() - 2;
        int y = pos.m_123342_() - 2;
        int z = pos.m_123343_() - 2;
        int quartX = x >> 2;
        int quartY = y >> 2;
        int quartZ = z >> 2;
        double fracX = (x & 3) / 4.0D;
        double fracY = (y & 3) / 4.0D;
        double fracZ = (z & 3) / 4.0D;
        int best = 0;
        double bestDist = Double.POSITIVE_INFINITY;
        for (int c = 0; c < 8; ++c) {
            boolean fx = (c & 4) == 0;
            boolean fy = (c & 2) == 0;
            boolean fz = (c & 1) == 0;
            int cx = fx ? quartX : quartX + 1;
            int cy = fy ? quartY : quartY + 1;
            int cz = fz ? quartZ : quartZ + 1;
            double dx = fx ? fracX : fracX - 1.0D;
            double dy = fy ? fracY : fracY - 1.0D;
            double dz = fz ? fracZ : fracZ - 1.0D;
            double dist = fiddledDistance(biomeZoomSeed, cx, cy, cz, dx, dy, dz);
            if (bestDist > dist) {
                best = c;
                bestDist = dist;
            }
        }
        int qx = (best & 4) == 0 ? quartX : quartX + 1;
        int qy = (best & 2) == 0 ? quartY : quartY + 1;
        int qz = (best & 1) == 0 ? quartZ : quartZ + 1;
        return noiseBiomeSource.m_203495_(qx, qy, qz);
    }

    private static double fiddledDistance(long seed, int x, int y, int z, double nx, double ny, double nz) {
        long s = LinearCongruentialGenerator.m_13972_(seed, x);
        s = LinearCongruentialGenerator.m_13972_(s, y);
        s = LinearCongruentialGenerator.m_13972_(s, z);
        s = LinearCongruentialGenerator.m_13972_(s, x);
        s = LinearCongruentialGenerator.m_13972_(s, y);
        s = LinearCongruentialGenerator.m_13972_(s, z);
        double fx = fiddle(s);
        s = LinearCongruentialGenerator.m_13972_(s, seed);
        double fy = fiddle(s);
        s = LinearCongruentialGenerator.m_13972_(s, seed);
        double fz = fiddle(s);
        return Mth.m_144952_(nz + fz) + Mth.m_144952_(ny + fy) + Mth.m_144952_(nx + fx);
    }

    private static double fiddle(long s) {
        double d = Math.floorMod(s >> 24, 1024) / 1024.0D;
        return (d - 0.5D) * 0.9D;
    }

    public interface NoiseBiomeSource {
        Holder<Biome> m_203495_(int quartX, int quartY, int quartZ);
    }
}
