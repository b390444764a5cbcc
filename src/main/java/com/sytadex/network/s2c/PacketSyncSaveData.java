/*
 * Server-to-client packet that pushes an NBT snapshot of one keyed save-data object held by an
 * entity. encode and decode move the entity id, data key and tag in that fixed order. handle
 * queues work that looks the entity up in the client level. When the entity is an ISaveDataHolder,
 * the work asks it for the data under the key and passes the tag to readSyncData.
 */
package com.sytadex.network.s2c;

import com.sytadex.overworld.registry.savedata.base.ISaveData;
import com.sytadex.overworld.registry.savedata.base.ISaveDataHolder;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * ----------一、Distribute----------
 * 功能：服务端向客户端同步持久化数据（如SaveData）
 * 使用场景：
 * 服务端检测到持久化数据变化后，通过此数据包通知客户端更新状态
 * 常用于需要实时同步的数据（如血量、状态效果、属性值等持久化数据）
 * ----------二、使用方法----------
 * 1. 创建 {@link PacketSyncSaveData} 实例
 * 2. 通过你的网络通道发送该数据包给指定客户端
 * 3. 客户端将自动解码并应用持久化数据更新
 *
 * @see PacketSyncSaveData
 * @see #encode(PacketSyncSaveData, FriendlyByteBuf)
 * @see #decode(FriendlyByteBuf)
 */
public class PacketSyncSaveData {
     private final int entityId;
     private final ResourceLocation dataKey;
     private final CompoundTag syncData;

     public PacketSyncSaveData(int entityId, ResourceLocation dataKey, CompoundTag syncData) {
          this.entityId = entityId;
          this.dataKey = dataKey;
          this.syncData = syncData;
     }

     /**
      * The field order here must mirror decode, since reordering one side misreads every later
      * field.
      */
     public static void encode(PacketSyncSaveData packet, FriendlyByteBuf buf) {
          buf.writeInt(packet.entityId);
          buf.m_130085_(packet.dataKey);
          buf.m_130079_(packet.syncData);
     }

     public static PacketSyncSaveData decode(FriendlyByteBuf buf) {
          int entityId = buf.readInt();
          ResourceLocation dataKey = buf.m_130281_();
          CompoundTag syncData = buf.m_130260_();
          return new PacketSyncSaveData(entityId, dataKey, syncData);
     }

     public static void handle(PacketSyncSaveData packet, Supplier<NetworkEvent.Context> contextSupplier) {
          NetworkEvent.Context context = contextSupplier.get();
          context.enqueueWork(() -> {
               Level level = Minecraft.m_91087_().f_91073_;
               if (level == null) return;

               Entity entity = level.m_6815_(packet.entityId);
               // An unknown id, or an entity that holds no save data, fails this instanceof, so
               // the update is dropped.
               if (entity instanceof ISaveDataHolder holder) {
                    ISaveData saveData = holder.getSaveData(packet.dataKey);
                    // A null result for this key drops the update without error.
                    if (saveData != null) {
                         saveData.readSyncData(packet.syncData);
                    }
               }
          });
          // This is set before the queued work runs, so a dropped update still counts as handled.
          context.setPacketHandled(true);
     }
}
