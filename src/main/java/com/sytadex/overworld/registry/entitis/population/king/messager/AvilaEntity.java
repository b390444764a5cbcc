/*
 * Drives a boss mob through a three-stage fight held in synced entity data: ONE, then a timed
 * TRANSITION, then a flying TWO. Each server tick runs the transition countdown or, outside it,
 * regeneration, eye blinking, a one-time shield and the countdown of the current skill.
 * performAttack starts a skill: it stores its type and length, triggers its animation and deals
 * damage at once. tickSkillEffects then fires the skill's delayed effect once, at a fixed tick
 * after the start, by spawning CuboidEntity objects. Stage TWO swaps in flying movement control
 * and navigation and a custom travel step. Save and load keep the stage, timers and flags, and
 * loading rebuilds flight for stage TWO.
 */
package com.sytadex.overworld.registry.entitis.population.king.messager;

import com.sytadex.api.ICorruptionEntity;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CuboidEntity;
import com.sytadex.overworld.registry.entitis.population.skill.ShieldEntity;
import com.sytadex.utils.ModUtils;
import com.sytadex.utils.entity.CorruptionDamageUtil;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Avila BOSS
 *
 * - 第一阶段死亡或血量降至一半时进入阶段切换，之后进入飞行的第二阶段
 */
public class AvilaEntity extends AbstractCorruptionEntity {

    /** 阶段枚举 */
    public enum Phase {
        /**
         * Stored in PHASE_DATA and in NBT by ordinal, so the order of these constants must not
         * change.
         */
        ONE,
        TRANSITION,
        TWO
    }

