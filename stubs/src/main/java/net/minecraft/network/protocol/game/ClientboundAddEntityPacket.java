// Stand-in for net.minecraft.network.protocol.game.ClientboundAddEntityPacket: an entity spawn for clients (nothing is read from it).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    public ClientboundAddEntityPacket(Entity entity) {
    }
}
