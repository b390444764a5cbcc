// Stand-in for net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket: an effect change of an entity for clients.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;

public class ClientboundUpdateMobEffectPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final MobEffectInstance effect;

    public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) {
        this.entityId = entityId;
        this.effect = effect;
    }

    /** getEntityId */
    public int m_11943_() {
        return entityId;
    }

    /** The effect instance sent. */
    public MobEffectInstance getEffect() {
        return effect;
    }

    @Override
    public void m_5779_(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130130_(effect.m_19557_());
        buf.writeByte(effect.m_19564_());
        buf.writeBoolean(effect.m_19571_());
        buf.writeBoolean(effect.m_19572_());
        buf.writeBoolean(effect.m_19575_());
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
    }
}
