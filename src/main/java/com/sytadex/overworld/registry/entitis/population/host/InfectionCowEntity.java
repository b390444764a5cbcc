/*
 * Defines a host with a charge attack, run as a four-state machine on the side where f_46443_ is
 * false. IDLE waits until the cooldown is over and a target is between 3.0 and 10.0 away and
 * passes m_142582_. WINDUP then telegraphs for 22 calls, CHARGING drives the entity forward for at
 * most 45 calls, and RECOVERY waits 40 calls before returning to IDLE with a new random cooldown.
 * m_8119_ lowers the cooldown and dispatches on chargeState after the superclass has run. While
 * charging, ramInto strikes valid entities near the bounds and can break weak blocks ahead, and a
 * wall hit ends the charge with self-damage and debuffs.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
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

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectionCowEntity extends BaseHostEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Compared with the square root of m_20280_; a target 2.5 away is too close to charge and one
     * 10.5 away is too far.
     */
    private static final double CHARGE_RANGE = 10.0;
    private static final double CHARGE_MIN_RANGE = 3.0;
    /**
     * Windup length in calls, and also the divisor that turns chargeTimer into the progress passed
     * to chargeIn.
     */
    private static final int CHARGE_WINDUP = 22;
    /**
     * Upper bound on charge length; a wall hit ends the charge sooner.
     */
    private static final int CHARGE_MAX_TICKS = 45;
    /**
     * Calls spent in RECOVERY before IDLE resumes with a new cooldown.
     */
    private static final int CHARGE_RECOVERY = 40;
    /**
     * Written straight into the horizontal velocity on each CHARGING call; the vertical part is
     * kept.
     */
    private static final double CHARGE_SPEED   = 0.62;
    /**
     * Damage per strike, passed to CorruptionSkillUtil.strike together with a knockback of 1.4.
     */
    private static final float CHARGE_DAMAGE = 9.0F;

    /**
     * Cycle is IDLE, WINDUP, CHARGING, RECOVERY, then IDLE again; chargeTimer belongs to whichever
     * state is active.
     */
    private enum ChargeState { IDLE, WINDUP, CHARGING, RECOVERY }
    private ChargeState chargeState = ChargeState.IDLE;
    private int chargeTimer = 0;
    /**
     * Zero lets IDLE start a charge; it is set only when RECOVERY ends.
     */
    private int chargeCooldown = 0;
    private int rammedThisCharge = 0; // hits landed during the current charge

    public InfectionCowEntity(EntityType<? extends PathfinderMob> entityType, Level level, Consumer<InfectionCowEntity> customInitializer) {
        super(entityType, level);
        this.fakeDeathEnabled = true;
        this.fakeDeathChance = 50;
        this.fakeDeathDuration = 45;
        this.defaultControllersEnabled = true;
        this.adaptationEnabled = false;
        this.setHasWalkAnim(true);
        this.setWalkSpeed(1.0f);
        this.setRunSpeed(1.09f);
        this.setRunAnimSpeed(1.2f);
        this.setStopAiAtDist(true);
        this.setDoHurtDistance(2.0f);
        this.setDoHurtTime(18);
        this.enableHordeCharge(3, 12.0).enableLifesteal(0.25f);
        // customInitializer runs after all defaults, including the horde charge and the 0.25
        // lifesteal, so it sees them already set.
        customInitializer.accept(this);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder<PathfinderMob>(this).maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder<PathfinderMob>(this).range(25).throughWall(true).attackOtherBaseMobs(false).build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The state machine pauses while m_6084_ is false and never runs on the f_46443_ side.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        // Lowered before the switch, so the IDLE check later in the same call sees the reduced
        // value.
        if (chargeCooldown > 0) chargeCooldown--;

        switch (chargeState) {
            case IDLE -> tickChargeIdle();
            case WINDUP -> tickChargeWindup();
            case CHARGING -> tickCharging();
            case RECOVERY -> tickChargeRecovery();
        }
    }

    private void tickChargeIdle() {
        if (chargeCooldown > 0) return;
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // The root turns m_20280_ into a distance in blocks; for example 49 gives 7.0, which is
        // inside the 3.0 to 10.0 window.
        double dist = Math.sqrt(this.m_20280_(target));
        if (dist < CHARGE_MIN_RANGE || dist > CHARGE_RANGE) return;
        // If any gate fails, the state stays IDLE and the checks run again on the next call.
        if (!this.m_142582_(target)) return;

        // Start wind-up
        chargeState = ChargeState.WINDUP;
        chargeTimer = CHARGE_WINDUP;
        CorruptionSkillUtil.faceTarget(this, target);
    }

    private void tickChargeWindup() {
        chargeTimer--;
        // The timer drops first, so progress runs from 1/22 ≈ 0.045 on the first call to 1.0 on
        // the last; chargeTimer 11 gives 0.5.
        float progress = 1.0f - (float) chargeTimer / CHARGE_WINDUP;

        // Rumble particles
        CorruptionSkillUtil.chargeIn(this, 2.0, 5, progress);
        CorruptionSkillFx.shockwaveRing(this.m_9236_(), this.m_20182_(), 1.2, CorruptionSkillUtil.CORRUPTION_RED, 10);

        // Telegraph sound
        if (f_19797_ % 6 == 0) {
            CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11830_, 0.9f, 0.7f, 0.15f);
        }

        // Face target during windup
        LivingEntity target = this.m_5448_();
        // Facing is refreshed on each windup call; tickCharging then takes its direction from the
        // current heading, not from the target.
        if (target != null) CorruptionSkillUtil.faceTarget(this, target);

        if (chargeTimer <= 0) {
            chargeState = ChargeState.CHARGING;
            chargeTimer = CHARGE_MAX_TICKS;
            rammedThisCharge = 0;
            CorruptionSkillUtil.burst(this, 1.6, 14, 0.3);
            CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12363_, 1.0f, 1.1f, 0.1f);
        }
    }

    private void tickCharging() {
        chargeTimer--;

        // Forward push
        Vec3 forward = Vec3.m_82498_(0, this.m_146908_());
        Vec3 motion = this.m_20184_();
        // Only x and z are replaced, so the vertical motion carries over; a unit forward of (0, 0,
        // 1) gives a z velocity of 0.62.
        this.m_20334_(forward.f_82479_ * CHARGE_SPEED, motion.f_82480_, forward.f_82481_ * CHARGE_SPEED);
        this.f_19812_ = true;
        this.f_19864_ = true;

        // Ram collision check
        ramInto();

        // Trail dust
        CorruptionSkillFx.breath(this.m_9236_(), this.m_20182_().m_82520_(0, 0.4, 0), forward, 1.5, CorruptionSkillUtil.CORRUPTION_RED, 6);

        // Hit wall or time out
        boolean wallHit = f_19862_ && (f_19797_ % 2 == 0);
        // wallHit needs f_19862_ on an even f_19797_, so a contact first seen on an odd value can
        // end the charge one call later at the earliest.
        if (chargeTimer <= 0 || wallHit) {
            if (wallHit) {
                // A wall hit costs the cow 4.0 damage plus nausea and slowness; a timeout ends the
                // charge without them.
                this.m_6469_(this.m_269291_().m_269515_(), 4.0f);
                CorruptionSkillUtil.nausea(this, 80, 1);
                CorruptionSkillUtil.slow(this, 60, 2);
                CorruptionSkillFx.impact(this.m_9236_(), this.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 1.0f);
                CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11668_, 1.0f, 0.7f, 0.1f);
            }
            endCharge();
        }
    }

    private void ramInto() {
        AABB hitBox = this.m_20191_().m_82377_(0.35, 0.2, 0.35);
        List<LivingEntity> hits = this.m_9236_().m_45976_(LivingEntity.class, hitBox);

        // No per-target memory is kept, so a target that stays in the box can be struck on every
        // CHARGING call in which strike reports a hit.
        for (LivingEntity target : hits) {
            if (!CorruptionSkillUtil.isValidTarget(this, target)) continue;
            boolean hit = CorruptionSkillUtil.strike(this, target, CHARGE_DAMAGE, 1.4);
            if (hit) {
                rammedThisCharge++;
                CorruptionSkillUtil.corrupt(target, 140, 1);
                CorruptionSkillUtil.nausea(target, 60, 0);
                CorruptionSkillFx.impact(this.m_9236_(), target.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 0.7f);
                CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12313_, 1.0f, 0.8f, 0.1f);
            }
        }

        // Block breaking
        if (this.m_9236_() instanceof ServerLevel serverLevel && f_19862_) {
            BlockPos front = this.m_20183_().m_121945_(this.m_6350_());
            BlockState state = serverLevel.m_8055_(front);
            // The first comparison excludes any m_60800_ value below 0, the second requires it to
            // be under 1.0, and canDestroy must also accept the state.
            if (canDestroy(state) && state.m_60800_(serverLevel, front) >= 0 && state.m_60800_(serverLevel, front) < 1.0f) {
                serverLevel.m_46953_(front, true, this);
            }
        }
    }

    private void tickChargeRecovery() {
        chargeTimer--;
        if (chargeTimer <= 0) {
            chargeState = ChargeState.IDLE;
            // A new cooldown of 60 plus m_188503_(40), so the wait in IDLE varies from charge to
            // charge.
            chargeCooldown = 60 + this.f_19796_.m_188503_(40);
        }
    }

    private void endCharge() {
        chargeState = ChargeState.RECOVERY;
        chargeTimer = CHARGE_RECOVERY;
        // Keeps 30% of the current velocity; a 0.62 charge speed drops to 0.186 as RECOVERY
        // begins.
        this.m_20256_(this.m_20184_().m_82490_(0.3)); // slow down
    }

    // Cannot be pushed while charging
    @Override
    public boolean m_6094_() { return chargeState != ChargeState.CHARGING; }

    @Override
    protected boolean performAttack(LivingEntity target) {
        super.performAttack(target);
        // A fixed 4.0 on top of whatever super.performAttack does. The call always reports success.
        target.m_6469_(target.m_269291_().m_269333_(this), 4.0F);
        return true;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11830_;
    }

    @Override
    protected @NotNull SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_11832_;
    }

    @Override
    protected @NotNull SoundEvent m_5592_() {
        return SoundEvents.f_11831_;
    }

    @Override
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState block) {
        this.m_5496_(SoundEvents.f_11834_, 0.15f, 1.0f);
    }

    @Override
    protected void onFakeDeathEnd() {
        super.onFakeDeathEnd();
    }

    protected void onRealDeath(DamageSource damagesource) {
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22281_, 11.0)
                .m_22268_(Attributes.f_22284_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 35.0);
    }

    @Override
    public void m_7334_(Entity entity) {
        // 不被其他实体推动
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
