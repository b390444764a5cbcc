/*
 * Base behaviour for entities of the DETERIORATED kind. The constructor tags each instance with
 * that kind, and a melee hit passes a CORRUPTION effect to the target. getDeathParticleConfig
 * supplies a meat-particle recipe for IParticleSpawnProvider. The fake-death end and a KILLED
 * removal each spawn the shared red dust before handing off to the parent class.
 */
package com.sytadex.overworld.registry.entitis.population.deteriorated;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.CParticleSpawnPacket;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.overworld.registry.SoundEventRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.base.IParticleSpawnProvider;
import com.sytadex.utils.entity.CorruptionEntityParticleUtil;
import com.sytadex.utils.entity.CorruptionRipBodyUtil;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Deteriorated 类实体的基类，继承 AbstractCorruptionEntity。
 */
public class BaseDeterioratedEntity extends AbstractCorruptionEntity implements IParticleSpawnProvider {

    /**
     * Shared red dust with colour (1,0,0) at size 2.0. Both the fake-death end and the killed
     * removal reuse it, so changing it changes both effects.
     */
    DustParticleOptions redDust = new DustParticleOptions(
            new Vector3f(1,0,0),  2.0f
    );

    public BaseDeterioratedEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.setKind(CorruptionEntityType.DETERIORATED);
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // CORRUPTION for 100 ticks at amplifier 0, built as a fresh instance on every hit.
        target.m_7292_(new MobEffectInstance(RegisterEffect.CORRUPTION.get(), 100, 0));
        // Returns false after applying the effect. GrovelerEntity calls this first, ignores the
        // result and returns its own.
        return false;
    }

    /* ========= IParticleSpawnProvider ========= */

    @Override
    public CorruptionEntityParticleUtil.ParticleConfig getDeathParticleConfig() {
        // Spawns thirty meat particles. Each horizontal velocity is (r - 0.5) * 0.3, so within
        // ±0.15, and vertical is 0.3 + r * 0.3, from 0.3 to 0.6, which gives an upward spray.
        return CorruptionEntityParticleUtil.builder()
                .particle(RegisterParticles.MEAT_PARTICLE.get())
                .count(30)
                .rangeScale(1.0f)
                .velocityCustom((rand, entity) -> new Vec3(
                        (rand.nextDouble() - 0.5) * 0.3,
                        0.3 + rand.nextDouble() * 0.3,
                        (rand.nextDouble() - 0.5) * 0.3
                ))
                .build();
    }

    @Override
    protected void onFakeDeathEnd() {
        //绽开尸体
        CorruptionRipBodyUtil.hostRip(this, 3, 5);

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEventRegistry.RIP_BODY.get(), SoundSource.HOSTILE, 1, 1);
        // The packet is sent only when f_46443_ is false, and it carries only this entity's id
        // from m_19879_.
        if(!this.m_9236_().f_46443_){
            NetworkHelper.sendToClient(this, new CParticleSpawnPacket(this.m_19879_()));
        }

        CorruptionEntityParticleUtil.spawnExplosionParticles(this, 1.0, 0.1);

        CorruptionEntityParticleUtil.spawnParticles(this , this.redDust, 8.0, 0.1, 1.2f);
        // The parent runs last, after the rip, sound and particles have used the still-present
        // entity.
        super.onFakeDeathEnd();
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Dust is spawned before the parent call, while this entity still exists, and only on death.
        if (reason == RemovalReason.KILLED) {
            CorruptionEntityParticleUtil.spawnParticles(this ,this.redDust, 8.0, 0.1f, 1.2f);
        }
            // Every removal reason reaches the parent; only KILLED adds the dust first.
            super.m_142687_(reason);
    }
}
