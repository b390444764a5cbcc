/*
 * Shared base for degenerate corruption mobs. It marks the entity kind as DEGENERATE, sheds meat
 * particles while ticking and supplies its death particle setup through IParticleSpawnProvider. At
 * the end of a fake death it adds gore, a sound, a client particle packet and red dust. Its attack
 * only applies the corruption effect, and subclasses such as the cow replace it.
 */
package com.sytadex.overworld.registry.entitis.population.degenerate;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.CParticleSpawnPacket;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.overworld.registry.SoundEventRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.base.IParticleSpawnProvider;
import com.sytadex.utils.ModUtils;
import com.sytadex.utils.entity.CorruptionEntityParticleUtil;
import com.sytadex.utils.entity.CorruptionRipBodyUtil;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BaseDegenerateEntity extends AbstractCorruptionEntity implements IParticleSpawnProvider {
    /**
     * Pure red dust at scale 2.0, shared by the fake-death end and removal bursts.
     */
    DustParticleOptions redDust =
            new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 2.0F);

    public BaseDegenerateEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.setKind(CorruptionEntityType.DEGENERATE);
    }

    @Override
    public void m_8119_(){

        super.m_8119_();
        // Meat particles are gated by ModUtils.ticknessTimer on the entity's tick count and 10, so
        // they do not run unconditionally each tick.
        if (ModUtils.ticknessTimer(this.f_19797_, 10)){
            CorruptionEntityParticleUtil.spawnParticles(this, RegisterParticles.DEGENERATE_MEAT_PARTICLE.get(),1,0,1.2f);
        }
    }

    @Override
    public CorruptionEntityParticleUtil.ParticleConfig getDeathParticleConfig() {
        // Thirty particles, each with horizontal speed from -0.15 to 0.15 per axis and upward
        // speed from 0.3 to 0.6. For a random draw of 0.5 on every axis, the velocity is (0, 0.45,
        // 0).
        return CorruptionEntityParticleUtil.builder()
                .particle(RegisterParticles.DEGENERATE_DIE_PARTICLE.get())
                .count(30)
                .rangeScale(1.0f)
                .velocityCustom((rand, e) -> new Vec3(
                        (rand.nextDouble() - 0.5) * 0.3,
                        0.3 + rand.nextDouble() * 0.3,
                        (rand.nextDouble() - 0.5) * 0.3
                ))
                .build();
    }

    @Override
    protected void onFakeDeathEnd() {
        CorruptionRipBodyUtil.degenerateRip(this, 3, 5);
        // A null player means every nearby player hears the rip sound at the entity's block
        // position.
        this.m_9236_().m_5594_(
                null,
                this.m_20183_(),
                SoundEventRegistry.RIP_BODY.get(),
                SoundSource.HOSTILE,
                1.0f,
                1.0f
        );

        // Only the server sends the particle packet, keyed by this entity's id.
        if (!this.m_9236_().f_46443_) {
            NetworkHelper.sendToClient(
                    this,
                    new CParticleSpawnPacket(this.m_19879_())
            );
        }

        CorruptionEntityParticleUtil.spawnExplosionParticles(this, 1.0d, 0.1d);
        CorruptionEntityParticleUtil.spawnParticles(this, this.redDust, 8.0d, 0.1d, 1.2f);
        // The parent's fake-death end runs last, after all gore and effects.
        super.onFakeDeathEnd();
    }

    @Override
    public void m_142687_(RemovalReason pReason) {
        // Every removal, whatever the reason, first bursts red dust.
        CorruptionEntityParticleUtil.spawnParticles(this, this.redDust, 8.0d, 0.1f, 1.2f);
        super.m_142687_(pReason);
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // Gives 100 ticks of corruption, five seconds at 20 ticks per second, at amplifier 0; the
        // method then returns false.
        target.m_7292_(new MobEffectInstance(RegisterEffect.CORRUPTION.get(), 100, 0));
        return false;
    }

    protected SoundEvent m_7515_() {
        return SoundEventRegistry.DEGENERATE_CALL_TYPE1.get();
    }
}
