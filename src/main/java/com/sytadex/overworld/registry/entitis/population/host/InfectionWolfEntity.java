/*
 * Defines a fast host mob that adds two timed skills on top of BaseHostEntity: a howl that buffs
 * nearby allies and may spawn more wolves, and a pounce that winds up, leaps, bites on contact and
 * then holds the target for 40 ticks. After super.m_8119_() runs, the same method drives the
 * skills in a fixed order: howl, pounce windup and leap, contact check, latch. The pounce steps
 * share pounceTarget, pounceWindup, pounceLanded, latchTicks and pounceCooldown. The contact check
 * reads the pounceTarget chosen when the windup began, and the latch reads it again after a hit.
 * The constructor tunes base flags and skills, then hands the instance to a stats consumer.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Infection Wolf — fast pouncer.
 *
 * Active abilities (via CorruptionSkillFx / CorruptionSkillUtil):
 *   1. Battle Howl — AoE pack-hype buff + small reinforcement summon.
 *   2. Pounce — telegraphed leap with a bite hit that applies Slowness/Bleed
 *      to the target ("latch") for a few seconds.
 *
 * Built on BaseHostEntity, so the horde-charge / flesh-pull / fake-death
 * systems from base stay intact.
 */
public class InfectionWolfEntity extends BaseHostEntity {
    /**
     * One GeckoLib animation cache per instance, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // ===== Battle Howl =====
    private static final int    HOWL_COOLDOWN         = 260;          // ~13s
    /**
     * Compared against countAllies(...) + 1, so with a value of 2 the howl fires once at least one
     * ally is counted within HOWL_RADIUS.
     */
    private static final int    HOWL_MIN_PACK         = 2;            // minimum pack size, counting itself
    private static final double HOWL_RADIUS           = 16.0;
    private static final int    HOWL_MAX_REINFORCEMENT = 2;           // max summons per howl
    /**
     * Reinforcements stop once countAllies reports this many. For example, 5 allies leave room for
     * 1 summon, and 3 allies allow 2, which is the limit set by HOWL_MAX_REINFORCEMENT.
     */
    private static final int    PACK_CAP              = 6;

    /**
     * Starts at 120 rather than HOWL_COOLDOWN, so a fresh wolf can first howl after 120 ticks; it
     * is reset to HOWL_COOLDOWN only after a howl actually fires.
     */
    private int howlCooldown = 120;

    // ===== Pounce =====
    private static final double POUNCE_MIN_RANGE = 3.0;
    private static final double POUNCE_MAX_RANGE = 9.0;
    private static final int    POUNCE_WINDUP    = 14;                 // ticks before the leap
    private static final int    POUNCE_COOLDOWN  = 120;
    private static final float  POUNCE_BITE_DAMAGE = 6.0F;

    private int pounceWindup   = -1;                                  // -1 idle, >=0 winding up
    private int pounceCooldown = 60;
    /**
     * Set false at each leap and true on a successful bite; while it is true tickPounceContact
     * does nothing, so one leap bites at most once.
     */
    private boolean pounceLanded = false;
    /**
     * Set when a windup starts and kept through the leap, contact check and latch; m_5448_() is
     * not re-read once it is chosen. It is cleared only when a windup or latch finds it null or
     * not m_6084_().
     */
    @Nullable private LivingEntity pounceTarget;

    // "Latched" state after a landed pounce — target is slowed/bled briefly.
    private int latchTicks = 0;

    /**
     * Base settings are written first and stats.accept(this) runs last, so the consumer supplied
     * at registration can override any of them.
     */
    public InfectionWolfEntity(EntityType<? extends PathfinderMob> type, Level level,
                               Consumer<InfectionWolfEntity> stats) {
        super(type, level);

        // Base survivability
        this.fakeDeathEnabled      = true;
        this.fakeDeathChance       = 50;
        this.fakeDeathDuration     = 45;
        this.defaultControllersEnabled = true;
        this.adaptationEnabled     = false;

        // Combat reach / cadence
        this.setHasWalkAnim(true);
        this.setWalkSpeed(1.0f);
        this.setRunSpeed(1.09f);
        this.setRunAnimSpeed(1.2f);
        this.setStopAiAtDist(true);
        this.setDoHurtDistance(2.0f);
        this.setDoHurtTime(18);

        // Only horde charge + flesh pull; no spit / bone burst.
        this.enableHordeCharge(3, 14.0)
            .enableFleshPull(0.85);

        stats.accept(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Skill logic runs only after the inherited update, and is skipped when m_9236_().f_46443_
        // is set or m_6084_() is false, so none of the cooldowns below advance in those cases.
        if (m_9236_().f_46443_ || !m_6084_()) return;

        // Order matters here. tickPounce may launch the leap before tickPounceContact checks for a
        // hit in the same call. A hit sets latchTicks to 40, and tickLatch starts counting that
        // down at once, so the 40 latch ticks include the tick of the bite.
        tickHowl();
        tickPounce();
        tickPounceContact();
        tickLatch();
    }

    // =============================================================================
    //  Howl
    // =============================================================================
    private void tickHowl() {
        // Once the cooldown reaches zero, the checks below run on every call until a howl
        // succeeds, because each failed check returns without resetting it.
        if (howlCooldown > 0) { howlCooldown--; return; }

        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) return;

        int pack = CorruptionSkillUtil.countAllies(this, HOWL_RADIUS);
        if (pack + 1 < HOWL_MIN_PACK) return;   // solo wolf doesn't howl

        // ---- VFX ----
        CorruptionSkillFx.pillar(m_9236_(), this.m_20182_(),
                2.0, CorruptionSkillUtil.CORRUPTION_RED, 16);
        CorruptionSkillFx.shockwaveRing(m_9236_(), this.m_20182_(),
                5.6, CorruptionSkillUtil.CORRUPTION_RED, 20);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12620_, 1.4f, 1.0f, 0.10f);

