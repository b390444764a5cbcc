/*
 * A burrowing melee mob whose server tick drives a four-phase state machine. From NONE it burrows
 * once the cooldown is done, its target is 5 to 20 blocks away and m_20096_ passes. BURROWING then
 * lunges at the target for 30 ticks, and WARNING pins an emerge point and shows a growing ring for
 * 14 ticks. emerge teleports there and deals area true damage, then RECOVERY waits 30 ticks before
 * a 220-tick cooldown starts. The phase, timer, cooldown, emergePoint and
 * invulnerableWhileBurrowed fields are the state these steps pass on; the flag also drives the
 * damage and m_6094_ overrides.
 */
package com.sytadex.overworld.registry.entitis.population.deteriorated;

import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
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

/**
 * <h2>时穴爬行怪 / The Groveler</h2>
 *
 * <p>核心技能：<b>Earth Burrow</b>。目标处于中距离时钻入地下朝目标追踪，随后在目标脚下
 * 预警并喷出，喷出时真伤 + 缓慢 + 流血。
 *
 * <p>坑位绑定目标当下位置；喷出后会短暂僵直。
 */
public class GrovelerEntity extends BaseDeterioratedEntity {

    /**
     * One cache per instance, created with this entity as owner and returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /* ===================== 土遁参数 ===================== */
    /** 触发土遁的最小距离——目标需比这更远 */
    private static final double BURROW_MIN_RANGE = 5.0;
    /** 触发土遁需要目标进入 N 格内 */
    private static final double BURROW_MAX_RANGE = 20.0;
    /** 土遁持续时间 = 这么多 tick 末端跟随追踪 */
    private static final int BURROW_TICKS = 30;   // 1.5s
    /** 喷出预警 = tick 缩圈 */
    private static final int EMERGE_WARNING = 14;
    /** 喷出真伤 */
    private static final float EMERGE_DAMAGE = 9.0f;
    /** 喷出后僵直 */
    private static final int EMERGE_RECOVERY = 30;
    /** 土遁技能冷却 */
    private static final int BURROW_COOLDOWN = 220;

    /**
     * The phase picks which tick method runs each tick; NONE is the idle state where the trigger
     * is checked.
     */
    private enum BurrowPhase { NONE, BURROWING, WARNING, RECOVERY }
    private BurrowPhase burrowPhase = BurrowPhase.NONE;
    /**
     * Counts down within the current phase; each phase entry resets it to that phase's length.
     */
    private int burrowTimer = 0;
    /**
     * Starts at 120 rather than BURROW_COOLDOWN, so a new Groveler may burrow after 120 ticks.
     */
    private int burrowCooldown = 120;
    /**
     * Only meaningful after beginEmergeWarning overwrites it.
     */
    private Vec3 emergePoint = Vec3.f_82478_;
    /**
     * Set true when burrowing starts and false in emerge; the overrides near the end read it.
     */
    private boolean invulnerableWhileBurrowed = false;

