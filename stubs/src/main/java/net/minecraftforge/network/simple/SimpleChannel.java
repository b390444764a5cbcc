// Stand-in for Forge's SimpleChannel: registers messages by index and class; every send is recorded, and when the
// receiving side is in this process (the client running; for server-bound messages, the client's player on the server)
// the message is encoded to a FriendlyByteBuf, decoded and handled there.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public record SentMessage(PacketDistributor.PacketTarget target, Object message) {
    }

    private record Registration<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer,
                                   Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();
    private final List<SentMessage> sent = Collections.synchronizedList(new ArrayList<>());

    /**
     * The protocol version is ignored, so no version check is made between sides, unlike Forge.
     */
    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
    }

    public synchronized <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                   Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                                   Optional<NetworkDirection> networkDirection) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on channel " + name);
        if (byType.containsKey(messageType)) throw new IllegalArgumentException("Message " + messageType.getName() + " already registered on channel " + name);
        Registration<MSG> reg = new Registration<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, reg);
        byType.put(messageType, reg);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        sent.add(new SentMessage(target, message));
        NetworkDirection direction = target.getDirection();
        Registration<MSG> reg = registration(message, direction);
        ServerPlayer sender = NetworkRegistry.getClientPlayer();
        // The target's argument never picks a recipient. Each client-bound message reaches the
        // single in-process client, and each server-bound one is credited to NetworkRegistry's
        // client player, whatever target was given.
        if (direction == NetworkDirection.PLAY_TO_SERVER ? sender != null : NetworkRegistry.isClientSideRunning()) deliver(reg, message, direction, sender);
    }

    public <MSG> void sendToServer(MSG message) {
        send(PacketDistributor.SERVER.noArg(), message);
    }

    public List<SentMessage> getSentMessages() {
        synchronized (sent) {
            return List.copyOf(sent);
        }
    }

    public void clearSentMessages() {
        sent.clear();
    }

    @SuppressWarnings("unchecked")
    private synchronized <MSG> Registration<MSG> registration(MSG message, NetworkDirection direction) {
        Registration<MSG> reg = (Registration<MSG>) byType.get(message.getClass());
        if (reg == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        if (reg.direction().isPresent() && reg.direction().get() != direction) {
            throw new IllegalStateException("Message " + message.getClass().getName() + " is registered for " + reg.direction().get() + ", not " + direction);
        }
        return reg;
    }

    private <MSG> void deliver(Registration<MSG> reg, MSG message, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        reg.encoder().accept(message, buf);
        MSG decoded = reg.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, direction == NetworkDirection.PLAY_TO_SERVER ? sender : null);
        // The handler runs on the sending thread before send returns. In Forge it runs later, on
        // the receiving side's network thread.
        reg.consumer().accept(decoded, () -> context);
    }
}
