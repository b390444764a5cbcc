/*
 * A stationary linked mob that spawns infected allies around itself while it has a live target.
 * Its m_8119_ counts summonCooldown down and shows a charge-in effect over the last 40 counts. It
 * then counts corruption entities nearby: at the cap of 10 it buffs allies and waits half a
 * cooldown, otherwise it spawns up to two weighted-random mobs that inherit its target and
 * restarts the full cooldown. Animation uses two controllers, a looping idle one and a "summon"
 * one that plays only when performSummon or performAttack triggers it.
 */
package com.sytadex.overworld.registry.entitis.population.linked;

import com.sytadex.api.ICorruptionEntity;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class SummoningPillarEntity extends BaseLinkedEntity {

	/**
	 * Counted in calls to m_8119_; halved to 120 when the population cap stops a summon.
	 */
	private static final int SUMMON_COOLDOWN = 240;
	private static final int SUMMON_COUNT = 2;
	/**
	 * The count includes the pillar itself, so it stops spawning once 9 other corruption entities
	 * are in range.
	 */
	private static final int LOCAL_POPULATION_CAP = 10;
	private static final double POPULATION_RADIUS = 20.0;
	private static final double SPAWN_SPREAD = 2.5;

	/**
	 * Starts at 100 rather than 240, so the first summon comes sooner than later ones.
	 */
	private int summonCooldown = 100;

	public SummoningPillarEntity(EntityType<? extends PathfinderMob> entityType,
								 Level level,
								 Consumer<SummoningPillarEntity> consumer) {
		super(entityType, level);

		// The pillar never moves (run speed 0) and has no fake death; default controllers are off
		// because registerControllers supplies its own.
		hasWalkAnim = false;
		setRunSpeed(0.0F);
		fakeDeathEnabled = false;
		defaultControllersEnabled = false;

		setLinkedLevel(1);
		setStopAiAtDist(false);

		enableDeathField(3.5F, 160, 3.0F);

		// The consumer runs last, so callers can override any of the defaults set above.
		consumer.accept(this);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 23.0)
				.m_22268_(Attributes.f_22281_, 11.0)
				.m_22268_(Attributes.f_22284_, 8.0)
				.m_22268_(Attributes.f_22279_, 0.26)
				.m_22268_(Attributes.f_22277_, 35.0)
				.m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	protected void m_8099_() {
		// Only floating and targeting goals are registered; there is no movement goal, matching
		// the zero run speed.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this).range(25).throughWall(true).attackOtherBaseMobs(false).build());
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// All summoning logic runs only when f_46443_ is false and m_6084_ is true.
		if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

		if (summonCooldown > 0) {
			summonCooldown--;
			// Over the last 40 counts the charge effect fires every 5th f_19797_ with rising
			// strength, e.g. cooldown 20 gives 1 - 20/40 = 0.5.
			if (summonCooldown < 40 && this.f_19797_ % 5 == 0) {
				CorruptionSkillUtil.chargeIn(this, 1.8, 3, 1f - summonCooldown / 40f);
			}
			// Returns even on the call that reaches 0, so the summon attempt happens on the next
			// call.
			return;
		}

		// With no live target the cooldown stays at 0, so a summon fires as soon as a target
		// appears.
		if (this.m_5448_() == null || !this.m_5448_().m_6084_()) return;

		int population = countLocalPopulation();
		if (population >= LOCAL_POPULATION_CAP) {
			// At population cap: buff nearby allies and delay
			CorruptionSkillUtil.buffAllies(this, 20, MobEffects.f_19606_, 200, 0);
			summonCooldown = SUMMON_COOLDOWN / 2;
			return;
		}

		// Never overshoots the cap: with population 9 this is min(2, 1) = 1 spawn.
		int toSpawn = Math.min(SUMMON_COUNT, LOCAL_POPULATION_CAP - population);
		performSummon(toSpawn);
		summonCooldown = SUMMON_COOLDOWN;
	}

	private int countLocalPopulation() {
		AABB area = this.m_20191_().m_82400_(POPULATION_RADIUS);
		int allies = 0;
		for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class, area)) {
			// Any ICorruptionEntity in the area counts, not only mobs this pillar summoned.
			if (e instanceof ICorruptionEntity) {
				allies++;
			}
		}
		// The added 1 stands for the pillar itself.
		return 1 + allies;
	}

	private void performSummon(int count) {
		// Trigger the summon animation
		this.triggerAnim("summon", "summon");

		// Join effect: vertical pillar + shockwave ring
		CorruptionSkillFx.pillar(this.m_9236_(), this.m_20182_(), 3.0, CorruptionSkillUtil.CORRUPTION_RED, 24);
		CorruptionSkillFx.shockwaveRing(this.m_9236_(), this.m_20182_(), 3.0, CorruptionSkillUtil.CORRUPTION_RED, 28);
		CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11862_, 1.2f, 0.8f, 0.1f);

		// A failed type pick or creation skips that slot without retrying, so fewer than count
		// mobs may appear.
		for (int i = 0; i < count; i++) {
			EntityType<? extends PathfinderMob> type = pickSummonType();
			if (type == null) continue;

			PathfinderMob spawn = type.m_20615_(this.m_9236_());
			if (spawn == null) continue;

			// Each mob is placed at a random angle and a radius of 1.5 plus a random share of
			// SPAWN_SPREAD, at the pillar's own height.
			double angle = f_19796_.m_188500_() * Math.PI * 2;
			double r = 1.5 + f_19796_.m_188500_() * SPAWN_SPREAD;
			double sx = m_20185_() + Math.cos(angle) * r;
			double sz = m_20189_() + Math.sin(angle) * r;
			spawn.m_7678_(sx, m_20186_(), sz, f_19796_.m_188501_() * 360F, 0f);

			// The spawn is given the pillar's current target so it attacks at once.
			if (this.m_5448_() != null) {
				spawn.m_6710_(this.m_5448_());
			}

			CorruptionSkillFx.pillar(this.m_9236_(), new Vec3(sx, m_20186_(), sz), 2.0, CorruptionSkillUtil.CORRUPTION_RED, 14);
			this.m_9236_().m_7967_(spawn);
		}
	}

	@Nullable
	private EntityType<? extends PathfinderMob> pickSummonType() {
		// Weighted roll out of 100: below 40 zombie, 40–69 chicken, 70–89 wolf, and the rest
		// skeleton.
		int roll = f_19796_.m_188503_(100);
		if (roll < 40) return EntityTypeRegistry.INFECTION_ZOMBIE.get();
		if (roll < 70) return EntityTypeRegistry.INFECTION_CHICKEN.get();
		if (roll < 90) return EntityTypeRegistry.INFECTION_WOLF.get();
		return EntityTypeRegistry.INFECTION_SKELETON.get();
	}

	protected static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("idle");
	private final RawAnimation SUMMON = RawAnimation.begin().thenPlay("summon");


	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

		// Both controllers use 10 as their transition length; "summon" only plays the triggerable
		// SUMMON animation.
		controllers.add(new AnimationController<>(this, "predicate", 10, this::predicate));
		controllers.add(
				new AnimationController<>(this, "summon", 10, this::summon)
						.triggerableAnim("summon", SUMMON)
		);

	}

	private <E extends SummoningPillarEntity> PlayState predicate(AnimationState<E> event) {
		event.getController().setAnimation(ANIM_IDLE);
		return PlayState.CONTINUE;
	}

	private <E extends SummoningPillarEntity> PlayState summon(AnimationState<E> event) {
		// Playback on this controller comes only from triggered animations.
		return PlayState.STOP;
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		this.triggerAnim("summon", "summon");
		// The summon animation is shown on attacks too, before deferring to the parent's attack
		// handling.
		return super.performAttack(target);
	}

	/**
	 * An empty override, so the entity passed in gets no handling here.
	 */
	@Override public void m_7334_(Entity collidedEntity) {}
}