    /**
     * The initializer runs after the base flags but before the hurt distance, hurt time and
     * stop-at-distance calls, so those three always replace whatever the initializer set.
     */
    public GrovelerEntity(EntityType<? extends PathfinderMob> type, Level level, Consumer<GrovelerEntity> initializer) {
        super(type, level);
        this.hasWalkAnim = false;
        this.setRunSpeed(2.0f);
        this.fakeDeathEnabled = false;
        this.defaultControllersEnabled = true;

        initializer.accept(this);

        this.setDoHurtDistance(2.0f);
        this.setDoHurtTime(18);
        this.setStopAiAtDist(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Burrow logic runs only when f_46443_ is false and m_6084_ is true; the parent tick has
        // already run either way.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        // Counts down in every phase, but RECOVERY resets it to 220 on exit, so the count that
        // matters starts back in NONE.
        if (burrowCooldown > 0) burrowCooldown--;

        // One handler runs per tick, so a phase change made inside a handler takes effect on the
        // next tick.
        switch (burrowPhase) {
            case BURROWING -> tickBurrowing();
            case WARNING   -> tickEmergeWarning();
            case RECOVERY  -> tickEmergeRecovery();
            case NONE      -> tickBurrowTrigger();
        }
    }

    /** 触发土遁：空闲 + 目标在中距离 + 冷却好了 + 在地面 */
    private void tickBurrowTrigger() {
        // Failing any gate leaves the phase NONE, and the check repeats next tick.
        if (burrowCooldown > 0) return;
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;
        // Taken as a square root to compare with the block ranges: a target 12 blocks away passes
        // both bounds, one 4 blocks away fails the minimum.
        double dist = Math.sqrt(this.m_20280_(target));
        if (dist < BURROW_MIN_RANGE || dist > BURROW_MAX_RANGE) return;
        if (!this.m_20096_()) return;

        // 钻入：原地缩一下 + 烟尘
        CorruptionSkillFx.impact(this.m_9236_(), this.m_20182_(), 0xFF5A3A20, 0.8f);
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123777_,
                    this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                    20, 0.5, 0.15, 0.5, 0.02);
        }
        CorruptionSkillUtil.playSoundPitched(this,
                SoundEvents.f_12421_, 1.2f, 0.6f, 0.1f);

