// Stand-in for net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket: an effect change of an entity for clients.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;

public class ClientboundUpdateMobEffectPacket implements Packet<ClientGamePacketListener> {
    public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) {
    }
}
