/*
 * Defines a melee mob whose m_8119_ update runs a hook skill as a small state machine. Once
 * hookCooldown is spent and the m_5448_ target is 4.0 to 13.0 away, a 20-step windup faces the
 * target, then launchHook spawns a CuboidEntity moving toward it. The hook's hit callback and a
 * fallback countdown in tickHookContact both lead to applyHookDrag, where the hookLanded flag lets
 * each launch damage, pull, slow and bleed a target at most once. Melee runs through animation:
 * performAttack only triggers the attack animation, and its "attack" keyframe, routed through
 * onKeyframeTrigger, deals the damage and may chain fullyCustomAttack.
 */
package com.sytadex.overworld.registry.entitis.population.refactored;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;
import com.sytadex.overworld.registry.entitis.population.skill.CuboidEntity;
import com.sytadex.utils.entity.CorruptionAreaAttackUtil;

import java.util.function.Consumer;

import javax.annotation.Nullable;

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
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Long-Arm Beast — melee mob with a grapple.
 *
 * Kit:
 *   - Normal melee     : attack-damage hit; a landed hit has a 15% chance to follow up
 *                        with a CylindricalSector area attack.
 *   - Hook             : after a windup, launches a cuboid toward a target at range.
 *                        The target takes damage, is slowed, bleeds and is pulled
 *                        toward the caster.
 *   - Fake death       : 50% chance.
 */
public class LongArmBeastEntity extends BaseRefactoredEntity {

    /**
     * One cache per entity instance, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // ── Hook skill state ──
    private static final int HOOK_COOLDOWN = 140;   // 7 seconds
    private static final double HOOK_MIN_RANGE = 4.0;  // minimum hook distance
    private static final double HOOK_MAX_RANGE = 13.0; // grapple range
    private static final int HOOK_WINDUP = 20;      // 1 second telegraph
    private static final int HOOK_TRAVEL = 10;      // ticks for hook to reach target
    private static final float HOOK_DAMAGE = 7.0f;

    /**
     * Starts at 60 rather than 0, so a freshly created beast waits 60 update calls before it can
     * begin its first windup.
     */
    private int hookCooldown = 60;
    /**
     * Set to HOOK_WINDUP (20) to start charging; -1 means idle, and the launch happens on the call
     * that takes it from 0 to -1.
     */
    private int hookWindup = -1;    // >= 0 while charging / launching
    /**
     * Reset to false by each launch and set true on the first accepted drag, so a second callback
     * hit or the fallback cannot drag again.
     */
    private boolean hookLanded = false;
    /**
     * Held only for the fallback drag in tickHookContact; cleared when that drag runs or the
     * target fails m_6084_.
     */
    @Nullable private LivingEntity hookTarget;

    // ── Construction ────────────────────────────────────────────────────

