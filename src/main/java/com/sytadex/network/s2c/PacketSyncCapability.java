/*
 * Server-to-client packet that pushes an NBT snapshot of one capability for one entity. encode and
 * decode move the entity id, capability id and tag in that fixed order. handle queues work that
 * finds the entity in the client level, matches the capability id against a fixed list and hands
 * the tag to the instance's readSyncData. Ids not in the list, missing entities, and capabilities
 * that are absent or not an AbstractCapability are dropped without error.
 */
package com.sytadex.network.s2c;

import com.sytadex.overworld.registry.CapabilityRegistry;
import com.sytadex.overworld.registry.capability.base.AbstractCapability;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.network.NetworkEvent;

/**
 * ----------一、Distribute----------
 * 功能：服务端向客户端同步能力数据
 * 使用场景：
 * 服务端检测到能力数据变化后，通过此数据包通知客户端更新状态
 * 常用于需要实时同步的数据（如血量、状态效果、属性值等）
 * ----------二、使用方法----------
 * 1. 创建 {@link PacketSyncCapability} 实例
 * 2. 通过你的网络通道发送该数据包给指定客户端
 * 3. 客户端将自动解码并应用能力数据更新
 *
 * @see PacketSyncCapability
 * @see #encode(PacketSyncCapability, FriendlyByteBuf)
 * @see #decode(FriendlyByteBuf)
 */
public class PacketSyncCapability {
    private final int entityId;
    private final ResourceLocation capId;
    private final CompoundTag syncData;

    public PacketSyncCapability(int entityId, ResourceLocation capId, CompoundTag syncData) {
        this.entityId = entityId;
        this.capId = capId;
        this.syncData = syncData;
    }

    /**
     * The field order here must mirror decode, since reordering one side misreads every later
     * field.
     */
    public static void encode(PacketSyncCapability packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.entityId);
        buf.m_130085_(packet.capId);
        buf.m_130079_(packet.syncData);
    }

    public static PacketSyncCapability decode(FriendlyByteBuf buf) {
        int entityId = buf.readInt();
        ResourceLocation capId = buf.m_130281_();
        CompoundTag syncData = buf.m_130260_();
        return new PacketSyncCapability(entityId, capId, syncData);
    }

    public static void handle(PacketSyncCapability packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Level level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;
            Entity entity = level.m_6815_(packet.entityId);
            if (entity == null) return;

            // 使用 ResourceLocation 获取对应的 Capability
            ResourceLocation capId = packet.capId;
            // Only capabilities listed here can be synced. A packet whose capId matches none of
            // them does nothing, so a new synced capability must be added to this array.
            Capability<?>[] caps = {
                    CapabilityRegistry.DETERRENCE_CAP,
            };

            // 遍历查找匹配的 Capability
            for (Capability<?> cap : caps) {
                // The decoded capId is compared with the id registered for each listed capability,
                // and the break below makes the first match win.
                if (capId.equals(CapabilityRegistry.getId(cap))) {
                    // 找到匹配项后进行类型转换并处理
                    routeCapability(entity, cap, packet.syncData);
                    break;
                }
            }
        });
        context.setPacketHandled(true);
    }

    // 通用路由方法（自动处理类型转换）
    private static <T> void routeCapability(Entity entity, Capability<T> cap, CompoundTag data) {
        LazyOptional<T> lazy = entity.getCapability(cap);
        lazy.ifPresent(instance -> {
            // 确保实例是 AbstractCapability<?>
            if (instance instanceof AbstractCapability<?> modCap) {
                // 调用数据处理方法
                modCap.readSyncData(data);
            }
        });
    }

}
