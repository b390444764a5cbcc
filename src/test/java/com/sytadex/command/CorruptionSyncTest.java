/*
 * Covers both directions of the universal packet. A running client-Dist server must deliver the
 * evolution value to the client action registered as sync_corruption, and decoding must refuse a
 * type name it does not know without running that class's static initialiser. The first test wraps
 * the registered handler in the private ACTIONS map so that it records each delivery and then
 * still runs the original.
 */
package com.sytadex.command;

import com.sytadex.Corruption;
import com.sytadex.network.all.PacketActionRegistry;
import com.sytadex.network.all.UniversalPacket;
import com.sytadex.network.all.tools.UniversalPacketData;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import io.netty.buffer.Unpooled;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** The evolution value reaches the client's handler when it changes and when a player logs in; a packet naming another type is refused. */
@Tag("client")
class CorruptionSyncTest {

    @Test
    @SuppressWarnings("unchecked")
    void valueReachesTheClientOnChangeAndLogin(@TempDir Path game) throws Exception {
        MinecraftServer server = Main.startServer(Corruption.class, Dist.CLIENT, game);
        NetworkRegistry.setClientSideRunning(true);
        // note what the client's "sync_corruption" handler receives, then let it run
        Field f = PacketActionRegistry.class.getDeclaredField("ACTIONS");
        f.setAccessible(true);
        // A raw cast of the static map, which is changed in place below, so the wrapper stays in
        // place for the rest of the run.
        Map<String, BiConsumer<UniversalPacketData<?>, NetworkEvent.Context>> actions = (Map) f.get(null);
        BiConsumer<UniversalPacketData<?>, NetworkEvent.Context> handler = actions.get("sync_corruption");
        List<String> received = new ArrayList<>();
        actions.put("sync_corruption", (data, ctx) -> {
            // Each entry records the side the packet arrived on and the value read under
            // Evolutionary, for example "CLIENT 1234.5".
            received.add(ctx.getDirection().getReceptionSide() + " " + ((CompoundTag) data.cast()).m_128457_("Evolutionary"));
            handler.accept(data, ctx);
        });

        server.runCommand("corruption set value 1234.5");
        assertEquals(List.of("CLIENT 1234.5"), received);
        // A player joining triggers a second send with the unchanged value.
        server.m_6846_().placeNewPlayer(new ServerPlayer(server, server.m_129783_(), "Alex"));
        assertEquals(List.of("CLIENT 1234.5", "CLIENT 1234.5"), received);
        server.stop();
    }

    static boolean initialised;

    // any class on the classpath with a static initialiser
    static class Foreign {
        static {
            // Referring to Foreign.class does not run this block, so the flag turns true only if
            // decoding initialises the class.
            initialised = true;
        }
    }

    @Test
    void aPacketNamingAnotherClassFailsWithoutInitialisingIt() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The buffer holds the action id first and then the name of the type to decode.
        buf.m_130070_("sync_corruption");
        buf.m_130070_(Foreign.class.getName());
        Exception e = assertThrows(IllegalStateException.class, () -> new UniversalPacket(buf));
        // The IllegalStateException wraps an UnsupportedOperationException: the class was found
        // and then refused.
        assertInstanceOf(UnsupportedOperationException.class, e.getCause(), "found, and refused as no known type");
        assertFalse(initialised);
    }
}