        // 立即隐身（无敌 + 不可见）
        this.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 54, 0, false, false));
        // The 54-tick effect above covers 30 burrow ticks plus 14 warning ticks with 10 to spare,
        // and emerge also removes it.
        this.m_20331_(true);
        this.m_6842_(true);
        this.invulnerableWhileBurrowed = true;

        burrowPhase = BurrowPhase.BURROWING;
        burrowTimer = BURROW_TICKS;
    }

    /** 钻地时朝目标短距离冲刺 + 沿途送土粒子 */
    private void tickBurrowing() {
        // Decrement comes first, so from 30 the warning begins on the 30th call.
        burrowTimer--;
        LivingEntity target = this.m_5448_();
        // With no live target the Groveler doesn't move, but the timer still runs out and it still
        // emerges.
        if (target != null && target.m_6084_()) {
            // 朝目标飘
            CorruptionSkillUtil.lungeAt(this, target, 0.5, 0.0);
            // 沿路送土
            CorruptionSkillFx.breath(this.m_9236_(),
                    this.m_20182_().m_82520_(0, 0.1, 0),
                    Vec3.m_82498_(0, this.m_146908_()),
                    2.0, 0xFF5A3A20, 4);
        }

        if (burrowTimer <= 0) beginEmergeWarning();
    }

    /** 钻出前的脚下预警 */
    private void beginEmergeWarning() {
        LivingEntity target = this.m_5448_();
        // Locked to where the target stands now, so a target that moves during the 14 warning
        // ticks can leave the ring; with no live target it emerges in place.
        emergePoint = (target != null && target.m_6084_())
                ? target.m_20182_()
                : this.m_20182_();
        CorruptionSkillUtil.warningRing(this.m_9236_(),
                emergePoint, 2.2, 18);
        CorruptionSkillUtil.playSoundPitched(this,
                SoundEvents.f_12419_, 1.0f, 0.7f, 0.1f);
        burrowPhase = BurrowPhase.WARNING;
        burrowTimer = EMERGE_WARNING;
    }

    private void tickEmergeWarning() {
        burrowTimer--;
        // t rises from 0 to 1. On the first warning tick the timer is 13, t ≈ 0.07 and the ring
        // argument is 6; on the last, the timer is 0, t = 1 and it is 18, matching the first ring.
        float t = 1.0f - (float) burrowTimer / EMERGE_WARNING;
        CorruptionSkillUtil.warningRing(this.m_9236_(),
                emergePoint, 2.2, 6 + (int)(t * 12));
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123797_,
                    emergePoint.f_82479_, emergePoint.f_82480_ + 0.1, emergePoint.f_82481_,
                    4, 0.5, 0.1, 0.5, 0.05);
        }

        if (burrowTimer <= 0) emerge();
    }

    /** 钻出：瞬移到预警位 + 落地真伤 + 缓慢 + 流血 */
    private void emerge() {
        // Teleports first, so the burst, pillar, mist and damage below all centre on the emerge
        // point.
        this.m_6021_(emergePoint.f_82479_, emergePoint.f_82480_, emergePoint.f_82481_);
        this.m_20331_(false);
        this.m_6842_(false);
        this.invulnerableWhileBurrowed = false;
        // Clears the burrow effect early, since its 54 ticks would otherwise outlast emergence.
        this.m_21195_(MobEffects.f_19609_);

        CorruptionSkillUtil.burst(this, 2.4, 28, 0.45);
        CorruptionSkillFx.pillar(this.m_9236_(),
                this.m_20182_(), 1.8, CorruptionSkillUtil.CORRUPTION_RED, 16);
        CorruptionSkillUtil.playSoundPitched(this,
                SoundEvents.f_12361_, 1.3f, 0.7f, 0.1f);
        CorruptionSkillFx.bloodMist(this.m_9236_(), this.m_20182_(), 12);

        // Returns a hit count. The radius is 2.6 and the damage arguments are 4.5 and 9.0, half
        // and full EMERGE_DAMAGE.
        int hits = CorruptionSkillUtil.areaTrueDamage(this,
                2.6, EMERGE_DAMAGE * 0.5f, EMERGE_DAMAGE, 1.1);
        // 命中额外挂 slow + bleed
        if (hits > 0) {
            // Slow and bleed go to a fresh 2.6-radius scan, not the exact damaged set, and only
            // when at least one hit landed.
            for (LivingEntity t : CorruptionSkillUtil.findTargets(this, 2.6)) {
                CorruptionSkillUtil.slow(t, 60, 1);
                CorruptionSkillUtil.bleed(t, 100, 0);
            }
        }

        // RECOVERY keeps the Groveler out of the trigger check for EMERGE_RECOVERY ticks.
        burrowPhase = BurrowPhase.RECOVERY;
        burrowTimer = EMERGE_RECOVERY;
    }

    private void tickEmergeRecovery() {
        burrowTimer--;
        // The cooldown is set only here, so one cycle from trigger to the next possible burrow
        // takes about 30 + 14 + 30 + 220 = 294 ticks.
        if (burrowTimer <= 0) {
            burrowPhase = BurrowPhase.NONE;
            burrowCooldown = BURROW_COOLDOWN;
        }
    }

    /** 钻地期间无敌，不可被攻击 */
    @Override
    public boolean m_6673_(DamageSource source) {
        // While burrowed, every DamageSource is refused before the parent's checks run.
        if (invulnerableWhileBurrowed) return true;
        return super.m_6673_(source);
    }

    /** 钻地时不接受推挤 */
    public boolean m_6094_() {
        // Returns false only while burrowed, and true at all other times.
        return !invulnerableWhileBurrowed;
    }

    /* ===================== 接口覆盖 ===================== */

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so FloatGoal at 0 outranks movement at 2 and wander at 3;
        // targeting runs in its own selector.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this)
                .maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        // The 25-block, through-wall range covers the whole 5 to 20 block burrow band.
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this)
                .range(25.0).throughWall(true).attackOtherBaseMobs(false).build());
        this.f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // The parent applies CORRUPTION first; its false result is dropped, and this override
        // returns true.
        super.performAttack(target);
        // 普攻：额外一次近战伤害
        target.m_6469_(target.m_269291_().m_269333_(this), 8.0f);
        return true;
    }

    @Override
    protected void onFakeDeathEnd() {
        // Delegates unchanged to the parent's rip, sound and particle sequence.
        super.onFakeDeathEnd();
    }

    /**
     * Left empty, so a real death adds nothing here.
     */
    @Override
    protected void onRealDeath(DamageSource damageSource) {
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 25.0D)
                .m_22268_(Attributes.f_22281_, 11.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.26D)
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22278_, 0.8D);
    }

    /** 忽略实体间的碰撞推挤 */
    public void m_7334_(Entity entity) {}

    /**
     * Hands back the same per-instance cache each call.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
