// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener: the client's receiver of play packets.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