    // ---- 客户端同步数据 ----
    private static final EntityDataAccessor<Boolean> EYES_STATUS =
            SynchedEntityData.m_135353_(AvilaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Holds a Phase ordinal; getPhase reads it back and setPhase writes it.
     */
    private static final EntityDataAccessor<Integer> PHASE_DATA =
            SynchedEntityData.m_135353_(AvilaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Counts ticks spent in TRANSITION; tickTransition raises it by one per server tick, starting
     * from 0.
     */
    private static final EntityDataAccessor<Integer> TRANSITION_TICK =
            SynchedEntityData.m_135353_(AvilaEntity.class, EntityDataSerializers.f_135028_);

    /**
     * 技能 Tick：技能执行期间非 0
     */
    private static final EntityDataAccessor<Integer> SKILL_TICK =
            SynchedEntityData.m_135353_(AvilaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds one of the SKILL_* ids below; SKILL_NONE when no skill is running.
     */
    private static final EntityDataAccessor<Integer> SKILL_TYPE =
            SynchedEntityData.m_135353_(AvilaEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Skill ids kept in SKILL_TYPE and saved under "SkillType"; getSkillDuration and
     * tickSkillEffects switch on them.
     */
    private static final int SKILL_NONE = 0;
    private static final int SKILL_WAVE = 1;
    private static final int SKILL_HEAVY_ATTACK = 2;
    private static final int SKILL_CONTROL = 3;

    /**
     * Length of each skill in ticks, loaded into SKILL_TICK when the skill starts.
     */
    private static final int WAVE_DURATION = 40;
    private static final int HEAVY_ATTACK_DURATION = 60;
    private static final int CONTROL_DURATION = 60;
    /**
     * Added to a skill's length when performAttack sets doHurtTime: 40 + 20 = 60 for the wave, 60
     * + 20 = 80 for the other two skills.
     */
    private static final int SKILL_GAP = 20;

    /**
     * Ticks after the start of a skill at which its effect fires, counted as duration minus
     * remaining SKILL_TICK; each must stay below its duration or the effect never fires.
     */
    private static final int WAVE_EFFECT_TICK = 14;
    private static final int HEAVY_EFFECT_TICK = 27;
    private static final int CONTROL_EFFECT_TICK = 26;

    /**
     * Passed to the shield as its max age.
     */
    private static final int SHIELD_DURATION = 2000;

    // ---- 常量 ----
    private static final float HP_REGEN_PER_TICK = 1.25f;
    /**
     * Passed to CorruptionDamageUtil.TrueHurt as the minimum (14) and base (80) values of the
     * immediate hit in performAttack.
     */
    private static final float MELEE_BASE_DAMAGE = 80.0f;
    private static final float MELEE_MIN_DAMAGE = 14.0f;
    /**
     * Stage ONE ends when m_21223_ is at or below m_21233_ times this factor.
     */
    private static final float PHASE2_HP_THRESHOLD = 0.5f;

    private static final ResourceLocation OPEN_EYES_TEXTURE =
            new ResourceLocation("corruption", "textures/entity/avila_openeye.png");
    private static final ResourceLocation CLOSE_EYES_TEXTURE =
            new ResourceLocation("corruption", "textures/entity/avila_closeeye.png");

    /**
     * Transition tick at which the single 4-tick blink starts.
     */
    private static final int TRANSITION_BLINK_TICK = 64;
    /**
     * Transition tick at which enterPhaseTwo runs; the 134th transition tick is the last one.
     */
    private static final int TRANSITION_DURATION_TICK = 134;

    // ---- 动画 ----
    private static final RawAnimation ANIM_TRANSITION = RawAnimation.begin().thenPlay("exchange");
    /**
     * Looped by the movement controller in stage TWO; the others are one-shots played only through
     * triggerAnim.
     */
    private static final RawAnimation ANIM_IDLE_FLY = RawAnimation.begin().thenLoop("idle_fly");
    private static final RawAnimation ANIM_CONTROL = RawAnimation.begin().thenPlay("control");
    private static final RawAnimation ANIM_HEAVY_ATTACK = RawAnimation.begin().thenPlay("heavy_attack");
    private static final RawAnimation ANIM_SHIELD = RawAnimation.begin().thenPlay("shild");
    private static final RawAnimation ANIM_WAVE = RawAnimation.begin().thenPlay("wave");

    // ---- 服务端私有状态 ----
    private int blinkCooldown = 0;
    private boolean transitionBlinked = false;
    /**
     * Set once the stage-TWO shield has been spawned, and saved, so the shield appears only once
     * per entity.
     */
    private boolean shieldSummoned = false;

    // ---- 技能效果触发标记 ----
    private boolean waveEffectTriggered = false;
    /**
     * Per-skill latches that make each delayed effect fire once; resetSkillFlags clears them when
     * a skill starts or ends.
     */
    private boolean heavyEffectTriggered = false;
    private boolean controlEffectTriggered = false;
    // ======================================================================
    // 构造 & 属性
    // ======================================================================

    public AvilaEntity(EntityType<? extends PathfinderMob> entityType,
                       Level level,
                       Consumer<AvilaEntity> consumer) {
        // The consumer runs last, after speeds, doHurtTime and doHurtDistance are set, so it sees
        // and can override those values.
        super(entityType, level);
        this.defaultControllersEnabled = false;
        this.hasWalkAnim = true;
        this.setRunSpeed(0.8f);
        this.setWalkSpeed(0.6f);
        this.doHurtTime = 40;
        this.doHurtDistance = 4.0f;
        consumer.accept(this);
    }

    /**
     * Attribute defaults for registering this entity type; the values are plain numbers added in
     * order to the builder from Mob.m_21552_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 667.0)
                .m_22268_(Attributes.f_22281_, 15.0)
                .m_22268_(Attributes.f_22279_, 0.15)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22280_, 0.08);
    }

    // ======================================================================
    // AI
    // ======================================================================

    @Override
    protected void m_8099_() {
        // Goal priorities: a lower number takes precedence in its selector; the target goal
        // searches 80 blocks and through walls.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
                .maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
                .range(80.0).throughWall(true).attackOtherBaseMobs(true).build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }

    // ======================================================================
    // 阶段管理
    // ======================================================================

    public Phase getPhase() {
        // Any ordinal outside the enum, for example 5, falls back to ONE instead of throwing.
        int idx = this.f_19804_.m_135370_(PHASE_DATA);
        Phase[] values = Phase.values();
        return (idx >= 0 && idx < values.length) ? values[idx] : Phase.ONE;
    }

    private void setPhase(Phase phase) {
        this.f_19804_.m_135381_(PHASE_DATA, phase.ordinal());
    }

    public int getTransitionTick() {
        return this.f_19804_.m_135370_(TRANSITION_TICK);
    }

    private void setTransitionTick(int tick) {
        this.f_19804_.m_135381_(TRANSITION_TICK, tick);
    }

    private void openEye() {
        this.f_19804_.m_135381_(EYES_STATUS, true);
    }

    private void closeEye() {
        this.f_19804_.m_135381_(EYES_STATUS, false);
    }

    private boolean getEyesStatus() {
        return this.f_19804_.m_135370_(EYES_STATUS);
    }

    /**
     * Closes the eyes now; the caller's later cooldown check reopens them once duration has run
     * down.
     */
    private void blink(int duration) {
        closeEye();
        this.blinkCooldown = duration;
    }

    /**
     * 开始阶段切换
     * triggerAnim 在此处调用，确保动画从头播放
     */
    private void startTransition() {
        // Stage changes happen only when m_9236_().f_46443_ is false; the synced data then carries
        // them to the other side.
        if (this.m_9236_().f_46443_) {return;}
        setPhase(Phase.TRANSITION);
        setTransitionTick(0);
        // Calls m_21153_ with m_21233_, the same value the stage-ONE threshold compares against,
        // before the stage goes on.
        this.m_21153_(this.m_21233_());
        // Cleared so the mid-transition blink at TRANSITION_BLINK_TICK happens again for this
        // transition.
        this.transitionBlinked = false;
        openEye();

        // ★ 在这里触发一次性动画，确保从头播放
        this.triggerAnim("transition_controller", "transition_trigger");
    }

    /**
     * The transition tick is left at its final value; only the stage, eyes and movement objects
     * change here.
     */
    private void enterPhaseTwo() {
        setPhase(Phase.TWO);
        openEye();

        // Flying movement control and a navigation built with m_7008_(true) replace the ground
        // versions; m_7378_ repeats these same steps after loading, so both must be changed
        // together.
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        FlyingPathNavigation nav = new FlyingPathNavigation(this, this.m_9236_());
        nav.m_7008_(true);
        this.f_21344_ = nav;

        this.m_20242_(true);
    }

    // ======================================================================
    // 阶段切换屏蔽伤害
    // ======================================================================

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returning false before super rejects every damage source for the whole transition,
        // including the new-target logic below.
        if (getPhase() == Phase.TRANSITION) {return false;}
        if (!this.m_9236_().f_46443_) {
            if (source.m_7639_() instanceof LivingEntity attacker) {
                if (!(attacker instanceof ICorruptionEntity)) {
                    // Only changes target when there is none or the current one fails m_6084_, so
                    // an attacker that is not an ICorruptionEntity cannot pull the boss away from
                    // a live target.
                    if (this.m_5448_() == null || !this.m_5448_().m_6084_()) {
                        this.m_6710_(attacker);
                    }
                }
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Outside stage TWO on the server, this call restores m_21153_ to m_21233_ and starts the
        // transition without calling super; only stage TWO, or the client, reaches super.
        if (getPhase() != Phase.TWO && !this.m_9236_().f_46443_) {
            this.m_21153_(this.m_21233_());
            startTransition();
            return;
        }
        super.m_6667_(source);
    }

    // ======================================================================
    // Tick 分发
    // ======================================================================

    @Override
    public void m_8119_() {
        // Server work runs before super.m_8119_, so stage and skill data set here are what the
        // rest of this tick sees.
        if (this.m_9236_() instanceof ServerLevel) {
            serverTick();
        } else {
            clientTick();
        }
        super.m_8119_();
    }

    /**
     * 服务端 Tick
     */
    private void serverTick() {
        Phase phase = getPhase();

        // Returning here skips regeneration, the eye logic and tickSkillEffects, so a skill that
        // is running pauses its countdown during the transition.
        if (phase == Phase.TRANSITION) {
            tickTransition();
            return;
        }

        if (this.m_21223_() < this.m_21233_() && this.m_6084_()) {
            this.m_5634_(HP_REGEN_PER_TICK);
        }

        if (phase == Phase.ONE) {
            // Closed every tick, so stage ONE always shows CLOSE_EYES_TEXTURE.
            closeEye();
            // Phase one also ends at half health.
            if (this.m_21223_() <= this.m_21233_() * PHASE2_HP_THRESHOLD) {
                // Returning skips tickSkillEffects for this tick; the transition takes over from
                // the next tick.
                startTransition();
                return;
            }
        } else if (phase == Phase.TWO) {
            // The cooldown is checked before the blink below, so on the tick blink(4) runs the
            // count stays 4 and the eyes stay shut for four more ticks before openEye runs.
            if (blinkCooldown > 0) {
                blinkCooldown--;
            } else {
                openEye();
            }
            // Runs when ModUtils.ticknessTimer returns true for f_19797_ and 20.
            if (ModUtils.ticknessTimer(f_19797_, 20)) {
                blink(4);
            }
            if (!shieldSummoned) {
                // The flag is set before spawning, so a null shield from m_20615_ is not retried
                // on later ticks.
                shieldSummoned = true;
                summonShield();
            }
        }

        tickSkillEffects();
    }

    // ======================================================================
    // 阶段切换Tick
    // ======================================================================

    private void tickTransition() {
        // Incremented before use, so the first transition tick is 1 and enterPhaseTwo runs on the
        // 134th.
        int tick = getTransitionTick() + 1;
        setTransitionTick(tick);

        // Blinks once: at tick 64 it sets the cooldown to 4 and the check below lowers it to 3 in
        // the same tick, so the eyes stay closed on ticks 64 to 67 and open on tick 68.
        if (!transitionBlinked && tick >= TRANSITION_BLINK_TICK) {
            blink(4);
            transitionBlinked = true;
        }

        if (blinkCooldown > 0) {
            blinkCooldown--;
        } else {
            openEye();
        }

        if (tick >= TRANSITION_DURATION_TICK) {
            enterPhaseTwo();
        }
    }

    // ======================================================================
    // 技能效果Tick
    // ======================================================================

    private void tickSkillEffects() {
        // Counts down first and then measures elapsed = duration − remaining: for the wave, 40
        // becomes 39 on the first call (elapsed 1), and the effect fires when 26 remain (elapsed
        // 14).
        int skillTick = getSkillTick();
        if (skillTick <= 0) {return;}
        skillTick--;
        setSkillTick(skillTick);

        int skillType = getSkillType();
        int totalDuration = getSkillDuration(skillType);
        int elapsed = totalDuration - skillTick;
        LivingEntity target = this.m_5448_();

        switch (skillType) {
            case SKILL_WAVE -> {
                // Uses >= together with a latch, so if the target is null at tick 14 the effect
                // still fires on a later tick of the same skill once a target exists, but only
                // once.
                if (elapsed >= WAVE_EFFECT_TICK && !waveEffectTriggered && target != null) {
                    waveEffectTriggered = true;
                    doWaveSkill(target);
                }
            }
            case SKILL_HEAVY_ATTACK -> {
                if (elapsed >= HEAVY_EFFECT_TICK && !heavyEffectTriggered && target != null) {
                    heavyEffectTriggered = true;
                    doHeavyAttackSkill(target);
                }
            }
            case SKILL_CONTROL -> {
                if (elapsed >= CONTROL_EFFECT_TICK && !controlEffectTriggered && target != null) {
                    controlEffectTriggered = true;
                    doControlSkill(target);
                }
            }
        }

        // When the count reaches 0 the skill is cleared and the latches reset, ready for the next
        // performAttack.
        if (skillTick == 0) {
            setSkillType(SKILL_NONE);
            resetSkillFlags();
        }
    }

    private void clientTick() {
    }

    // ======================================================================
    // 飞行移动
    // ======================================================================

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Stage TWO replaces the inherited travel step; the three branches share the same pattern
        // of adding acceleration, moving by m_20184_ and scaling the velocity down.
        if (getPhase() == Phase.TWO) {
            if (this.m_21515_() || this.m_6109_()) {
                if (this.m_20069_()) {
                    // The first two branches use a fixed 0.02 acceleration; the second damps
                    // harder, by 0.5 per tick instead of 0.8.
                    this.m_19920_(0.02f, travelVector);
                    this.m_6478_(MoverType.SELF, this.m_20184_());
                    this.m_20256_(this.m_20184_().m_82490_(0.8f));
                } else if (this.m_20077_()) {
                    this.m_19920_(0.02f, travelVector);
                    this.m_6478_(MoverType.SELF, this.m_20184_());
                    this.m_20256_(this.m_20184_().m_82490_(0.5));
                } else {
                    // Without a target the acceleration is 0, so the boss only drifts and slows by
                    // 0.8 each tick, for example a velocity of 1.0 becomes 0.8 and then 0.64.
                    float speed = this.m_5448_() != null ? this.m_6113_() * 0.4f : 0.0f;
                    this.m_19920_(speed, travelVector);
                    this.m_6478_(MoverType.SELF, this.m_20184_());
                    this.m_20256_(this.m_20184_().m_82490_(0.8f));
                }
            }
            // Called with false after every stage-TWO travel step, including ticks where neither
            // m_21515_ nor m_6109_ held and no movement was done.
            this.m_267651_(false);
        } else {
            super.m_7023_(travelVector);
        }
    }

    /**
     * Always returns false, whatever the stage.
     */
    @Override
    public boolean m_6147_() {return false;}

    /**
     * In stage TWO this returns false without reaching super, so fallDistance and damageMultiplier
     * have no effect.
     */
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        if (getPhase() == Phase.TWO) {return false;}
        return super.m_142535_(fallDistance, damageMultiplier, source);
    }

    /**
     * Stage TWO skips super here, alongside the fall override above.
     */
    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (getPhase() == Phase.TWO) {return;}
        super.m_7840_(y, onGround, state, pos);
    }

    // ======================================================================
    // 动画控制器
    // ======================================================================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // ---- 移动控制器 ----
        registrar.add(new AnimationController<>(this, "movement_controller", 5, state -> {
            // Stops the controller while m_21224_ or isFakeDying holds, and during TRANSITION, so
            // only the triggered "exchange" animation plays then.
            if (this.m_21224_() || this.isFakeDying()) {return PlayState.STOP;}
            Phase phase = getPhase();
            if (phase == Phase.TRANSITION) {return PlayState.STOP;}
            if (phase == Phase.TWO) {return state.setAndContinue(ANIM_IDLE_FLY);}
            if (!this.isActuallyMoving) {return state.setAndContinue(ANIM_IDLE);}
            if (this.isWalking()) {return state.setAndContinue(ANIM_WALK);}
            return state.setAndContinue(ANIM_RUN);
        }));

        // ---- 阶段切换控制器 ----
        var transitionController = new AnimationController<AvilaEntity>(
                this, "transition_controller", 0, state -> PlayState.STOP);
        // Trigger-only controllers: the predicate always returns STOP, so each plays only when
        // triggerAnim names this controller and trigger, and the strings here must match those
        // calls exactly.
        transitionController.triggerableAnim("transition_trigger", ANIM_TRANSITION);
        registrar.add(transitionController);

        // ---- 技能动画控制器 ----
        var controlController = new AnimationController<AvilaEntity>(
                this, "control_controller", 0, state -> PlayState.STOP);
        controlController.triggerableAnim("control_trigger", ANIM_CONTROL);
        registrar.add(controlController);

        var heavyAttackController = new AnimationController<AvilaEntity>(
                this, "heavy_attack_controller", 0, state -> PlayState.STOP);
        heavyAttackController.triggerableAnim("heavy_attack_trigger", ANIM_HEAVY_ATTACK);
        registrar.add(heavyAttackController);

        var shieldController = new AnimationController<AvilaEntity>(
                this, "shield_controller", 0, state -> PlayState.STOP);
        shieldController.triggerableAnim("shield_trigger", ANIM_SHIELD);
        registrar.add(shieldController);

        var waveController = new AnimationController<AvilaEntity>(
                this, "wave_controller", 0, state -> PlayState.STOP);
        waveController.triggerableAnim("wave_trigger", ANIM_WAVE);
        registrar.add(waveController);
    }

    @Override
    public ResourceLocation texture() {
        // Picks the texture from the synced EYES_STATUS flag, so both sides show the eye state the
        // server last set.
        return getEyesStatus() ? OPEN_EYES_TEXTURE : CLOSE_EYES_TEXTURE;
    }

    // ======================================================================
    // 数据同步
    // ======================================================================

    @Override
    protected void m_8097_() {
        // Every accessor read by the getters must be defined here; the defaults are eyes open,
        // stage ONE and no skill running.
        this.f_19804_.m_135372_(EYES_STATUS, true);
        super.m_8097_();
        this.f_19804_.m_135372_(PHASE_DATA, Phase.ONE.ordinal());
        this.f_19804_.m_135372_(TRANSITION_TICK, 0);
        this.f_19804_.m_135372_(SKILL_TICK, 0);
        this.f_19804_.m_135372_(SKILL_TYPE, SKILL_NONE);
    }

    // ======================================================================
    // 存档持久化
    // ======================================================================

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The stage is saved by ordinal, next to the transition and skill timers, so a reload
        // resumes a transition or skill partway through.
        nbt.m_128405_("AvilaPhase", this.getPhase().ordinal());
        nbt.m_128405_("AvilaTransitionTick", this.getTransitionTick());
        nbt.m_128379_("AvilaTransitionBlinked", this.transitionBlinked);
        nbt.m_128405_("AvilaBlinkCooldown", this.blinkCooldown);
        nbt.m_128405_("SkillType", this.getSkillType());
        nbt.m_128405_("SkillTick", this.getSkillTick());
        nbt.m_128379_("ShieldSummoned", this.shieldSummoned);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128441_("AvilaPhase")) {this.setPhase(Phase.values()[nbt.m_128451_("AvilaPhase")]);}
        if (nbt.m_128441_("AvilaTransitionTick")) {this.setTransitionTick(nbt.m_128451_("AvilaTransitionTick"));}
        if (nbt.m_128441_("AvilaTransitionBlinked")) {this.transitionBlinked = nbt.m_128471_("AvilaTransitionBlinked");}
        if (nbt.m_128441_("AvilaBlinkCooldown")) {this.blinkCooldown = nbt.m_128451_("AvilaBlinkCooldown");}
        if (nbt.m_128441_("SkillType")) {this.setSkillType(nbt.m_128451_("SkillType"));}
        if (nbt.m_128441_("SkillTick")) {this.setSkillTick(nbt.m_128451_("SkillTick"));}
        // Read with no key check, unlike the entries above.
        this.shieldSummoned = nbt.m_128471_("ShieldSummoned");

