/*
 * Gives a melee mob two movement moves, run each tick only while the level's f_46443_ is false and
 * m_6084_ holds. A low long jump along its facing fires when ModUtils.ticknessTimer(f_19797_, 50)
 * passes, a target has m_20270_ under 10 and m_20096_ holds. The dash state machine then advances:
 * idle, then a windup that counts dashWindup from 16 to -1 while facing the target, then a lunge
 * that arms the contact scan through dashLanded. The scan ends on m_20096_ or on the first hit,
 * and a hit starts a retreat that sets both cooldowns gating the next windup.
 */
package com.sytadex.overworld.registry.entitis.population.refactored;

import com.sytadex.overworld.registry.SoundEventRegistry;
import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;
import com.sytadex.utils.ModUtils;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AttackerEntity extends BaseRefactoredEntity {
    // 长跳：水平加速度 + 最大水平速度 + 垂直速度
    private static final double JUMP_HORIZONTAL_BOOST = 2.2;
    private static final double JUMP_VERTICAL_SPEED = 0.3;
    /**
     * Caps the combined X/Z speed after the boost: with existing motion of 1.5 along the facing,
     * 1.5 + 2.2 = 3.7 is scaled back to 3.0 and keeps its direction.
     */
    private static final double MAX_HORIZONTAL_SPEED = 3.0;

    // 冲刺：触发范围 + 蓄力 + 冷却 + 伤害
    private static final double DASH_MIN_RANGE = 3.5;
    private static final double DASH_MAX_RANGE = 12.0;
    private static final int DASH_WINDUP = 16; // 蓄力 tick
    private static final int DASH_COOLDOWN = 110;
    private static final int RETREAT_COOLDOWN = 60;
    private static final float DASH_DAMAGE = 7.0f;

    /**
     * Starts at 80, so a new mob waits 80 ticks before its first windup. Only performRetreat (110)
     * and a target lost at windup end (40) set it again.
     */
    private int dashCooldown = 80;
    private int dashWindup = -1; // -1 = 未蓄力, >=0 = 蓄力倒计时
    private boolean dashLanded = true; // 本次冲刺是否已命中或已结束（未冲刺时为 true）
    private int retreatCooldown = 0;

    public AttackerEntity(EntityType<? extends AbstractCorruptionEntity> type, Level level,
            Consumer<AttackerEntity> resourceSetter) {

        super(type, level);
        // The setter runs before the assignments below, so any of these flags or speeds it sets
        // are overwritten; a null setter is skipped.
        Optional.ofNullable(resourceSetter).ifPresent(setter -> setter.accept(this));

        this.adaptationEnabled = false;
        this.fakeDeathEnabled = false;
        this.setStopAiAtDist(true);
        this.defaultControllersEnabled = true;

        this.setHasWalkAnim(true);

        this.setWalkSpeed(1.8f);
        this.setRunSpeed(2.6f);

        this.setDoHurtTime(25);
        this.setDoHurtDistance(3.0f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || !this.m_6084_()) {
            return;
        }
        LivingEntity target = this.m_5448_();

        // The jump runs before tickDash in the same call. The contact scan strikes only during a
        // lunge, so the jump's velocity alone deals no dash damage.
        if (ModUtils.ticknessTimer(this.f_19797_, 50) && target != null
                && this.m_20270_(target) < 10
                && this.m_20096_()) {
            this.performLowLongJump();
        }
        this.tickDash();

    }

    // ==================== Dash Logic ====================

    private void tickDash() {
        if (this.dashCooldown > 0)
            this.dashCooldown--;
        if (this.retreatCooldown > 0)
            this.retreatCooldown--;

        // 蓄力阶段：蓄力效果 + 朝向目标
        if (this.dashWindup >= 0) {
            this.dashWindup--;
            // dashWindup is decremented first, so progress runs from 1/16 on the first windup tick
            // (16 to 15) to 17/16 on the last (0 to -1).
            float progress = 1.0f - this.dashWindup / (float) DASH_WINDUP;
            CorruptionSkillUtil.chargeIn(this, 1.8, 4, progress);

            LivingEntity target = this.m_5448_();
            if (target != null)
                CorruptionSkillUtil.faceTarget(this, target);

            // The windup ends on its 17th tick, when the count passes below zero. The return below
            // skips the contact scan that tick, so a fresh lunge is first scanned on the next
            // call.
            if (this.dashWindup < 0) {
                if (target != null && target.m_6084_()) {
                    // 真正冲刺：扑向目标
                    CorruptionSkillUtil.lungeAt(this, target, 0.85, 0.34);
                    // No cooldown is set here and both cooldowns are still zero. After a missed
                    // lunge, another windup can start on the tick the mob touches ground if the
                    // target is still 3.5 to 12 away.
                    this.dashLanded = false; // 命中扫描将负责标记
                    CorruptionSkillUtil.burst(this, 1.4, 12, 0.3);
                    CorruptionSkillUtil.playSoundPitched(this,
                            SoundEvents.f_12357_, 1.0f,
                            1.2f, 0.1f);
                } else {
                    // A target that died or was lost during the windup gets the short 40-tick wait
                    // instead of 110; dashLanded is left as it was.
                    this.dashCooldown = 40; // 目标丢失则短冷却
                }
            }
            return;
        }

        // 未蓄力 → 每次 tick 都扫描贴近目标
        this.tickDashContact();

        if (this.dashCooldown > 0 || this.retreatCooldown > 0)
            return;

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_())
            return;

        // Uses the square root of m_20280_: a target 2 away fails the 3.5 minimum and one 8 away
        // passes, so windups start only inside that band.
        double dist = Math.sqrt(this.m_20280_(target));
        if (dist < DASH_MIN_RANGE || dist > DASH_MAX_RANGE)
            return;
        if (!this.m_20096_())
            return; // 离地时不起步，等落稳

        this.dashWindup = DASH_WINDUP;
    }

    /**
     * 冲刺贴身扫描：移动中对 1.6 范围内的目标造成伤害，命中后即刻后退。
     */
    private void tickDashContact() {
        if (this.dashLanded)
            return;
        // 落地即本次冲刺结束，未命中也不再扫描
        if (this.m_20096_()) {
            this.dashLanded = true;
            return;
        }
        // 冲刺中速度应当不为 0（lungeAt 之后 ~ 几 tick 内）
        if (this.m_20184_().m_165925_() < 0.05)
            return;

        // Candidates are tried in findTargets order, and a strike returning false moves on. The
        // first true one ends the lunge, so at most one target is hit per dash.
        for (LivingEntity t : CorruptionSkillUtil.findTargets(this, 1.6)) {
            if (CorruptionSkillUtil.strike(this, t, DASH_DAMAGE, 0.5)) {
                this.dashLanded = true;
                CorruptionSkillFx.impact(this.m_9236_(), t.m_20182_(),
                        CorruptionSkillUtil.CORRUPTION_RED, 0.6f);
                // 接触 → 立刻大幅反向后退
                this.performRetreat(t);
                return;
            }
        }
    }

    /** 命中即刻后退：沿远离目标的方向拉开 */
    private void performRetreat(LivingEntity from) {
        // Only the horizontal offset from the struck target counts. If the two positions coincide
        // within a squared length of 1.0E-4, the reversed facing vector is used, so the normalize
        // below never works on a near-zero vector.
        Vec3 away = this.m_20182_().m_82546_(from.m_20182_())
                .m_82542_(1, 0, 1);
        if (away.m_82556_() < 1.0E-4)
            away = Vec3.m_82498_(0, this.m_146908_()).m_82548_();
        Vec3 n = away.m_82541_();
        // 水平速度 1.15，略微向上
        this.m_20334_(n.f_82479_ * 1.15, 0.38, n.f_82481_ * 1.15);
        this.f_19812_ = true;
        this.f_19864_ = true;
        this.m_146922_((float) (Math.atan2(-n.f_82479_, n.f_82481_) * (180.0 / Math.PI)));
        this.m_5616_(this.m_146908_());

        CorruptionSkillFx.breath(this.m_9236_(), this.m_20182_(),
                n.m_82490_(-1), 2.0, CorruptionSkillUtil.CORRUPTION_RED, 10);
        CorruptionSkillUtil.playSoundPitched(this,
                SoundEvents.f_12361_, 1.0f, 1.3f, 0.1f);

        this.dashCooldown = DASH_COOLDOWN;
        this.retreatCooldown = RETREAT_COOLDOWN;
    }

    /**
     * 低空长跳：沿朝向施加水平加速度和较小的垂直速度，
     * 水平速度限制在 MAX_HORIZONTAL_SPEED 以内。
     */
    private void performLowLongJump() {
        // The boost is added to the current horizontal motion, while the vertical component is
        // replaced by 0.3 rather than added. From rest with a facing vector of (0, 0, 1), the
        // result is (0, 0.3, 2.2), under the 3.0 cap.
        Vec3 motion = this.m_20184_();
        Vec3 forward = Vec3.m_82498_(0, this.m_146908_()); // 朝向（无俯仰）
        double newMotionX = motion.f_82479_ + forward.f_82479_ * JUMP_HORIZONTAL_BOOST;
        double newMotionZ = motion.f_82481_ + forward.f_82481_ * JUMP_HORIZONTAL_BOOST;

        // 限制最大水平速度
        double horSpeed = Math.sqrt(newMotionX * newMotionX + newMotionZ * newMotionZ);
        if (horSpeed > MAX_HORIZONTAL_SPEED) {
            newMotionX = newMotionX / horSpeed * MAX_HORIZONTAL_SPEED;
            newMotionZ = newMotionZ / horSpeed * MAX_HORIZONTAL_SPEED;
        }
        this.m_20334_(newMotionX, JUMP_VERTICAL_SPEED, newMotionZ);
        this.f_19812_ = true;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Begins from Zombie.m_34328_ and overrides six attributes; the 30.0 entry matches the
        // SmartTargetGoal range below.
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.18D)
                .m_22268_(Attributes.f_22277_, 30.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22278_, 0.8D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win in a goal selector, so FloatGoal (0) outranks SmartMoveGoal (2) and
        // wandering (3); targeting sits in the separate f_21346_ selector.
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
                .maxJumpHeight(1)
                .maxJumpWidth(5)
                .avoidDangerousFluids(true)
                .debug(false)
                .build());

        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
                .range(30.0)
                .throughWall(true)
                .attackOtherBaseMobs(false)
                .build());

        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // Deals a fixed 10.0 through a source built from this mob, independent of the 6.0
        // attribute and the 7.0 dash damage, and always reports success.
        target.m_6469_(target.m_269291_().m_269333_(this), 10.0f);
        return true;
    }

    // ==================== 音效 ====================

    @Override
    protected SoundEvent m_7515_() {
        return f_19796_.m_188499_()
                ? SoundEventRegistry.ATTACKER_LIVING_1.get()
                : SoundEventRegistry.ATTACKER_LIVING_2.get();
    }

    @Override
    public int m_8100_() {
        return 160;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return f_19796_.m_188499_()
                ? SoundEventRegistry.ATTACKER_HURT_1.get()
                : SoundEventRegistry.ATTACKER_HURT_2.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return f_19796_.m_188499_()
                ? SoundEventRegistry.ATTACKER_HURT_1.get()
                : SoundEventRegistry.ATTACKER_HURT_2.get();
    }
}
