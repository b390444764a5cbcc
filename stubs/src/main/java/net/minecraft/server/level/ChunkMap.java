// Stand-in for net.minecraft.server.level.ChunkMap: which players see a chunk (every player of the level: the stand-in tracks no view distance).
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    public List<ServerPlayer> m_183262_(ChunkPos pos, boolean boundaryOnly) {
        return level.m_6907_();
    }
}
