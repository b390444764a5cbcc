/*
 * Sends a hit's entity id, source id, hit type, position, spray direction and damage from server
 * to client, written and read field by field in the same order. On the client the handler spawns
 * blood particles scaled by damage, plus three meat particles, at the hit point or at the entity's
 * centre.
 */
package com.sytadex.network.s2c;

import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.utils.HitType;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * 血肉效果数据包（服务端→客户端）：在被击中的实体处喷出血液和肉块
 */
public class GorePacket {
    private final int entityId;
    private final int sourceId;
    private final HitType hitType;
    // 命中位置，全为 0 时取实体中心
    private final double x, y, z;
    // 喷射方向
    private final double dx, dy, dz;
    // 伤害量，决定粒子数量
    private final float amount;

    public GorePacket(int entityId, int sourceId, HitType hitType, double x, double y, double z,
                      double dx, double dy, double dz, float amount) {
        this.entityId = entityId;
        this.sourceId = sourceId;
        this.hitType = hitType;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.amount = amount;
    }

    public GorePacket(FriendlyByteBuf buf) {
        // The hit type travels as its ordinal, so both sides need the same HitType constant order;
        // an ordinal outside values() throws during decoding.
        this(buf.readInt(), buf.readInt(), HitType.values()[buf.readInt()], buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeInt(sourceId);
        buf.writeInt(hitType.ordinal());
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(dx);
        buf.writeDouble(dy);
        buf.writeDouble(dz);
        buf.writeFloat(amount);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Level level = Minecraft.m_91087_().f_91073_;
            // Packets that arrive with no client level, or for an entity the client doesn't know,
            // are dropped.
            if (level == null) return;
            Entity entity = level.m_6815_(entityId);
            if (entity == null) return;

            boolean atCenter = x == 0 && y == 0 && z == 0;
            double px = atCenter ? entity.m_20185_() : x;
            // Centre height is the base y plus half the entity's height, e.g. a height of 1.8
            // gives an offset of 0.9; a real hit at exactly 0,0,0 is also treated as the centre.
            double py = atCenter ? entity.m_20186_() + entity.m_20206_() / 2 : y;
            double pz = atCenter ? entity.m_20189_() : z;

            // 血液：基础 8 个，每点伤害多 1 个，最多 32 个
            int blood = Math.min(32, 8 + (int) amount);
            // The cast truncates: amount 5.7 gives 13 particles, and 30 gives the cap of 32. Each
            // particle gets dx and dz jittered by up to ±0.2 and dy raised by up to 0.3.
            for (int i = 0; i < blood; i++) {
                level.m_7106_(RegisterParticles.BLOOD.get(), px, py, pz,
                        dx + (Math.random() - 0.5) * 0.4, dy + Math.random() * 0.3, dz + (Math.random() - 0.5) * 0.4);
            }
            // 肉块
            for (int i = 0; i < 3; i++) {
                level.m_7106_(RegisterParticles.MEAT_PARTICLE.get(), px, py, pz,
                        (Math.random() - 0.5) * 0.3, Math.random() * 0.3 + 0.1, (Math.random() - 0.5) * 0.3);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
