// Stand-in for Forge's NetworkRegistry: creates and keeps the named channels; holds the "client side running"
// switch (off by default) that decides whether client-bound messages are delivered or only recorded, and the server player
// the client in this process plays as (none by default): server-bound messages reach the server from it.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();
    private static volatile boolean clientSideRunning;
    private static volatile ServerPlayer clientPlayer;

    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                              Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Network channel " + name + " already registered.");
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion.get());
        CHANNELS.put(name, channel);
        return channel;
    }

    public static boolean isClientSideRunning() {
        return clientSideRunning;
    }

    public static void setClientSideRunning(boolean running) {
        clientSideRunning = running;
    }

    public static ServerPlayer getClientPlayer() {
        return clientPlayer;
    }

    public static void setClientPlayer(ServerPlayer player) {
        clientPlayer = player;
    }
}
