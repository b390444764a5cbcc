/*
 * A degenerate cow that adds two server-side skills to its base behaviour. Each server tick, while
 * alive, it counts down two cooldowns, then checks rage and then sacrifice. Rage toggles buff
 * effects and full knockback resistance when its health ratio crosses a threshold. Sacrifice
 * trades 40 percent of current health for a bleeding corruption dart aimed at its target. Its
 * melee attack deals a flat 10 damage instead of the base corruption effect, and the constructor's
 * consumer runs last so callers can adjust the defaults it sets.
 */
package com.sytadex.overworld.registry.entitis.population.degenerate;

import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionDart;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DegenerateCowEntity extends BaseDegenerateEntity {

    /**
     * GeckoLib cache owned by this instance and returned at the end of the class.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // ── Self-Rage ──
    private static final float  RAGE_THRESHOLD = 0.5f;   // 50% HP
    private static final int    RAGE_DURATION  = 200;     // 10 seconds
    private static final double RAGE_SPEED     = 1.5;
    private static final int    RAGE_SPEED_DURATION = 200;
    /**
     * Holds the last rage state applied; tickRage only acts when the health check disagrees with
     * it.
     */
    private boolean raging = false;
    private int rageCooldown = 0;

    // ── Corruption Sacrifice (blood cost -> corruption dart) ──
    // Costs HP and fires a corruption dart at the target.
    private static final int   SACRIFICE_COOLDOWN   = 150;  // 7.5 seconds
    private static final float SACRIFICE_HEALTH_COST = 0.4f;  // 40% of current HP lost
    private static final float SACRIFICE_DAMAGE_RATIO = 0.55f; // dart deals 55% of HP cost
    private static final float SACRIFICE_MIN_DAMAGE = 8f;
    private static final float SACRIFICE_MAX_DAMAGE = 45f;
    private static final double SACRIFICE_RANGE = 20.0;     // max target distance
    private int sacrificeCooldown = 80; // first ready sooner than a full cycle

    /**
     * Sets a fake-death chance of 50 and a 45-tick fake death; consumer.accept comes last, so its
     * changes override these defaults.
     */
    public DegenerateCowEntity(EntityType<? extends PathfinderMob> entityType, Level level,
                               Consumer<DegenerateCowEntity> consumer) {
        super(entityType, level);
        this.adaptationEnabled    = false;
        this.fakeDeathEnabled     = true;
        this.fakeDeathChance      = 50;
        this.fakeDeathDuration    = 45;
        this.defaultControllersEnabled = true;
        this.adaptationEnabled    = false;
        this.setHasWalkAnim(false);
        this.setRunSpeed(0.8f);
        this.setStopAiAtDist(true);
        this.setDoHurtDistance(2.0f);
        this.setDoHurtTime(18);
        consumer.accept(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Skills and cooldowns run only on the server and only while alive. Cooldowns count down
        // before the skills, so the starting sacrificeCooldown of 80 lets the first sacrifice run
        // on the 80th live server tick.
        if (m_9236_().f_46443_ || !m_6084_()) return;
        if (rageCooldown > 0) rageCooldown--;
        if (sacrificeCooldown > 0) sacrificeCooldown--;
        tickRage();
        tickSacrifice();
    }

    // ─────────────────────────────────────────────────────────────────────
    // At low health the cow snaps into a raging berserk state.

    private void tickRage() {
        boolean shouldRage = CorruptionSkillUtil.healthRatio(this) <= RAGE_THRESHOLD;
        // Acts only on a change of state, so the effects, burst and sound fire once per crossing
        // rather than every tick.
        if (shouldRage == raging) return;
        // The cooldown can stop the cow from entering rage but never from leaving it.
        if (shouldRage && rageCooldown > 0) return;

        raging = shouldRage;
        if (raging) {
            // Both effects last 200 ticks at amplifier 1, so they can run out while the cow stays
            // below the threshold; they are not reapplied until it leaves and re-enters rage.
            CorruptionSkillUtil.applyEffect(this, MobEffects.f_19600_, RAGE_DURATION, 1);
            CorruptionSkillUtil.applyEffect(this, MobEffects.f_19596_, RAGE_SPEED_DURATION, 1);
            AttributeInstance knockbackRes = this.m_21051_(Attributes.f_22278_);
            // Base knockback resistance goes to 1.0 while raging and back to 0.0 on leaving rage;
            // the attribute may be absent, hence the null checks.
            if (knockbackRes != null) knockbackRes.m_22100_(1.0);
            CorruptionSkillUtil.burst(this, 2.2, 24, 0.4);
            CorruptionSkillFx.shockwaveRing(m_9236_(), m_20182_(), 2.5d, CorruptionSkillUtil.CORRUPTION_RED, 24);
            CorruptionSkillUtil.playSoundPitched(this,
                    SoundEvents.f_12363_, 1.3f, 0.8f, 0.1f);
        } else {
            AttributeInstance knockbackRes = this.m_21051_(Attributes.f_22278_);
            if (knockbackRes != null) knockbackRes.m_22100_(0.0);
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    // The cow trades part of its health for a corruption dart aimed at its
    // current target.

    private void tickSacrifice() {
        if (sacrificeCooldown > 0) return;
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // The squared distance is rooted so it compares in blocks against SACRIFICE_RANGE.
        double dist = Math.sqrt(this.m_20280_(target));
        if (dist > SACRIFICE_RANGE) return;

        // Don't sacrifice when already at critical health.
        float health = this.m_21223_();
        // Refuses at 25 percent of max health or less, which is 7 or less with the 28 max health
        // set below.
        if (health <= this.m_21233_() * 0.25f) return;

        // Worked example at a full 28 health: the cost is 11.2, the raw damage of 6.16 is clamped
        // up to 8, and 16.8 health is left. Reaching the 45 cap needs a cost above about 81.8.
        float cost = health * SACRIFICE_HEALTH_COST;
        float damage = Math.max(SACRIFICE_MIN_DAMAGE,
                Math.min(SACRIFICE_MAX_DAMAGE, cost * SACRIFICE_DAMAGE_RATIO));

        // Health is set directly and never below 1, so the sacrifice itself cannot kill; the loss
        // can bring on rage in tickRage on a later tick.
        this.m_21153_(Math.max(1f, health - cost));

        CorruptionSkillFx.bloodMist(m_9236_(), m_20182_(), 20);
        CorruptionSkillFx.pillar(m_9236_(), m_20182_(), 1.6d, CorruptionSkillUtil.CORRUPTION_RED, 14);
        CorruptionSkillUtil.playSoundPitched(this,
                SoundEvents.f_11832_, 1.4f, 0.7f, 0.1f);

        // The dart lasts 60 ticks and leaves a pool scaled to 8 percent of its damage, which is
        // 0.64 for the minimum 8.
        CorruptionDart dart = CorruptionDart.shoot(
                        m_9236_(), this, target, 1.0f, 0xFFFF2A2A, 0.5f, false)
                .setDamage(damage)
                .setMaxLifetime(60)
                .withPool(2f, 60, damage * 0.08f);
        // Hits also apply 140 ticks of bleeding at amplifier 1.
        dart.setHitEffect(RegisterEffect.BLEEDING.get(), 140, 1);
        m_9236_().m_7967_(dart);

        // The cooldown resets only after a dart is fired; any early return leaves it at 0, so the
        // check repeats every tick.
        sacrificeCooldown = SACRIFICE_COOLDOWN;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority: floating, then smart movement, then wandering. The target
        // goal searches 25 blocks through walls, farther than the 20-block sacrifice range.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
                .maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
                .range(25.0).throughWall(true).attackOtherBaseMobs(false).build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12));
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // Deals a flat 10 damage as a mob attack from this cow, replacing the base corruption
        // effect, and returns true.
        target.m_6469_(target.m_269291_().m_269333_(this), 10f);
        return true;
    }

    @Override
    protected void onFakeDeathStart() {
        super.onFakeDeathStart();
    }

    @Override
    protected void onFakeDeathEnd() {
        super.onFakeDeathEnd();
    }

    @Override
    protected void onRealDeath(DamageSource damageSource) { }

    public static AttributeSupplier.Builder createAttributes() {
        // Sets max health 28, attack damage 11, armor 4, movement speed 0.26 and follow range 35;
        // the sacrifice thresholds scale from the 28.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 28.0)
                .m_22268_(Attributes.f_22281_, 11.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 35.0);
    }

    /**
     * Empty, so contact with other entities causes no push from this cow's side.
     */
    @Override
    public void m_7334_(Entity entity) { }

    // ── GeckoLib ──────────────────────────────────────────────────────────

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
