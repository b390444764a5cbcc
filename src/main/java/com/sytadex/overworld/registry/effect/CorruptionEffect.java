/*
 * Converts a carrier once when its health (m_21223_) has reached zero on the server. A player goes
 * to AssimilationMapManager.tryAssimilatePlayer. Any other entity is handed to tryAssimilate,
 * whose callback builds the converted mob at the old position, finalizes it as a CONVERSION spawn,
 * applies the entry's custom callback and adds it to the level. A persistent "CorruptionConverted"
 * flag keeps later ticks from converting again.
 */
package com.sytadex.overworld.registry.effect;

import com.sytadex.overworld.manager.AssimilationMapManager;
import com.sytadex.overworld.registry.RegisterParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class CorruptionEffect extends MobEffect {

    public CorruptionEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0082);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_21223_() > 0) return;
        if (entity.getPersistentData().m_128471_("CorruptionConverted")) return;

        Level level = entity.m_9236_();
        // Only a level whose f_46443_ is false reaches the ServerLevel cast below.
        if (level.f_46443_) return;

        final ServerLevel serverLevel = (ServerLevel) level;
        // The flag is set before any conversion work, so later ticks skip the entity even when
        // tryAssimilate does nothing.
        entity.getPersistentData().m_128379_("CorruptionConverted", true);

        // --- PLAYER LOGIC ---
        if (entity instanceof Player player) {
            AssimilationMapManager.getInstance().tryAssimilatePlayer(player, serverLevel);
            spawnExplosionParticles(serverLevel, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_());
            return;
        }

        // --- MOB LOGIC ---
        // Delegate to the assimilation map to pick the converted form
        AssimilationMapManager.getInstance().tryAssimilate(entity, serverLevel, info -> {
            Entity spawned = info.entityType.m_20615_(serverLevel);

            // A created entity that is not a Mob is dropped: nothing is added to the level and no
            // particles are shown.
            if (spawned instanceof Mob converted) {
                converted.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
                // The custom callback runs after m_6518_, so its changes land on top of whatever
                // that call set.
                converted.m_6518_(serverLevel, serverLevel.m_6436_(converted.m_20183_()), MobSpawnType.CONVERSION, null, null);

                // Apply the entry's custom callback
                info.customCallback.accept(converted);

                serverLevel.m_7967_(converted);
                // Particles use the original entity's position, half a block up.
                spawnExplosionParticles(serverLevel, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_());
            }
        });
    }

    private void spawnExplosionParticles(ServerLevel level, double x, double y, double z) {
        // One particle is sent with a spread of 0.4 on each axis and a speed of 0.3.
        level.m_8767_(
                RegisterParticles.EXPLOSION_BLOODY.get(),
                x, y, z,
                1, 0.4, 0.4, 0.4, 0.3
        );
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