        // ---- Buff self + allies ----
        CorruptionSkillUtil.buffAllies(this, HOWL_RADIUS,
                MobEffects.f_19600_, 200, 1);
        CorruptionSkillUtil.buffAllies(this, HOWL_RADIUS,
                MobEffects.f_19596_, 200, 0);

        // ---- Reinforcement: summon a couple more wolves if the pack has room ----
        if (pack < PACK_CAP) {
            int spawnCount = Math.min(HOWL_MAX_REINFORCEMENT, PACK_CAP - pack);
            for (int i = 0; i < spawnCount; i++) {
                InfectionWolfEntity w = EntityTypeRegistry.INFECTION_WOLF.get().m_20615_(m_9236_());
                // A null from m_20615_ only skips that slot, so fewer than spawnCount wolves may
                // appear.
                if (w == null) continue;
                // Each summon lands on a random point of a ring 2.0 to 3.5 units around this wolf,
                // at its current height. For example, angle 0 with r = 2.0 places it 2.0 along +X.
                double angle = f_19796_.m_188500_() * Math.PI * 2;
                double r = 2.0 + f_19796_.m_188500_() * 1.5;
                double px = this.m_20185_() + Math.cos(angle) * r;
                double pz = this.m_20189_() + Math.sin(angle) * r;
                w.m_7678_(px, this.m_20186_(), pz, this.m_146908_(), 0.0f);
                // The summon gets this wolf's current target before m_7967_ adds it, so it joins
                // the same fight.
                w.m_6710_(target);
                CorruptionSkillFx.pillar(m_9236_(),
                        new Vec3(px, this.m_20186_(), pz),
                        1.2, CorruptionSkillUtil.CORRUPTION_RED, 10);
                m_9236_().m_7967_(w);
            }
        }

