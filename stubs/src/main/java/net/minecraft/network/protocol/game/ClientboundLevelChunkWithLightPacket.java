// Stand-in for net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket: a chunk resend for clients (the chunk is kept).
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientboundLevelChunkWithLightPacket implements Packet<ClientGamePacketListener> {
    private final LevelChunk chunk;

    public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, LevelLightEngine lightEngine, BitSet skyChanged, BitSet blockChanged) {
        this.chunk = chunk;
    }

    /** The chunk this packet carries. */
    public LevelChunk getChunk() {
        return chunk;
    }
}