    public LongArmBeastEntity(EntityType<? extends PathfinderMob> type,
                              Level level,
                              Consumer<LongArmBeastEntity> attributesSetter) {
        super(type, level);
        this.adaptationEnabled = false;
        this.fakeDeathEnabled = true;
        this.fakeDeathChance = 50;     // 50% fake death
        this.fakeDeathDuration = 45;   // 2.25 seconds
        this.defaultControllersEnabled = false;
        this.setHasWalkAnim(false);
        this.setWalkSpeed(1.8f);
        this.setRunSpeed(1.8f);
        this.setStopAiAtDist(true);
        this.setDoHurtDistance(2.5f);
        this.setDoHurtTime(8);

        // Runs after every flag above is set, so the callback sees a fully configured entity.
        attributesSetter.accept(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below, including cooldown countdown and hook logic, is skipped when
        // m_9236_().f_46443_ is set or m_6084_ is false.
        if (m_9236_().f_46443_ || !m_6084_()) return;

        if (hookCooldown > 0) hookCooldown--;

        // ── Hook windup / launch ──
        if (hookWindup >= 0) {
            hookWindup--;
            // Charge-in telegraph
            float progress = 1.0f - (hookWindup / (float) HOOK_WINDUP);
            CorruptionSkillUtil.chargeIn(this, 2.0, 5, progress);
            // Because the decrement happens first, this equals 19 only on the first windup call,
            // so the animation fires once per windup.
            if (hookWindup == HOOK_WINDUP - 1) triggerAnim("attack_controller", "attack_trigger");
            // Face target during windup
            LivingEntity target = m_5448_();
            if (target != null) CorruptionSkillUtil.faceTarget(this, target);

            // The target used is whatever m_5448_ returns on this final call; if none is usable,
            // the shorter 40-step cooldown replaces the full 140.
            if (hookWindup < 0) {
                // Launch at the target held when the windup ends
                if (target == null || !target.m_6084_()) {
                    hookCooldown = 40;
                    return;
                }
                launchHook(target);
            }
            // Returning here keeps the contact countdown and the hook decision from running while
            // charging.
            return;
        }

        // ── Tick hook flight between windup-end and landing ──
        tickHookContact();

        // ── Hook AI decision ──
        if (hookWindup < 0 && hookCooldown <= 0) {
            LivingEntity target = m_5448_();
            if (target != null && target.m_6084_()) {
                // m_20280_ is a squared distance, so the root is compared with the ranges; a
                // squared value of 100 gives 10.0, inside 4.0..13.0, and starts the windup.
                double dist = Math.sqrt(m_20280_(target));
                if (dist >= HOOK_MIN_RANGE && dist <= HOOK_MAX_RANGE) {
                    hookWindup = HOOK_WINDUP;
                }
            }
        }
    }

    private void launchHook(LivingEntity target) {
        CuboidEntity hook = EntityTypeRegistry.CUBOID.get().m_20615_(m_9236_());
        // Returning here leaves hookCooldown, hookTarget and the contact timer unchanged, so no
        // cooldown is spent on a failed spawn.
        if (hook == null) return;

        // Spawn at chest level
        Vec3 spawn = m_20182_().m_82520_(0, m_20206_() * 0.7, 0);
        hook.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        hook.setSize(0.4f, 0.4f, 1.4f);
        hook.setOwner(this);
        hook.setMaxAge(16);
        // Travel time in ticks
        hook.moveTo(target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0), HOOK_TRAVEL);
        // The callback can run for any entity the hook touches, not only hookTarget; hits on the
        // caster itself are ignored.
        hook.setOnHit((self, hitTarget) -> {
            if (hitTarget == this) return;
            // Damage + slow + pull
            applyHookDrag(hitTarget);
        });
        m_9236_().m_7967_(hook);

        hookTarget = target;
        hookLanded = false;
        // Gives 14 countdown calls, four more than HOOK_TRAVEL, before tickHookContact forces the
        // drag if the callback never landed one.
        hookContactTimer = HOOK_TRAVEL + 4; // small buffer for hit detection
        hookCooldown = HOOK_COOLDOWN;

        // Visual feedback — particle trail toward the target
        CorruptionSkillFx.breath(m_9236_(), spawn, target.m_20182_().m_82546_(spawn).m_82541_(),
                4.0, CorruptionSkillUtil.CORRUPTION_RED, 12);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11941_, 1.0f, 0.8f, 0.1f);
    }

    private int hookContactTimer = 0;

    /**
     * Counts hookContactTimer down by one per call; reaching 0 applies the drag directly, which
     * applyHookDrag skips if the hook's callback already set hookLanded.
     */
    private void tickHookContact() {
        if (hookContactTimer <= 0) return;
        hookContactTimer--;
        LivingEntity target = hookTarget;
        if (target == null || !target.m_6084_()) { hookTarget = null; hookContactTimer = 0; return; }

        // Fallback drag once the timer runs out
        if (hookContactTimer == 0) {
            applyHookDrag(target);
            hookTarget = null;
        }
    }

    private void applyHookDrag(LivingEntity target) {
        if (hookLanded) return;
        if (!CorruptionSkillUtil.isValidTarget(this, target)) return;
        // Set before the strike, so a strike that returns false still uses up this launch and the
        // fallback will not retry.
        hookLanded = true;

        // When strike reports failure, the pull, slow, bleed, effects and sound are all skipped.
        if (!CorruptionSkillUtil.strike(this, target, HOOK_DAMAGE, 0.0)) return;
        // Pull toward caster heavily
        Vec3 anchor = m_20182_().m_82549_(Vec3.m_82498_(0.0f, m_146908_())
                .m_82490_(2.0));
        CorruptionSkillUtil.pull(anchor, target, 0.95, 0.35);
        CorruptionSkillUtil.slow(target, 60, 2);
        // Grappled victims bleed
        CorruptionSkillUtil.bleed(target, 60, 0);

        CorruptionSkillFx.impact(m_9236_(), target.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 0.7f);
        CorruptionSkillFx.breath(m_9236_(), target.m_20182_(),
                m_20182_().m_82546_(target.m_20182_()).m_82541_(), 2.0, CorruptionSkillUtil.CORRUPTION_RED, 8);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11744_, 1.0f, 0.9f, 0.1f);
    }

    // ── Animation controllers ───────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement_controller", 5,
                (AnimationState<LongArmBeastEntity> state) -> {
                    // Movement animation stops while m_21224_ holds or during fake death, leaving
                    // the die controller in charge.
                    if (this.m_21224_() || this.isFakeDying())
                        return PlayState.STOP;
                    return state.setAndContinue(this.isActuallyMoving
                            ? RawAnimation.begin().thenLoop("walk")
                            : RawAnimation.begin().thenLoop("idle"));
                }).setAnimationSpeed(1.2F));
        // Its state handler always returns STOP, so this controller plays only when attack_trigger
        // is fired; its instruction keyframes are where melee damage and the hook windup animation
        // meet.
        controllers.add(new AnimationController<>(this, "attack_controller", 5,
                state -> PlayState.STOP)
                .triggerableAnim("attack_trigger", RawAnimation.begin().thenPlay("attack"))
                .setAnimationSpeed(0.9F)
                .setCustomInstructionKeyframeHandler((event) ->
                        this.onKeyframeTrigger(event.getKeyframeData().getInstructions())));
        // Plays ANIM_DIE continuously while isFakeDying is true and also exposes it as a trigger.
        controllers.add(new AnimationController<>(this, "die_controller", 5,
                state -> this.isFakeDying() ? state.setAndContinue(ANIM_DIE) : PlayState.STOP)
                .triggerableAnim("die_trigger", ANIM_DIE)
                .setCustomInstructionKeyframeHandler((event) ->
                        this.onKeyframeTrigger(event.getKeyframeData().getInstructions())));
    }

    // ── AI goals ────────────────────────────────────────────────────────

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
                .maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        // Target selection searches 25.0 around, sees through walls and leaves other base mobs
        // alone.
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
                .range(25.0).throughWall(true).attackOtherBaseMobs(false).build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }

    // ── Attack ──────────────────────────────────────────────────────────

    @Override
    protected boolean performAttack(LivingEntity target) {
        // Only starts the animation; damage is dealt later by the "attack" keyframe, so returning
        // true does not mean a hit landed.
        if (target == null || !target.m_6084_()) return false;
        this.triggerAnim("attack_controller", "attack_trigger");
        return true;
    }

    @Override
    public void onKeyframeTrigger(String instruction) {
        super.onKeyframeTrigger(instruction);
        // Keyframe effects run only when m_9236_().f_46443_ is false; the base handler above still
        // runs in both cases.
        if (this.m_9236_().f_46443_) return;

        switch (instruction) {
            case "attack" -> {
                LivingEntity target = m_5448_();
                if (target == null || !target.m_6084_()) return;
                // 钩爪蓄力也播放同一动画：近战够不着的目标不受这一击
                if (this.m_20280_(target) > doHurtDistance * doHurtDistance) return;
                // Reads the f_22281_ attribute, which createAttributes sets to 11.0.
                float damage = (float) this.m_21133_(Attributes.f_22281_);
                boolean hit = target.m_6469_(
                        this.m_269291_().m_269333_(this), damage);
                // The follow-up needs both an accepted hit from m_6469_ and a m_188501_ roll below
                // 0.15f.
                if (hit && this.f_19796_.m_188501_() < 0.15f) {
                    fullyCustomAttack();
                }
            }
            case "die_end" -> {}
            default -> {}
        }
    }

    /**
     * Cylindrical sector sweep that can follow a landed melee hit.
     */
    public void fullyCustomAttack() {
        // A 120 degree sector reaching 3.2 horizontally and vertically, dealing 10.0 to 15.0 with
        // attenuation 0.8f, sparing its own kind but hitting players, and allowed to break blocks
        // while protectGround is on.
        CorruptionAreaAttackUtil.CylindricalSectorConfig attackConfig =
                CorruptionAreaAttackUtil.CylindricalSectorConfig.builder(this)
                        .horizontalRange(3.2f)
                        .verticalRange(3.2f)
                        .angle(120.0f)
                        .damage(10.0f, 15.0f)
                        .damageLevel(1)
                        .setHealthDamage(1.0f)
                        .knockback(new Vec3(0.5, 0.3, 0.5))
                        .excludeSameKind(true)
                        .includePlayers(true)
                        .damageAttenuation(true)
                        .attenuationFactor(0.8f)
                        .applyKnockback(true)
                        .destroyBlocks(true)
                        .includeLiquids(true)
                        .hurtTick(true)
                        .protectGround(true)
                        .build();
        CorruptionAreaAttackUtil.executeCustomDirtBreakAttack(attackConfig);
    }

    // ── Fake death ──────────────────────────────────────────────────────

    @Override
    protected void onFakeDeathEnd() {
        super.onFakeDeathEnd();
    }

    @Override
    protected void onRealDeath(DamageSource damageSource) { }

    // ── Adaptation override ─────────────────────────────────────────────

    @Override
    protected int getAdaptationThreshold() {
        // These fixed values replace the base ones, although the constructor sets
        // adaptationEnabled to false.
        return 8;
    }

    @Override
    protected float getAdaptationFactor() {
        return 0.95f;
    }

    // ── Attributes ──────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Mob.m_21552_ builder and overrides six attributes; f_22281_ at 11.0 is
        // the melee damage used in onKeyframeTrigger.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 35.0)
                .m_22268_(Attributes.f_22281_, 11.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 35.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * The empty body replaces the inherited behaviour for the passed entity with nothing.
     */
    @Override
    public void m_7334_(Entity entity) { }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
