// Stand-in for net.minecraft.server.level.ServerChunkCache: a server level's chunk source, its chunk map and light engine.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ServerChunkCache extends ChunkSource {
    public final ChunkMap f_8325_;
    private final ServerLevel level;
    /**
     * Plain here; the game's chunk cache owns a threaded light engine.
     */
    private final LevelLightEngine lightEngine = new LevelLightEngine();

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.f_8325_ = new ChunkMap(level);
    }

    @Override
    public LevelChunk m_62227_(int chunkX, int chunkZ, boolean load) {
        return (LevelChunk) level.m_6522_(chunkX, chunkZ, ChunkStatus.f_62317_, load);
    }

    public LevelLightEngine m_7827_() {
        return lightEngine;
    }
}
