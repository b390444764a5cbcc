// Stand-in for net.minecraft.world.level.chunk.ChunkSource: hands out a level's chunks.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
    public abstract LevelChunk m_62227_(int chunkX, int chunkZ, boolean load);
}
