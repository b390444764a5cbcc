// Stand-in for net.minecraft.server.players.PlayerList: the players on the server (a live list), their joining and the view settings.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private int simulationDistance = 10;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers: the live list (joining adds, leaving removes) */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** placeNewPlayer (host side; the game also takes the Connection): connection, player list, level, then PlayerLoggedInEvent */
    public void placeNewPlayer(ServerPlayer player) {
        new ServerGamePacketListenerImpl(server, player);
        players.add(player);
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** getSimulationDistance */
    public int m_184213_() {
        return simulationDistance;
    }

    /** setSimulationDistance */
    public void m_184211_(int distance) {
        this.simulationDistance = distance;
    }
}
