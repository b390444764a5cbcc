// Stand-in for net.minecraft.server.level.ServerPlayer: a player on the server with its server and packet connection (set by the host on join).
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;

    // The game takes a GameProfile; the stand-in keeps only its name. Placed at the level's shared spawn.
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, level.m_220360_(), 0.0F, name);
        this.f_8924_ = server;
    }
}
