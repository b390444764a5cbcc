/*
 * Follows one player's deterrence value through a single test: a kill, the sync packet, a save and
 * load, and two PlayerEvent.Clone events. The steps depend on each other and must run in order:
 * each new player is built from the one before it. The server is started inside the test, with the
 * test's own temporary directory, and stopped at the end. deterrence reads the capability and
 * returns -1 for an entity that lacks it.
 */
package com.sytadex.item;

import com.sytadex.Corruption;
import com.sytadex.api.IDeterrence;
import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.PacketSyncCapability;
import com.sytadex.overworld.registry.CapabilityRegistry;
import com.sytadex.overworld.registry.EntityTypeRegistry;

import io.netty.buffer.Unpooled;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Deterrence from kills, kept with the entity, synced, reset on a death respawn. */
class DeterrenceTest {

    static int deterrence(Entity e) {
        // Returns -1 when the capability is absent; the item entity check below relies on that
        // value.
        return e.getCapability(CapabilityRegistry.DETERRENCE_CAP).map(IDeterrence::getValue).orElse(-1);
    }

    @Test
    void killingACorruptionMobRaisesDeterrenceByItsKind(@TempDir Path dir) {
        MinecraftServer server = Main.startServer(Corruption.class, Dist.DEDICATED_SERVER, dir);
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, "Steve");
        server.m_6846_().placeNewPlayer(player);
        var mob = EntityTypeRegistry.GROVELER.get().m_20615_(level);
        mob.m_6034_(2, 64, 0);
        level.m_7967_(mob);
        assertEquals(-1, deterrence(new ItemEntity(level, 0, 64, 0, new ItemStack(Items.f_42415_))), "only living entities");
        // Clearing the recorded messages means the sync packet picked below comes from the kill
        // and not from joining.
        NetworkHelper.CHANNEL.clearSentMessages();

        // Applies 1000 damage with a source attributed to the player, enough to kill the mob. The
        // GROVELER kill is expected to raise deterrence from 0 to 4.
        mob.m_6469_(player.m_269291_().m_269075_(player), 1000F);
        assertEquals(4, deterrence(player));
        // sent to the player's client
        var sync = NetworkHelper.CHANNEL.getSentMessages().stream().map(m -> m.message())
                .filter(m -> m instanceof PacketSyncCapability).map(m -> (PacketSyncCapability) m).reduce((a, b) -> b).orElseThrow();
        // The sync used here is the last PacketSyncCapability sent, because reduce keeps b.
        // Encoding it lays out an int with the player's entity id, then one value skipped by
        // m_130281_, then a compound holding deterrence_value.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        PacketSyncCapability.encode(sync, buf);
        assertEquals(player.m_19879_(), buf.readInt());
        buf.m_130281_();
        assertEquals(4, buf.m_130260_().m_128451_("deterrence_value"));

        // saved with the entity and read back
        CompoundTag saved = player.m_20240_(new CompoundTag());
        // A fresh player with the same name starts without the value, so reading 4 after the load
        // shows it came from the saved tag.
        ServerPlayer loaded = new ServerPlayer(server, level, "Steve");
        loaded.m_20258_(saved);
        assertEquals(4, deterrence(loaded));

        // back from the End: the old player is removed, a new one made from it keeps the value
        player.m_142687_(Entity.RemovalReason.CHANGED_DIMENSION);
        ServerPlayer returned = new ServerPlayer(server, level, "Steve");
        // The false flag marks a clone that is not from a death, such as returning from the End;
        // the value 4 carries over.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(returned, player, false));
        assertEquals(4, deterrence(returned));

        // respawn after death: the game makes a new player from the old one and posts Clone
        returned.m_6469_(returned.m_269291_().m_269425_(), 1000F);
        ServerPlayer respawned = new ServerPlayer(server, level, "Steve");
        // The true flag marks a death respawn, and the value resets to 0 instead of copying the 4.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, returned, true));
        assertEquals(0, deterrence(respawned));
        // Stopped here because this test started its own server.
        server.stop();
    }
}
