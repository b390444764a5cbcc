/*
 * Server-to-client packet naming a chunk by its x and z chunk coordinates. On receipt it builds a
 * ChunkPos and passes it to the client level on the game thread.
 */
package com.sytadex.network.s2c;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.network.NetworkEvent;

public class UpdateBiomePacket {

    private int chunkX;
    private int chunkZ;

    public UpdateBiomePacket(int x, int z)
    {
        this.chunkX = x;
        this.chunkZ = z;
    }

    /**
     * The buffer constructor and decode both read x then z, matching encode's write order, so
     * either can serve as the decoder.
     */
    public UpdateBiomePacket(FriendlyByteBuf buf)
    {
        this.chunkX = buf.readInt();
        this.chunkZ = buf.readInt();
    }

    public void encode(FriendlyByteBuf friendlyByteBuf)
    {
        friendlyByteBuf.writeInt(this.chunkX);
        friendlyByteBuf.writeInt(this.chunkZ);
    }

    public static UpdateBiomePacket decode(FriendlyByteBuf friendlyByteBuf)
    {
        return new UpdateBiomePacket(friendlyByteBuf.readInt(), friendlyByteBuf.readInt());
    }

    /**
     * Always returns true after marking the packet handled. The level call itself runs later in
     * the queued work and is skipped when the client has no level.
     */
    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier)
    {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if(mc.f_91073_ != null)
            {
                ChunkPos pos = new ChunkPos(this.chunkX, this.chunkZ);
                // Notify the client level that this chunk was loaded
                mc.f_91073_.m_171649_(pos);
            }
        });
        context.setPacketHandled(true);
        return true;
    }

}
