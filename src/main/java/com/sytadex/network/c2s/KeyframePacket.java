/*
 * Forwards a named keyframe instruction for an entity id from client to server. There handle()
 * finds the entity through the sending player and calls it if it implements IKeyframeHandler.
 */
package com.sytadex.network.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 关键帧数据包（客户端→服务端）：GeckoLib 只在客户端触发关键帧，转给服务端的实体执行
 */
public class KeyframePacket {
    private final int entityId;
    private final String instruction;

    public KeyframePacket(int entityId, String instruction) {
        this.entityId = entityId;
        this.instruction = instruction;
    }

    public KeyframePacket(FriendlyByteBuf buf) {
        this(buf.readInt(), buf.m_130277_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.m_130070_(instruction);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A null sender, an unknown id or an entity without IKeyframeHandler all fall through
            // silently; the instruction string is passed on unchecked.
            if (sender != null && sender.m_9236_().m_6815_(entityId) instanceof IKeyframeHandler handler) {
                handler.onKeyframeTrigger(instruction);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
