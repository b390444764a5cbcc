/*
 * Carries an action name and a typed payload from server to client. The decoder rebuilds both, and
 * handle() defers dispatch by action name to the main thread.
 */
package com.sytadex.network.all;

import com.sytadex.network.all.tools.UniversalPacketData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 通用数据包：动作名 + 数据，收到后交给 PacketActionRegistry 分发
 */
public class UniversalPacket {
    private final String action;
    private final UniversalPacketData<?> data;

    public UniversalPacket(String action, UniversalPacketData<?> data) {
        this.action = action;
        this.data = data;
    }

    /**
     * 读取顺序与 encode 一致：先动作名，再数据
     */
    public UniversalPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130277_();
        try {
            this.data = UniversalPacketData.read(buf);
        } catch (Exception e) {
            // Payload decoding failures are rethrown with the action name attached, so the error
            // names which action failed.
            throw new IllegalStateException("无法解析数据包: " + action, e);
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(action);
        data.write(buf);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // setPacketHandled runs right away, before the queued dispatch executes.
        context.enqueueWork(() -> PacketActionRegistry.dispatch(action, data, context));
        context.setPacketHandled(true);
    }
}