        howlCooldown = HOWL_COOLDOWN;
    }

    // =============================================================================
    //  Pounce
    // =============================================================================
    private void tickPounce() {
        // This cooldown ticks down on every call, including during windup and latch. For example,
        // a hit resets it to 120, and the 40-tick latch leaves 80 before the next windup can
        // start.
        if (pounceCooldown > 0) pounceCooldown--;

        // Active windup — crawl toward target and telegraph
        if (pounceWindup >= 0) {
            pounceWindup--;
            // Ramp charge across windup
            float warmup = 1.0f - (float) pounceWindup / POUNCE_WINDUP;
            // warmup grows as pounceWindup falls. Starting from 14, the first call gives 1 - 13/14
            // ≈ 0.07, and the leap call at -1 gives about 1.07, so chargeIn runs 15 times per
            // pounce.
            CorruptionSkillUtil.chargeIn(this, 1.6, 4, warmup);

            LivingEntity target = pounceTarget;
            // Losing the target mid-windup cancels the pounce without a leap and without setting
            // the cooldown.
            if (target == null || !target.m_6084_()) {
                pounceWindup = -1;
                pounceTarget = null;
                return;
            }
            CorruptionSkillUtil.faceTarget(this, target);

            // Leap exactly when windup expires
            if (pounceWindup < 0) {
                CorruptionSkillUtil.lungeAt(this, target, 0.72, 0.26);
                pounceLanded = false;
                // 扑空也进入冷却，命中时再从咬住起重新计
                pounceCooldown = POUNCE_COOLDOWN;
                CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12619_, 1.1f, 1.0f, 0.15f);
            }
            // Returning here keeps a new windup from being chosen in the same call that advanced
            // or finished one.
            return;
        }

        // Don't pounce while latched (already attached to target)
        if (latchTicks > 0) return;
        if (pounceCooldown > 0) return;

        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) return;
        // The range test uses the square root of m_20280_(target); a target nearer than 3.0 or
        // beyond 9.0 does not start a pounce.
        double dist = Math.sqrt(this.m_20280_(target));
        if (dist < POUNCE_MIN_RANGE || dist > POUNCE_MAX_RANGE) return;

        pounceTarget = target;
        // Setting the windup to 14 is all that starts a pounce; the leap itself happens in the
        // windup branch above on later calls.
        pounceWindup = POUNCE_WINDUP;
    }

    private void tickLatch() {
        if (latchTicks <= 0) return;
        latchTicks--;
        LivingEntity t = pounceTarget;
        // A dead or missing target ends the latch at once, with no release push.
        if (t == null || !t.m_6084_()) { latchTicks = 0; pounceTarget = null; return; }

        // While latched, apply slow + bleed
        CorruptionSkillUtil.slow(t, 10, 3);
        CorruptionSkillUtil.bleed(t, 40, 0);

        // Periodic bite damage
        if ((f_19797_ % 10) == 0) {
            CorruptionSkillUtil.strike(this, t, 1.5f, 0.0);
            CorruptionSkillFx.impact(m_9236_(), t.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 0.3f);
        }

        // Release → knockback back a bit
        if (latchTicks == 0) {
            Vec3 away = t.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1);
            // A near-zero horizontal offset, such as a target standing on the wolf, is replaced by
            // a vector built from this wolf's m_146908_(), so the following m_82541_ call has a
            // direction to work with.
            if (away.m_82556_() < 1e-4) away = Vec3.m_82498_(0, this.m_146908_());
            Vec3 n = away.m_82541_();
            // The target is pushed 0.9 along the flattened direction and 0.42 upward, and f_19864_
            // is set alongside the push.
            t.m_20334_(n.f_82479_ * 0.9, 0.42, n.f_82481_ * 0.9);
            t.f_19864_ = true;
            CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12617_, 1.2f, 1.2f, 0.20f);
        }
    }

    /** Checks each tick whether the pouncing wolf has hit its target; on a hit, bites and latches on. */
    private void tickPounceContact() {
        // Does nothing once this leap has landed or while a latch is running.
        if (pounceLanded || latchTicks > 0) return;
        LivingEntity t = pounceTarget;
        if (t == null || !t.m_6084_()) return;

        // Contact check with a slightly inflated hitbox.
        double hSpeedSq = this.m_20184_().m_165925_();   // horizontal speed^2
        // 0.04 is 0.2 squared, so a horizontal speed under 0.2 can never bite.
        if (hSpeedSq < 0.04) return;                     // still mid-windup sliding, not an actual pounce
        if (!this.m_20191_().m_82377_(0.4, 0.3, 0.4).m_82381_(t.m_20191_())) return;

        // If strike returns false nothing changes, so the contact test repeats on later calls
        // while the speed and overlap last.
        if (CorruptionSkillUtil.strike(this, t, POUNCE_BITE_DAMAGE, 0.0)) {
            pounceLanded = true;
            // The cooldown restarts from the bite, so after a hit the wait is measured from the
            // latch rather than from the leap.
            latchTicks = 40;
            pounceCooldown = POUNCE_COOLDOWN;
            CorruptionSkillFx.impact(m_9236_(), t.m_20182_(),
                    CorruptionSkillUtil.CORRUPTION_RED, 0.6f);
            CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12617_, 1.1f, 1.3f, 0.10f);
        }
    }

    /**
     * Registers FloatGoal, SmartMoveGoal and RandomWanderGoal in f_21345_ at 0, 2 and 3, and
     * SmartTargetGoal in f_21346_ at 1. The target goal searches 25 through walls and skips other
     * base mobs.
     */
    @Override protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
                .maxJumpHeight(1).maxJumpWidth(5)
                .avoidDangerousFluids(true).debug(false).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
                .range(25).throughWall(true).attackOtherBaseMobs(false).build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12));
    }

    /**
     * Runs the inherited attack first, then deals a flat 5.0 more through m_6469_ with a source
     * built from this wolf, and reports success whatever that call returned.
     */
    @Override protected boolean performAttack(LivingEntity target) {
        super.performAttack(target);
        target.m_6469_(target.m_269291_().m_269333_(this), 5.0f);
        return true;
    }

    @Override protected void onFakeDeathEnd() { super.onFakeDeathEnd(); }
    /**
     * Real death triggers nothing extra, while the fake-death end only defers to the base class.
     */
    @Override protected void onRealDeath(DamageSource damageSource) { /* no death skills */ }

    /**
     * Both hosts use the same values here except the first attribute, which is 7.0 for the wolf
     * against 15.0 for the zombie.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 7.0D)
                .m_22268_(Attributes.f_22281_, 11.0D)
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.26D)
                .m_22268_(Attributes.f_22277_, 35.0);
    }

    /**
     * The empty body means the inherited m_7334_ behaviour never runs for this wolf.
     */
    @Override public void m_7334_(Entity collidedEntity) { /* none */ }
    @Override public boolean m_6094_() {
        // Not pushable while latched
        return latchTicks <= 0;
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    @Nullable @Override protected SoundEvent m_5592_() { return SoundEvents.f_12618_; }
    @Nullable @Override protected SoundEvent m_7515_() { return SoundEvents.f_12617_; }
    @Nullable @Override protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12621_; }
    @Override protected void m_7355_(BlockPos pos, BlockState b) {
        this.m_5496_(SoundEvents.f_12624_, 0.15F, 1);
    }
}
