// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl: a player's play connection; packets sent to it are recorded (no real networking).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    /** player */
    public ServerPlayer f_9743_;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        // The server is the game's first argument; nothing here needs it.
        this.f_9743_ = player;
        player.f_8906_ = this;
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }

    /** The packets sent to this player so far, oldest first. */
    public List<Packet<?>> sentPackets() {
        return Collections.unmodifiableList(sent);
    }
}
