/*
 * Defines a degenerate pig mob whose own logic is a three-dash charge combo run as a small state
 * machine. Each m_8119_ call drains a cooldown and then dispatches on phase. IDLE waits for a
 * target at a distance between 3 and 11. WINDUP turns toward it. DASH and GAP then alternate until
 * the third dash or a wall hit, and RECOVERY waits before reseeding the cooldown. phaseTimer and
 * chargeIndex are shared by every phase, and chargeIndex scales both dash speed and ram damage.
 */
package com.sytadex.overworld.registry.entitis.population.degenerate;

import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DegeneratePigEntity extends BaseDegenerateEntity {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	// ------------------------------------------------------------------
	// charge combo
	// ------------------------------------------------------------------

	private enum ChargePhase { IDLE, WINDUP, DASH, GAP, RECOVERY }

	/**
	 * Number of dashes per combo; tickDash compares chargeIndex against it after each dash, so 3
	 * gives dash, gap, dash, gap, dash.
	 */
	private static final int TOTAL_CHARGES = 3;
	/**
	 * Together with CHARGE_RANGE this bounds the distance, taken as the square root of m_20280_,
	 * at which tickIdle starts a combo; outside [3, 11] it keeps waiting.
	 */
	private static final double CHARGE_MIN_RANGE = 3.0;
	private static final double CHARGE_RANGE = 11.0;
	/**
	 * Phase lengths are counted in m_8119_ calls: an uninterrupted combo takes 24 + 3*26 + 2*10 +
	 * 50 = 172 calls before the cooldown is reseeded.
	 */
	private static final int WINDUP_TICKS = 24;
	private static final int CHARGE_TICKS = 26;
	private static final int GAP_TICKS = 10;
	private static final int RECOVERY_TICKS = 50;
	// each charge in the combo hits a little harder and moves a little faster
	private static final double CHARGE_SPEED_BASE = 0.55;
	/**
	 * Dash n moves at 0.55 + 0.1*(n-1): 0.55, 0.65 and 0.75 for the three dashes.
	 */
	private static final double CHARGE_SPEED_STEP = 0.1;
	/**
	 * Ram damage for dash n is 6.5 + 2.5*(n-1): 6.5, 9.0 and 11.5.
	 */
	private static final float CHARGE_DAMAGE_BASE = 6.5f;
	private static final float CHARGE_DAMAGE_STEP = 2.5f;

	/**
	 * phaseTimer counts down within the current phase; chargeIndex is 0 outside a combo and 1 to 3
	 * once a dash has begun.
	 */
	private ChargePhase phase = ChargePhase.IDLE;
	private int phaseTimer = 0;
	private int chargeIndex = 0;
	/**
	 * Starting at 80 keeps a new pig from charging for its first 80 calls; it is reseeded only
	 * when RECOVERY ends.
	 */
	private int cooldown = 80;

	public DegeneratePigEntity(EntityType<? extends PathfinderMob> entityType, Level level,
		Consumer<DegeneratePigEntity> setupAnim) {
		super(entityType, level);
		this.adaptationEnabled = false;
		this.fakeDeathEnabled = true;
		this.fakeDeathChance = 50;
		this.fakeDeathDuration = 45;
		this.defaultControllersEnabled = true;
		this.adaptationEnabled = false;
		this.setHasWalkAnim(true);
		this.setWalkSpeed(1F);
		this.setRunSpeed(1.09F);
		this.setRunAnimSpeed(1.2F);
		this.setStopAiAtDist(true);
		this.setDoHurtDistance(2.0f);
		this.setDoHurtTime(18);
		setupAnim.accept(this);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Combo logic runs only when m_9236_().f_46443_ is false and m_6084_() is true; otherwise
		// phase, timers and cooldown stay frozen.
		if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

		// The cooldown drains in every phase and before the dispatch, so tickIdle can start a
		// combo on the same call the cooldown reaches 0.
		if (this.cooldown > 0)
			this.cooldown--;

		switch (this.phase) {
			case IDLE -> this.tickIdle();
			case WINDUP -> this.tickWindup();
			case DASH -> this.tickDash();
			case GAP -> this.tickGap();
			case RECOVERY -> this.tickRecovery();
		}
	}

	private void tickIdle() {
		if (this.cooldown > 0) return;
		LivingEntity target = this.m_5448_();
		if (target == null || !target.m_6084_()) return;
		// Example: an m_20280_ of 16 gives a distance of 4, inside [3, 11], so the windup starts.
		double dist = Math.sqrt(this.m_20280_(target));
		if (dist < CHARGE_MIN_RANGE || dist > CHARGE_RANGE) return;

		this.phase = ChargePhase.WINDUP;
		this.phaseTimer = WINDUP_TICKS;
		// The combo count is reset here; startDash raises it to 1 for the first dash.
		this.chargeIndex = 0;
	}

	private void tickWindup() {
		this.phaseTimer--;
		// progress rises from 1/24 on the first windup call to 1.0 when phaseTimer hits 0; a timer
		// of 12 gives 0.5.
		float progress = 1F - (this.phaseTimer / (float) WINDUP_TICKS);

		CorruptionSkillUtil.chargeIn(this, 2.0, 5, progress);
		// Only every fifth f_19797_ value retriggers the animation and sound, so these cues fire 4
		// or 5 times over the 24-call windup.
		if (this.f_19797_ % 5 == 0) {
			this.triggerAnim("movement_controller", "idle");
			CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12233_, 0.9f, 0.6f, 0.15f);
		}

		LivingEntity target = this.m_5448_();
		// Facing matters because startDash launches along the current m_146908_ heading, not
		// straight at the target.
		if (target != null) CorruptionSkillUtil.faceTarget(this, target);

		if (this.phaseTimer <= 0) this.startDash();
	}

	private void startDash() {
		// The increment comes before the speed calculation, so the first dash uses chargeIndex 1
		// and the base speed.
		this.chargeIndex++;
		Vec3 forward = Vec3.m_82498_(0.0f, this.m_146908_());
		double speed = CHARGE_SPEED_BASE + CHARGE_SPEED_STEP * (this.chargeIndex - 1);
		// The launch sets a vertical component of 0.12; tickDash later keeps whatever vertical
		// motion exists rather than resetting it.
		this.m_20334_(forward.f_82479_ * speed, 0.12, forward.f_82481_ * speed);
		this.f_19812_ = true;
		this.f_19864_ = true;
		this.phase = ChargePhase.DASH;
		this.phaseTimer = CHARGE_TICKS;

		CorruptionSkillUtil.burst(this, 1.4, 12, 0.28);
		CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12235_, 1.1f, 0.7f, 0.1f);
	}

	private void tickDash() {
		this.phaseTimer--;

		// Vertical motion is read back and reused, so only the horizontal velocity is forced on
		// each call.
		Vec3 motion = this.m_20184_();
		Vec3 forward = Vec3.m_82498_(0.0f, this.m_146908_());
		double speed = CHARGE_SPEED_BASE + CHARGE_SPEED_STEP * (this.chargeIndex - 1);
		// keep spamming forward velocity so friction / collision don't stop us
		this.m_20334_(forward.f_82479_ * speed, motion.f_82480_, forward.f_82481_ * speed);
		this.f_19812_ = true;
		this.f_19864_ = true;

		// ram runs before the end check, so the final dash call and a wall-hit call still deal
		// damage and can break the block in front.
		this.ram();

		// A wall hit ends the whole combo at once, whatever chargeIndex is, skipping any remaining
		// gaps and dashes.
		boolean wallHit = this.f_19862_;
		if (this.phaseTimer <= 0 || wallHit) {
			if (wallHit) {
				CorruptionSkillFx.impact(this.m_9236_(), this.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 1.0f);
				CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11668_, 1.0f, 0.8f, 0.1f);
				endCombo();
				return;
			}
			// After the third dash chargeIndex is 3 and the combo ends; after dashes 1 and 2 a GAP
			// follows, and then startDash runs again.
			if (this.chargeIndex >= TOTAL_CHARGES) {
				endCombo();
			} else {
				this.phase = ChargePhase.GAP;
				this.phaseTimer = GAP_TICKS;
			}
		}
	}

	private void tickGap() {
		this.phaseTimer--;
		LivingEntity target = this.m_5448_();
		// Re-aiming during the gap makes each later dash follow the target's new position.
		if (target != null) CorruptionSkillUtil.faceTarget(this, target);
		if (this.phaseTimer <= 0) this.startDash();
	}

	private void tickRecovery() {
		this.phaseTimer--;
		if (this.phaseTimer <= 0) {
			this.phase = ChargePhase.IDLE;
			// This is the only place the cooldown is reseeded: 100 plus f_19796_.m_188503_(60).
			this.cooldown = 100 + this.f_19796_.m_188503_(60);
		}
	}

	private void endCombo() {
		this.chargeIndex = 0;
		this.phase = ChargePhase.RECOVERY;
		this.phaseTimer = RECOVERY_TICKS;
		// Scaling the current velocity by 0.25 cuts off most of the dash speed as RECOVERY begins.
		this.m_20256_(this.m_20184_().m_82490_(0.25));
	}

	private void ram() {
		AABB box = this.m_20191_().m_82377_(0.35, 0.2, 0.35);
		// chargeIndex is at least 1 here, because ram is called only from tickDash after
		// startDash.
		float damage = CHARGE_DAMAGE_BASE + CHARGE_DAMAGE_STEP * (this.chargeIndex - 1);

		// ram runs on every dash call, so a target still inside the box is passed to strike again
		// each call; corruption and the impact effect apply only when strike returns true.
		List<LivingEntity> hits = this.m_9236_().m_45976_(LivingEntity.class, box);
		for (LivingEntity entity : hits) {
			if (!CorruptionSkillUtil.isValidTarget(this, entity)) continue;
			if (CorruptionSkillUtil.strike(this, entity, damage, 1.20)) {
				CorruptionSkillUtil.corrupt(entity, 120, 1);
				CorruptionSkillFx.impact(this.m_9236_(), entity.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 0.7f);
			}
		}

		// slamming into a wall breaks a weak block in front of it
		if (this.m_9236_() instanceof ServerLevel serverLevel && this.f_19862_) {
			// The block checked is the one next to the pig's block position in its m_6350_
			// direction, not the exact point of collision.
			BlockPos front = this.m_20183_().m_121945_(this.m_6350_());
			BlockState state = serverLevel.m_8055_(front);
			// The block breaks only when the state is not m_60795_ and its m_60800_ value lies in
			// [0, 1), with the pig passed as the breaker.
			if (!state.m_60795_() && state.m_60800_(serverLevel, front) >= 0 && state.m_60800_(serverLevel, front) < 1.0f)
				serverLevel.m_46953_(front, true, this);
		}
	}

	/**
	 * Returns false only in DASH; WINDUP, GAP and RECOVERY all return true.
	 */
	@Override
	public boolean m_6094_() {
		// not pushable while dashing
		return this.phase != ChargePhase.DASH;
	}

	@Override
	protected void m_8099_() {
		// super.m_8099_ runs first; then movement goals go on f_21345_ and the 25-range,
		// through-wall target goal goes on f_21346_.
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
			.maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
		this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this).range(25.0).throughWall(true).attackOtherBaseMobs(false).build());
		this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
	}

	@Override
	protected boolean performAttack(LivingEntity target) {
		// Melee deals a flat 11, and the method returns true whatever m_6469_ returned.
		target.m_6469_(target.m_269291_().m_269333_(this), 11f);
		return true;
	}

	@Override
	protected void onRealDeath(DamageSource source) {}

	public static AttributeSupplier.Builder createAttributes() {
		// Same builder as the other degenerate mobs, but with 15 rather than 22 for f_22276_.
		return Mob.m_21552_()
			.m_22268_(Attributes.f_22276_, 15D)
			.m_22268_(Attributes.f_22281_, 11D)
			.m_22268_(Attributes.f_22284_, 6D)
			.m_22268_(Attributes.f_22279_, 0.26D)
			.m_22268_(Attributes.f_22277_, 35D);
	}

	/**
	 * An empty override, so the base m_7334_ behaviour never runs for this mob.
	 */
	@Override
	public void m_7334_(Entity entity) {}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
