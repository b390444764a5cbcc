// Stand-in for net.minecraft.world.level.chunk.LevelChunk: a chunk column of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(Level level, ChunkPos pos, int minBuildHeight, int height, Holder<Biome> initialBiome) {
        // Ignores level, which vanilla LevelChunk keeps.
        super(pos, minBuildHeight, height, initialBiome);
    }
}
