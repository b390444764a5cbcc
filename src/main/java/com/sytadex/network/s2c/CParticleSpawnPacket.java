/*
 * Server-to-client packet carrying only an entity id as an int, written by encode and read back by
 * the buffer constructor in the same order. handle queues work on the receiving side that looks
 * the id up in the client level. When that entity supplies a non-null death particle config, the
 * work spawns those particles for it.
 */
package com.sytadex.network.s2c;

import com.sytadex.overworld.registry.entitis.base.IParticleSpawnProvider;
import com.sytadex.utils.entity.CorruptionEntityParticleUtil;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * 粒子生成数据包（服务端→客户端）
 */
public class CParticleSpawnPacket {
    private final int entityId;

    public CParticleSpawnPacket(int entityId) {
        this.entityId = entityId;
    }

    public CParticleSpawnPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 客户端逻辑
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                // A missing entity or one that is not a particle provider is skipped, since
                // instanceof is false for both.
                Entity entity = mc.f_91073_.m_6815_(entityId);
                if (entity instanceof IParticleSpawnProvider provider) {
                    CorruptionEntityParticleUtil.ParticleConfig config = provider.getDeathParticleConfig();
                    if (config != null) {
                        CorruptionEntityParticleUtil.spawnParticles(entity, config);
                    }
                }
            }
        });
        // The packet is marked handled right away, and the queued lambda runs later.
        ctx.get().setPacketHandled(true);
    }
}
