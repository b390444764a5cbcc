/*
 * A walking original mob that adds a timed acid spray to the inherited corruption melee. In
 * m_8119_, sprayCooldown counts down. Once it is zero and a live target is within 7.5, sprayWindup
 * starts at 14. During the windup the bug faces its target, charges up and plays a sound with
 * rising pitch every 5 counts. When the windup drops below 0, releaseSpray damages every target in
 * a 60-degree sector within 5.5, applies shatter effects on hits, and resets the cooldown to 130.
 */
package com.sytadex.overworld.registry.entitis.population.original;

import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionDart;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class OriginalBugEntity extends BaseOriginalEntity {

	/**
	 * The GeckoLib cache handed out by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	private static final int SPRAY_COOLDOWN = 130;
	private static final double SPRAY_RANGE = 5.5;
	private static final double SPRAY_ANGLE = 60.0;
	private static final int SPRAY_WINDUP = 14;
	private static final float SPRAY_DAMAGE = 5.5f;
	private static final int SHATTER_DURATION = 120;

	private int sprayCooldown = 50;
	/**
	 * -1 means no windup is active; 0 to 14 means a spray is charging.
	 */
	private int sprayWindup = -1;

	public OriginalBugEntity(EntityType<? extends PathfinderMob> entityType,
							 Level level,
							 Consumer<OriginalBugEntity> consumer) {
		super(entityType, level);

		this.adaptationEnabled = false;

		this.fakeDeathEnabled = false;
		this.fakeDeathChance = 50;
		this.fakeDeathDuration = 45;
		this.defaultControllersEnabled = true;

		this.setHasWalkAnim(false);

		this.setRunSpeed(1.3f);
		this.setDoHurtDistance(2.0f);
		this.setDoHurtTime(18);
		this.setStopAiAtDist(true);

		// The consumer runs last, so it can override any of the settings above.
		consumer.accept(this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().f_46443_) return;
		if (!this.m_6084_()) return;

		// The cooldown keeps counting during a windup, but releaseSpray resets it to 130 anyway.
		if (sprayCooldown > 0) sprayCooldown--;

		if (sprayWindup >= 0) {
			sprayWindup--;
			// Progress goes from 1/14 up to 1: the sound fires at windup 10, 5 and 0, with pitches
			// of about 0.97, 1.19 and 1.4.
			float progress = 1f - (sprayWindup / (float) SPRAY_WINDUP);
			CorruptionSkillUtil.chargeIn(this, 1.4, 4, progress);
			if (sprayWindup % 5 == 0) {
				CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12291_, 0.8f, 0.8f + progress * 0.6f, 0.05f);
			}
			LivingEntity target = this.m_5448_();
			if (target != null) {
				CorruptionSkillUtil.faceTarget(this, target);
			}
			// The release happens on the same call that takes the windup to -1, which is 15 calls
			// after it started.
			if (sprayWindup < 0) {
				releaseSpray();
			}
			return;
		}

		if (sprayCooldown > 0) return;

		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_()) return;
		double dist = Math.sqrt(this.m_20280_(target));
		// The windup can start at up to 7.5, beyond SPRAY_RANGE of 5.5; a target that stays out of
		// the sector during the windup is not hit.
		if (dist > 7.5) return;

		sprayWindup = SPRAY_WINDUP;
	}

	private void releaseSpray() {
		// The spray starts at 0.8 of m_20192_ above the position, with its direction taken from
		// m_146908_ alone.
		Vec3 origin = this.m_20182_().m_82520_(0, this.m_20192_() * 0.8, 0);
		Vec3 forward = Vec3.m_82498_(0f, this.m_146908_());
		CorruptionSkillFx.breath(this.m_9236_(), origin, forward, SPRAY_RANGE, CorruptionDart.ACID, 40);
		CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12290_, 1.3f, 0.8f, 0.1f);

		List<LivingEntity> hits = CorruptionSkillUtil.findTargetsInSector(this, SPRAY_RANGE, SPRAY_ANGLE);
		for (LivingEntity target : hits) {
			// Shatter (Weakness level 1, lysis, corruption, each for 120) is applied only when
			// strike reports a hit.
			if (CorruptionSkillUtil.strike(this, target, SPRAY_DAMAGE, 0.15)) {
				// Apply shatter: Weakness + lysis + corruption
				CorruptionSkillUtil.applyEffect(target, MobEffects.f_19613_, SHATTER_DURATION, 1);
				CorruptionSkillUtil.lysis(target, SHATTER_DURATION, 0);
				CorruptionSkillUtil.corrupt(target, SHATTER_DURATION, 0);
				CorruptionSkillFx.impact(this.m_9236_(), target.m_20182_(), CorruptionDart.ACID, 0.5f);
			}
		}

		// The cooldown is reset whether or not anything was hit.
		sprayCooldown = SPRAY_COOLDOWN;
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Movement goals: floating first, then smart movement with jumps up to 1 high and 5 wide,
		// then random wandering within 12.
		this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this).maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
		this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this).range(25).throughWall(true).attackOtherBaseMobs(false).build());
		this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// The parent applies the CORRUPTION effect, then 5.0 damage is dealt from this entity;
		// unlike the parent, this returns true.
		super.performAttack(target);
		target.m_6469_(target.m_269291_().m_269333_(this), 5.0f);
		return true;
	}

	@Override
	protected void onFakeDeathEnd() {
		super.onFakeDeathEnd();
	}

	@Override
	protected void onRealDeath(DamageSource damageSource) {
	}

	/**
	 * An empty override, so the entity passed in gets no handling here.
	 */
	@Override public void m_7334_(Entity entity) {}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 8.0)
				.m_22268_(Attributes.f_22281_, 11.0)
				.m_22268_(Attributes.f_22284_, 3.0)
				.m_22268_(Attributes.f_22279_, 0.26)
				.m_22268_(Attributes.f_22277_, 35.0);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
