/*
 * Sets up one SimpleChannel for the mod and registers each packet class with its encoder, decoder,
 * handler and allowed direction. It also offers send helpers that each pick a PacketDistributor
 * target. register() has to run before any send, since the channel only knows the packets it has
 * been told about.
 */
package com.sytadex.network;

import com.sytadex.Corruption;
import com.sytadex.network.all.UniversalPacket;
import com.sytadex.network.c2s.KeyframePacket;
import com.sytadex.network.s2c.CParticleSpawnPacket;
import com.sytadex.network.s2c.GorePacket;
import com.sytadex.network.s2c.PacketSyncCapability;
import com.sytadex.network.s2c.PacketSyncSaveData;
import com.sytadex.network.s2c.UpdateBiomePacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 模组网络通道：注册数据包并提供发送方法
 */
public class NetworkHelper {
    /**
     * Both client and server accept the other side only when its reported version equals this
     * string, so changing it makes mismatched installs refuse to connect.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Corruption.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Discriminator counter: each registerMessage takes the next value, so a packet's id is its
     * position in register(), and both sides must register the same packets in the same order.
     */
    private static int id = 0;

    public static void register() {
        // Six packets go server to client only; the last one, KeyframePacket, is the single
        // client-to-server packet.
        Optional<NetworkDirection> toClient = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
        CHANNEL.registerMessage(id++, CParticleSpawnPacket.class, CParticleSpawnPacket::encode,
                CParticleSpawnPacket::new, CParticleSpawnPacket::handle, toClient);
        CHANNEL.registerMessage(id++, GorePacket.class, GorePacket::encode,
                GorePacket::new, GorePacket::handle, toClient);
        CHANNEL.registerMessage(id++, UniversalPacket.class, UniversalPacket::encode,
                UniversalPacket::new, UniversalPacket::handle, toClient);
        CHANNEL.registerMessage(id++, UpdateBiomePacket.class, UpdateBiomePacket::encode,
                UpdateBiomePacket::decode, UpdateBiomePacket::handle, toClient);
        CHANNEL.registerMessage(id++, PacketSyncCapability.class, PacketSyncCapability::encode,
                PacketSyncCapability::decode, PacketSyncCapability::handle, toClient);
        CHANNEL.registerMessage(id++, PacketSyncSaveData.class, PacketSyncSaveData::encode,
                PacketSyncSaveData::decode, PacketSyncSaveData::handle, toClient);
        CHANNEL.registerMessage(id++, KeyframePacket.class, KeyframePacket::encode,
                KeyframePacket::new, KeyframePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /**
     * 发给追踪该实体的所有客户端，实体是玩家时也发给它自己
     */
    public static <M> void sendToClient(Entity entity, M message) {
        // The entity is captured in the supplier; for a player the packet also reaches that
        // player's own client, and for other entities only the players tracking it.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), message);
    }

    public static <M> void sendToPlayer(ServerPlayer player, M message) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static <M> void sendToALLClient(M message) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), message);
    }

    public static <M> void sendToServer(M message) {
        CHANNEL.sendToServer(message);
    }
}
