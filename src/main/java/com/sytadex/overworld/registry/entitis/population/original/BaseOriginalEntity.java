/*
 * Base for ORIGINAL-kind corruption mobs, which sets that kind on construction. Its performAttack
 * applies the CORRUPTION effect (duration 100, amplifier 0) and reports false, and it supplies a
 * meat-particle death configuration. When a fake death ends it rips the body, plays a sound, and
 * spawns blood, explosion and red dust particles. On the server side it also sends particle and
 * gore packets. Red dust also bursts in m_142687_.
 */
package com.sytadex.overworld.registry.entitis.population.original;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.CParticleSpawnPacket;
import com.sytadex.network.s2c.GorePacket;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.overworld.registry.SoundEventRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.base.IParticleSpawnProvider;
import com.sytadex.utils.HitType;
import com.sytadex.utils.entity.CorruptionEntityParticleUtil;
import com.sytadex.utils.entity.CorruptionRipBodyUtil;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BaseOriginalEntity extends AbstractCorruptionEntity implements IParticleSpawnProvider {

	/**
	 * Pure red dust at scale 2, shared by the fake-death and m_142687_ bursts.
	 */
	DustParticleOptions redDust = new DustParticleOptions(new Vector3f(1f, 0f, 0f), 2.0F);

	public BaseOriginalEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
		super(entityType, level);
		// Default to ORIGINAL
		this.setKind(CorruptionEntityType.ORIGINAL);

	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Apply the corruption effect
		target.m_7292_(new MobEffectInstance(RegisterEffect.CORRUPTION.get(), 100, 0));
		// Returns false after applying the effect; subclasses such as OriginalBugEntity call this
		// for the effect and return their own result.
		return false;
	}

	@Override
	public CorruptionEntityParticleUtil.ParticleConfig getDeathParticleConfig() {
		// 30 meat particles, each with horizontal speed within ±0.15 and upward speed between 0.3
		// and 0.6.
		return CorruptionEntityParticleUtil.builder().particle(RegisterParticles.MEAT_PARTICLE.get()).count(30).rangeScale(1.0f).velocityCustom((rand, e) -> new Vec3((rand.nextDouble() - 0.5) * 0.3, 0.3 + rand.nextDouble() * 0.3, (rand.nextDouble() - 0.5) * 0.3)).build();
	}

	@Override
	protected void onFakeDeathEnd() {
		CorruptionRipBodyUtil.hostRip(this, 3, 5);
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEventRegistry.RIP_BODY.get(), SoundSource.HOSTILE, 1F, 1f);

		// Packets are sent only when f_46443_ is false; the sound and particle calls around them
		// run on both sides.
		if (!this.m_9236_().f_46443_) {
			NetworkHelper.sendToClient(this, new CParticleSpawnPacket(this.m_19879_()));
			// This entity's id fills both id slots, with all vector values and the final value
			// left at zero.
			GorePacket packet = new GorePacket(this.m_19879_(), this.m_19879_(), HitType.MELEE, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0);
			NetworkHelper.sendToClient(this, packet);
		}
		CorruptionEntityParticleUtil.spawnParticles(this, RegisterParticles.BLOOD.get(), this.m_9236_().f_46441_.m_216339_(3, 6), 0.0, 3.0F);
		CorruptionEntityParticleUtil.spawnExplosionParticles(this, 1, 0.1);

		CorruptionEntityParticleUtil.spawnParticles(this, redDust, 8, 0.1, 1.2f);
		// The parent runs last, so these effects play before its own fake-death-end handling.
		super.onFakeDeathEnd();
	}

	@Override
	public void m_142687_(Entity.RemovalReason pReason) {
		CorruptionEntityParticleUtil.spawnParticles(this, redDust, 8, 0.1F, 1.2f);
		super.m_142687_(pReason);
	}

}
