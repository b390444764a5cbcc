/*
 * A flying host that enables spit, lifesteal and a 6-spike bone burst, and adds an ambush. Once
 * ambushCooldown has run down and a target is 4 to 22 away, it moves to a point behind the target,
 * strikes, drains and applies fear. Flight comes from FlyingMoveControl, FlyingPathNavigation, a
 * fly goal and the m_7023_ override. m_142535_ returns false, m_7840_ does nothing, and
 * performAttack adds no effect. GeckoLib plays a looping idle animation from the cached instance.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.entitis.ai.CorruptionFlyGoal;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectionBatEntity extends BaseHostEntity {

    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);

    /**
     * Ambush range band, distance behind the target, and strike damage. The cooldown is counted in
     * m_8119_ calls.
     */
    private static final double AMBUSH_MIN_RANGE = 4.0;
    private static final double AMBUSH_MAX_RANGE = 22.0;
    private static final int AMBUSH_COOLDOWN = 110;
    private static final double AMBUSH_OFFSET = 2.0;
    private static final float AMBUSH_DAMAGE = 3.5f;

    /**
     * Starts at 60, so a new bat waits 60 calls before its first ambush and AMBUSH_COOLDOWN after
     * each one.
     */
    private int ambushCooldown = 60;

    public InfectionBatEntity(
            EntityType<? extends PathfinderMob> entityType,
            Level level,
            Consumer<InfectionBatEntity> entitySetup
    ) {
        super(entityType, level);
        this.setStopAiAtDist(true);

        // entitySetup runs before the move control and the abilities are set, so anything it sets
        // there is overwritten.
        entitySetup.accept(this);
        this.f_21342_ = new FlyingMoveControl(this, 10, true);

        // Spit does 3.5 with a 70-call cooldown (the first volley can start after 35) and range
        // 14. Lifesteal ratio is 0.4, and the burst is 6 spikes at 2.5.
        this.enableSpit(3.5f, 70, 14.0)
                .enableLifesteal(0.4f)
                .enableBoneBurst(6, 2.5f);
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        // The cooldown resets only after an ambush actually runs, so a target out of range is
        // checked again on every call.
        if (ambushCooldown > 0) {
            ambushCooldown--;
            return;
        }

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        double dist = Math.sqrt(this.m_20280_(target));
        if (dist < AMBUSH_MIN_RANGE || dist > AMBUSH_MAX_RANGE) return;

        performAmbush(target);
        ambushCooldown = AMBUSH_COOLDOWN;
    }

    private void performAmbush(LivingEntity target) {
        CorruptionSkillFx.impact(this.m_9236_(), this.m_20182_(), 0xFF201030, 0.6f);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11731_, 1.3f, 1.4f, 0.2f);

        // The vector from the target's m_146908_ angle is scaled by AMBUSH_OFFSET and subtracted,
        // giving a point 2 blocks the opposite way from the target.
        Vec3 behind = target.m_20182_().m_82546_(Vec3.m_82498_(0, target.m_146908_()).m_82490_(AMBUSH_OFFSET));
        LandingPoint landing = resolveLanding(target, behind);

        // Jumps straight to the landing point, then faces the target so the strike comes from
        // there.
        this.m_6021_(landing.x, landing.y, landing.z);
        CorruptionSkillUtil.faceTarget(this, target);

        // Only a hit leads to a lifesteal of 3.5 at ratio 0.6, fear for 20 * 4 = 80, and the
        // second impact. A miss still plays the departure effects below.
        boolean hit = CorruptionSkillUtil.strike(this, target, AMBUSH_DAMAGE, 0.15);
        if (hit) {
            CorruptionSkillUtil.lifesteal(this, AMBUSH_DAMAGE, 0.6f);
            CorruptionSkillUtil.fear(target, 20 * 4, 0);
            CorruptionSkillFx.impact(this.m_9236_(), target.m_20182_(), 0xFF5A0A2A, 0.5f);
        }

        CorruptionSkillFx.impact(this.m_9236_(), this.m_20182_(), 0xFF201030, 0.5f);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11733_, 1.0f, 1.6f, 0.2f);
    }

    private LandingPoint resolveLanding(LivingEntity target, Vec3 preferred) {
        // The preferred point is used only if both its block and the one above pass m_83281_ on
        // their m_60812_ shapes. Otherwise the bat lands 0.5 above the target's head. For example,
        // a target at y 64 with height 1.8 gives 66.3.
        BlockPos base = BlockPos.m_274561_(preferred.f_82479_, preferred.f_82480_, preferred.f_82481_);
        boolean groundOk = this.m_9236_().m_8055_(base).m_60812_(this.m_9236_(), base).m_83281_()
                && this.m_9236_().m_8055_(base.m_7494_()).m_60812_(this.m_9236_(), base.m_7494_()).m_83281_();
        if (groundOk) return new LandingPoint(preferred.f_82479_, preferred.f_82480_, preferred.f_82481_);
        return new LandingPoint(target.m_20185_(), target.m_20186_() + target.m_20206_() + 0.5, target.m_20189_());
    }

    private record LandingPoint(double x, double y, double z) {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // One controller that loops "idle", with 5 as its transition length.
        controllerRegistrar.add(
                new AnimationController<>(
                        this,
                        "idle_controller",
                        5,
                        state -> state.setAndContinue(RawAnimation.begin().thenLoop("idle"))
                )
        );
    }

    @Override
    protected PathNavigation m_6037_(Level p_21480_) {
        FlyingPathNavigation flyingpathnavigation = new FlyingPathNavigation(this, p_21480_);
        flyingpathnavigation.m_26440_(false);
        flyingpathnavigation.m_7008_(true);
        flyingpathnavigation.m_26443_(true);
        return flyingpathnavigation;
    }

    @Override
    protected void m_8099_() {
        // Adds goals at priorities 1 to 3 after the superclass goals, with the fly goal first.
        super.m_8099_();
        this.f_21345_.m_25352_(1, new CorruptionFlyGoal(this));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    /**
     * Always returns false and never calls the superclass.
     */
    public boolean m_142535_(float p_218143_, float p_218144_, @NotNull DamageSource p_218145_) {
        return false;
    }


    @Override
    protected void m_7840_(double p_27361_, boolean p_27362_, @NotNull BlockState p_27363_, @NotNull BlockPos p_27364_) {
    }


    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11731_;
    }

    @Override
    protected @NotNull SoundEvent m_7975_(@NotNull DamageSource p_27348_) {
        return SoundEvents.f_11733_;
    }

    @Override
    protected @NotNull SoundEvent m_5592_() {
        return SoundEvents.f_11732_;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // f_22281_ at 5 is the value applyOnHitEffects reads for the lifesteal amount.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22280_, 0.25D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22277_, 35.0D);
    }


    /**
     * Movement applies only when m_21515_ or m_6109_ holds. In m_20069_, speed 0.02 with 0.8
     * damping. In m_20077_, 0.02 with 0.5. Otherwise m_6113_ with 0.8.
     */
    @Override
    public void m_7023_(@NotNull Vec3 pTravelVector) {
        if (this.m_21515_() || this.m_6109_()) {
            if (this.m_20069_()) {
                this.m_19920_(0.02F, pTravelVector);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82490_(0.8F));
            } else if (this.m_20077_()) {
                this.m_19920_(0.02F, pTravelVector);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82490_(0.5D));
            } else {
                this.m_19920_(this.m_6113_(), pTravelVector);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82490_(0.8F));
            }
        }
        // Called on every pass, even when neither m_21515_ nor m_6109_ allowed movement.
        this.m_267651_(false);
    }

    public boolean m_6147_() {
        // Always returns false.
        return false;
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // No extra on-attack effect
        return false;
    }

}
