/*
 * Runs a client level next to the server in one process so tests can follow server actions through
 * to client effects. Setup starts the server with Dist.CLIENT, places a player, registers it as
 * the client player, and installs a ClientLevel on the Minecraft instance. spawn creates each mob
 * on the server plus a client copy with the same id, so packets and keyframe events can find the
 * matching entity on either side. The first test checks the packets and client particles from a
 * fake death; the second drives a GeckoLib keyframe on a client copy and checks damage on the
 * server.
 */
package com.sytadex.mobs;

import com.sytadex.Corruption;
import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.CParticleSpawnPacket;
import com.sytadex.network.s2c.GorePacket;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.population.refactored.LongArmBeastEntity;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.keyframe.event.CustomInstructionKeyframeEvent;
import software.bernie.geckolib.core.keyframe.event.data.CustomInstructionKeyframeData;

import static org.junit.jupiter.api.Assertions.*;

/** A client and its integrated server in one process: the client level holds copies of the server's mobs under their ids. */
@Tag("client")
class MobClientTest {
    static MinecraftServer server;
    static ServerLevel level;
    static ClientLevel client;

    @BeforeAll
    static void start() throws Exception {
        server = Main.startServer(Corruption.class, Dist.CLIENT, Files.createTempDirectory("mobs-client"));
        level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, "Steve");
        player.m_6034_(0, 64, 100);
        server.m_6846_().placeNewPlayer(player);
        // The client player and client-running flags are set before the ClientLevel is made, so
        // the level and Minecraft's f_91073_ are in place before any test spawns mobs.
        NetworkRegistry.setClientPlayer(player);
        NetworkRegistry.setClientSideRunning(true);
        client = new ClientLevel(Level.f_46428_, server.m_206579_(), 0L);
        Minecraft.m_91087_().f_91073_ = client;
    }

    static <T extends LivingEntity> T spawn(EntityType<T> type, double x) {
        // The server mob is created and added first, so its id exists when the client copy takes
        // it. The copy goes to the same position in the client level, and the method returns the
        // server mob.
        T mob = type.m_20615_(level);
        mob.m_6034_(x, 64, 0);
        level.m_7967_(mob);
        T copy = type.m_20615_(client);
        copy.m_20234_(mob.m_19879_());
        copy.m_6034_(x, 64, 0);
        client.m_7967_(copy);
        return mob;
    }

    @Test
    void aHostMobsFakeDeathEndsInParticleAndGorePacketsShownOnTheClient() {
        AbstractCorruptionEntity zombie = null;
        // the fake death is a 50% roll per death
        for (int i = 0; i < 40 && (zombie == null || !zombie.isFakeDying()); i++) {
            zombie = spawn(EntityTypeRegistry.INFECTION_ZOMBIE.get(), 10 + i);
            zombie.m_6469_(level.m_269111_().m_269425_(), 1000);
        }
        assertTrue(zombie.isFakeDying());
        SimpleChannel channel = NetworkHelper.CHANNEL;
        // Clearing messages and recording the particle count mark a starting point, so only what
        // the next 60 ticks produce is counted.
        channel.clearSentMessages();
        List<?> particles = Minecraft.m_91087_().f_91061_.particles;
        int before = particles.size();
        // After 60 ticks the zombie must be removed, and both packet types must have been sent.
        // The count 41 is 30 + 8 + 3 from the comment below.
        for (int i = 0; i < 60; i++) server.tick();
        assertTrue(zombie.m_213877_());
        var sent = channel.getSentMessages().stream().map(m -> m.message().getClass()).toList();
        assertTrue(sent.containsAll(List.of(CParticleSpawnPacket.class, GorePacket.class)), sent.toString());
        // 30 meat particles of the death config, then 8 blood and 3 meat of the gore
        assertTrue(particles.size() - before >= 41, "client particles: " + (particles.size() - before));
    }

    @Test
    void theLongArmBeastsKeyframeReachesTheServerAndHitsItsTarget() {
        LongArmBeastEntity beast = spawn(EntityTypeRegistry.LONG_ARM_BEAST.get(), 200);
        // The victim stands 1 block from the beast, within melee reach.
        LivingEntity victim = spawn(EntityType.f_20492_, 201);
        beast.m_6710_(victim);
        // GeckoLib plays the attack on the client copy and fires its instruction keyframe there
        LongArmBeastEntity copy = (LongArmBeastEntity) client.m_6815_(beast.m_19879_());
        AnimationController<LongArmBeastEntity> controller = copy.getAnimatableInstanceCache()
                .<LongArmBeastEntity>getManagerForId(copy.m_19879_()).getAnimationControllers().get("attack_controller");
        controller.getCustomKeyframeHandler().handle(new CustomInstructionKeyframeEvent<>(copy, 10, controller,
                new CustomInstructionKeyframeData(10, "attack")));
        assertTrue(victim.m_21223_() <= victim.m_21233_() - 11, "the beast's attack damage (11) on the server");
        // the hook windup plays the same animation at a target beyond melee reach: no hit
        LivingEntity far = spawn(EntityType.f_20492_, 208);
        beast.m_6710_(far);
        controller.getCustomKeyframeHandler().handle(new CustomInstructionKeyframeEvent<>(copy, 10, controller,
                new CustomInstructionKeyframeData(10, "attack")));
        assertEquals(far.m_21233_(), far.m_21223_());
    }
}
