/*
 * Runs the mod's status effects on pigs in a shared server and checks exact health after set
 * numbers of server ticks. One server is started before all tests and stopped after them. Each
 * test spawns its pigs at the same spot through pig, which adds the pig to the level before
 * applying the effect. tick advances the whole server, so every pig in the level is ticked
 * together.
 */
package com.sytadex.item;

import com.sytadex.Corruption;
import com.sytadex.overworld.registry.RegisterEffect;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraftforge.api.distmarker.Dist;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's effects on a living entity, ticked by the server (a pig has 10 health). */
class EffectsTest {
    @TempDir
    static Path dir;
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        server = Main.startServer(Corruption.class, Dist.DEDICATED_SERVER, dir);
        level = server.m_129783_();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * The effect is applied after the pig joins the level, so it starts counting on the next
     * server tick.
     */
    static Pig pig(MobEffect effect, int duration, int amplifier) {
        Pig pig = EntityType.f_20510_.m_20615_(level);
        pig.m_6034_(4, 64, 4);
        level.m_7967_(pig);
        pig.m_7292_(new MobEffectInstance(effect, duration, amplifier));
        return pig;
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    @Test
    void bleedingHurtsEverySecondAndMoreTheLongerItLasts() {
        Pig pig = pig(RegisterEffect.BLEEDING.get(), 80, 0);
        // Twenty ticks take the pig from 10 to 8.8, a loss of 1.2. One more tick takes it to 7.4,
        // a loss of 1.4, so the second hit is larger.
        tick(20);
        assertEquals(8.8F, pig.m_21223_(), 1e-4);
        tick(1);
        assertEquals(7.4F, pig.m_21223_(), 1e-4);
        // once it ends, a new bleed starts over
        tick(80);
        pig.m_21153_(10F);
        pig.m_7292_(new MobEffectInstance(RegisterEffect.BLEEDING.get(), 80, 0));
        tick(20);
        assertEquals(8.8F, pig.m_21223_(), 1e-4);
    }

    @Test
    void miasmaSclerosisAndFearChangeHealsAndHits() {
        Pig miasma = pig(RegisterEffect.MIASMA.get(), 200, 0);
        // Health is set to 2 and then healed by 5, but it ends at 5, not 7: under miasma the heal
        // added only 3.
        miasma.m_21153_(2F);
        miasma.m_5634_(5F);
        assertEquals(5F, miasma.m_21223_(), 1e-4);

        Pig sclerosis = pig(RegisterEffect.SCLEROSIS.get(), 200, 1);
        // Amplifier 1 caps a hit at 10 / (1 + 1) = 5, so the 8 damage takes the pig only to 5.
        sclerosis.m_6469_(level.m_269111_().m_269425_(), 8F);
        assertEquals(5F, sclerosis.m_21223_(), 1e-4, "a hit is capped at max health / (amplifier + 1)");

        Pig fear = pig(RegisterEffect.FEAR.get(), 200, 0);
        // A second 2-damage hit one tick after the first must be accepted. The two hits take the
        // pig from 10 to 6.
        fear.m_6469_(level.m_269111_().m_269425_(), 2F);
        tick(1);
        assertTrue(fear.m_6469_(level.m_269111_().m_269425_(), 2F), "no invulnerable time under fear");
        assertEquals(6F, fear.m_21223_(), 1e-4);
    }

}
