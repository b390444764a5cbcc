/*
 * Sets up a pig-shaped infection host on top of BaseHostEntity. The constructor sets the inherited
 * fake-death fields, speeds, hurt distance and timing, and chains horde charge, lifesteal and
 * flesh pull. It then passes the instance to a caller-supplied customizer, which runs last and so
 * can change any of those settings. m_8099_ fills two goal collections, and performAttack adds a
 * fixed 4.0 hit after the base attack. The sound overrides return fixed SoundEvents constants,
 * createAttributes builds the attribute set, and one GeckoLib cache per instance serves animation.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.entitis.ai.RandomWanderGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartMoveGoal;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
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

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

public class InfectionPigEntity extends BaseHostEntity {

    /**
     * One GeckoLib cache per instance, built with this during field initialization, before the
     * constructor body runs; getAnimatableInstanceCache returns this same object on every call.
     */
    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);

    public InfectionPigEntity(EntityType<? extends PathfinderMob> entityType,
                                Level level,
                                Consumer<InfectionPigEntity> customizer) {
        super(entityType, level);

        // ===== Infection behaviors =====
        this.adaptationEnabled = false;
        // These are inherited fields whose meaning lives in BaseHostEntity; because the customizer
        // runs after them, it can overwrite any of these values.
        this.fakeDeathEnabled = true;
        this.fakeDeathChance = 50;
        this.fakeDeathDuration = 45;
        this.defaultControllersEnabled = true;
        this.adaptationEnabled = false;

        // ===== Basic configuration =====
        this.setHasWalkAnim(false);

        this.setRunSpeed(0.8f);
        this.setDoHurtDistance(2.0f);
        this.setDoHurtTime(18);
        this.setStopAiAtDist(true);

        // The enable calls chain, each returning an object that offers the next, so all three
        // behaviors are already switched on when the customizer sees the entity.
        this.enableHordeCharge(3, 12.0)
                .enableLifesteal(0.3f)
                .enableFleshPull(0.8);

        // ===== Custom behavior injection =====
        customizer.accept(this);
    }

    /* -----------------------------------------------------------------
       AI
       ----------------------------------------------------------------- */

    @Override
    protected void m_8099_() {
        // Goals go into two collections: f_21345_ gets FloatGoal with 0, SmartMoveGoal with 2 and
        // RandomWanderGoal with 3, while SmartTargetGoal with 1 goes into f_21346_.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The movement goal is built with jump height 1, jump width 5, fluid avoidance on and
        // debug off.
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this).maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this).range(25.0)
                .throughWall(true)
                .attackOtherBaseMobs(false).build());
        f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }

    @Override
    protected boolean performAttack(LivingEntity target) {
        // The boolean from super is ignored; this method deals its own 4.0 through target.m_6469_,
        // using a source built from the target with this as argument, and reports true in every
        // case.
        super.performAttack(target);
        target.m_6469_(target.m_269291_().m_269333_(this), 4.0f);
        return true;
    }
    /* -----------------------------------------------------------------
       Sounds
       ----------------------------------------------------------------- */

    @Override
    protected SoundEvent m_7515_() {
        // Each sound override returns one fixed SoundEvents constant and ignores its inputs,
        // including the damage source.
        return SoundEvents.f_12233_;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        return SoundEvents.f_12235_;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12234_;
    }

    @Override
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState block) {
        // Plays f_12237_ with 0.15f and 1.0f on every call, whatever the position and block state.
        this.m_5496_(SoundEvents.f_12237_, 0.15f, 1.0f);
    }

    /* -----------------------------------------------------------------
       Fake death hooks
       ----------------------------------------------------------------- */

    @Override
    protected void onFakeDeathEnd() {
        super.onFakeDeathEnd();
    }

    /**
     * The body is empty, so the base class's onRealDeath never runs for this entity.
     */
    @Override
    protected void onRealDeath(DamageSource damageSource) {
    }

    /* -----------------------------------------------------------------
       Attributes
       ----------------------------------------------------------------- */

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Mob.m_21552_() and sets five attributes; only the first differs across the
        // three hosts here (8.0 pig, 15.0 player, 9.0 sheep).
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0) // 4 hearts
                .m_22268_(Attributes.f_22281_, 11.0)
                .m_22268_(Attributes.f_22284_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 35.0);
    }

    /* -----------------------------------------------------------------
       Movement overrides
       ----------------------------------------------------------------- */

    @Override
    public void m_7334_(Entity entity) {
        // ignore pushing by other entities
    }

    /* -----------------------------------------------------------------
       GeckoLib
       ----------------------------------------------------------------- */

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