        // enterPhaseTwo does not run on load, so a saved stage-TWO boss gets its flying control,
        // navigation and m_20242_(true) rebuilt here, on the server side only.
        if (this.getPhase() == Phase.TWO && !this.m_9236_().f_46443_) {
            this.f_21342_ = new FlyingMoveControl(this, 10, true);
            FlyingPathNavigation nav = new FlyingPathNavigation(this, this.m_9236_());
            nav.m_7008_(true);
            this.f_21344_ = nav;
            this.m_20242_(true);
        }
    }

    // ======================================================================
    // 技能 Tick
    // ======================================================================

    public int getSkillTick() {
        return this.f_19804_.m_135370_(SKILL_TICK);
    }

    private void setSkillTick(int tick) {
        this.f_19804_.m_135381_(SKILL_TICK, tick);
    }

    public int getSkillType() {
        return this.f_19804_.m_135370_(SKILL_TYPE);
    }

    private void setSkillType(int skillType) {
        this.f_19804_.m_135381_(SKILL_TYPE, skillType);
    }

    private boolean isUsingSkill() {
        return getSkillTick() > 0;
    }

    /**
     * Unknown ids, SKILL_NONE among them, fall back to the wave length; tickSkillEffects then
     * matches no case and just counts down to 0.
     */
    private int getSkillDuration(int skillType) {
        return switch (skillType) {
            case SKILL_WAVE -> WAVE_DURATION;
            case SKILL_HEAVY_ATTACK -> HEAVY_ATTACK_DURATION;
            case SKILL_CONTROL -> CONTROL_DURATION;
            default -> WAVE_DURATION;
        };
    }

    private void resetSkillFlags() {
        waveEffectTriggered = false;
        heavyEffectTriggered = false;
        controlEffectTriggered = false;
    }


    // ======================================================================
    // 近战攻击
    // ======================================================================

    @Override
    protected boolean performAttack(LivingEntity target) {
        // Returns false for any target that is an ICorruptionEntity, so no skill starts and no
        // damage is dealt.
        if (target instanceof ICorruptionEntity) {return false;}

        int skillDuration;
        Phase phase = getPhase();

        // Stage TWO chooses heavy attack when f_19796_.m_188499_ returns true and control
        // otherwise; stages ONE and TRANSITION always use the wave.
        if (phase == Phase.TWO) {
            if (this.f_19796_.m_188499_()) {
                setSkillType(SKILL_HEAVY_ATTACK);
                skillDuration = HEAVY_ATTACK_DURATION;
                triggerAnim("heavy_attack_controller", "heavy_attack_trigger");
            } else {
                setSkillType(SKILL_CONTROL);
                skillDuration = CONTROL_DURATION;
                triggerAnim("control_controller", "control_trigger");
            }
        } else {
            setSkillType(SKILL_WAVE);
            skillDuration = WAVE_DURATION;
            triggerAnim("wave_controller", "wave_trigger");
        }

        // Starting the count and clearing the latches arms tickSkillEffects, which fires this
        // skill's delayed effect on later server ticks.
        setSkillTick(skillDuration);
        resetSkillFlags();
        this.doHurtTime = skillDuration + SKILL_GAP;

        // This hit lands at once; the skill's CuboidEntity effect follows when its effect tick is
        // reached.
        CorruptionDamageUtil.TrueHurt(this, target,
                MELEE_MIN_DAMAGE, MELEE_BASE_DAMAGE, 2, true);

        return true;
    }

    // ======================================================================
    // 技能效果方法
    // ======================================================================

    private void doWaveSkill(LivingEntity target) {
        CuboidEntity cuboid = EntityTypeRegistry.CUBOID.get().m_20615_(this.m_9236_());
        if (cuboid == null) {return;}

        // Both points are raised on their second coordinate by half of the m_20206_ of their own
        // entity; dir is then derived from them and passed to launch with speed 0.6.
        Vec3 spawnPos = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5f, 0);
        Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5f, 0);
        Vec3 dir = targetCenter.m_82546_(spawnPos).m_82541_();

        cuboid.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        cuboid.setSize(1.5f, 1.5f, 3.0f);
        cuboid.setOwner(this);
        cuboid.launch(dir, 0.6f);
        // Each cuboid hit calls TrueHurt with 20 and 0, on top of the 14/80 hit already dealt in
        // performAttack.
        cuboid.setOnHit((self, hitTarget) -> {
            CorruptionDamageUtil.TrueHurt(this, hitTarget, 20.0f, 0.0f, 2, true);
        });
        this.m_9236_().m_7967_(cuboid);

    }

    /**
     * Centers the shield at half of m_20206_ above m_20186_, with radius 3.5, SHIELD_DURATION as
     * its age and 70 per tick, then plays the one-shot shield animation.
     */
    private void summonShield() {
        ShieldEntity shield = EntityTypeRegistry.SHIELD.get().m_20615_(this.m_9236_());
        if (shield == null) {return;}

        shield.setOwner(this);
        shield.setRadius(3.5f);
        shield.setMaxAge(SHIELD_DURATION);
        shield.setDamagePerTick(70F);
        shield.m_6034_(this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5f, this.m_20189_());
        this.m_9236_().m_7967_(shield);

        triggerAnim("shield_controller", "shield_trigger");
    }

    private void doHeavyAttackSkill(LivingEntity target) {
        CuboidEntity cuboid = EntityTypeRegistry.CUBOID.get().m_20615_(this.m_9236_());
        if (cuboid == null) {return;}

        // Starts 8 above the target's position, then moveTo sends it to that same position with
        // the value 15; setMaxAge(40) bounds how long it exists.
        Vec3 topPos = target.m_20182_().m_82520_(0, 8.0, 0);

        cuboid.m_6034_(topPos.f_82479_, topPos.f_82480_, topPos.f_82481_);
        cuboid.setSize(4.0f, 1.5f, 4.0f);
        cuboid.setOwner(this);
        cuboid.setMaxAge(40);

        Vec3 groundPos = target.m_20182_();
        cuboid.moveTo(groundPos, 15);
        cuboid.setOnHit((self, hitTarget) -> {
            // The hit calls m_6469_ with 60 and the source from m_269111_().m_269425_(), not
            // through TrueHurt.
            hitTarget.m_6469_(this.m_9236_().m_269111_().m_269425_(), 60.0f);
        });
        this.m_9236_().m_7967_(cuboid);
    }

    private void doControlSkill(LivingEntity target) {
        Level level = this.m_9236_();
        Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5f, 0);
        // The two spawn points sit 4 to either side on the first coordinate and 3 up from
        // targetCenter; both cuboids then move to targetCenter.
        Vec3 leftSpawn = targetCenter.m_82520_(4.0, 3.0, 0);
        Vec3 rightSpawn = targetCenter.m_82520_(-4.0, 3.0, 0);

        CuboidEntity left = EntityTypeRegistry.CUBOID.get().m_20615_(level);
        // Each cuboid is checked on its own, so one null from m_20615_ does not stop the other;
        // each deals 30 on hit.
        if (left != null) {
            left.m_6034_(leftSpawn.f_82479_, leftSpawn.f_82480_, leftSpawn.f_82481_);
            left.setSize(1.5f, 1.5f, 1.5f);
            left.setOwner(this);
            left.setMaxAge(40);
            left.moveTo(targetCenter, 20);
            left.setOnHit((self, hitTarget) ->
                    hitTarget.m_6469_(this.m_9236_().m_269111_().m_269425_(), 30.0f));
            level.m_7967_(left);
        }

        CuboidEntity right = EntityTypeRegistry.CUBOID.get().m_20615_(level);
        if (right != null) {
            right.m_6034_(rightSpawn.f_82479_, rightSpawn.f_82480_, rightSpawn.f_82481_);
            right.setSize(1.5f, 1.5f, 1.5f);
            right.setOwner(this);
            right.setMaxAge(40);
            right.moveTo(targetCenter, 20);
            right.setOnHit((self, hitTarget) ->
                    hitTarget.m_6469_(this.m_9236_().m_269111_().m_269425_(), 30.0f));
            level.m_7967_(right);
        }
    }
}
