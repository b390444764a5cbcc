/*
 * Sets up a sheep-shaped infection host on top of BaseHostEntity. It mirrors the pig host but
 * enables bone burst and horde charge instead of lifesteal and flesh pull. It also returns its own
 * SoundEvents constants and uses 9.0 for the first attribute. The customizer runs last in the
 * constructor, so it can override any setting made before it. m_8099_ fills the two goal
 * collections with float, movement, targeting and wander goals, and performAttack adds a fixed 4.0
 * hit after the base attack.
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

public class InfectionSheepEntity extends BaseHostEntity {

    /**
     * One GeckoLib cache per instance, created during field initialization and returned unchanged
     * by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);

    public InfectionSheepEntity(EntityType<? extends PathfinderMob> entityType,
                                Level level,
                                Consumer<InfectionSheepEntity> customizer) {
        super(entityType, level);

        // ===== Infection behaviors =====
        this.adaptationEnabled = false;
        // These use the same fake-death values as the pig and player hosts; the customizer can
        // still change them because it runs afterwards.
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

        // Bone burst gets 12 and 3.0f and horde charge gets 4 and 12.0; no lifesteal or flesh pull
        // is enabled, unlike the pig.
        this.enableBoneBurst(12, 3.0f)
                .enableHordeCharge(4, 12.0);

        // ===== Custom behavior injection =====
        customizer.accept(this);
    }

    /* -----------------------------------------------------------------
       AI
       ----------------------------------------------------------------- */

    @Override
    protected void m_8099_() {
        // FloatGoal, SmartMoveGoal and RandomWanderGoal go into f_21345_ with 0, 2 and 3, and
        // SmartTargetGoal goes into f_21346_ with 1, matching the other hosts.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SmartMoveGoal.Builder(this).maxJumpHeight(1).maxJumpWidth(5).avoidDangerousFluids(true).debug(false).build());
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder(this).range(25.0)
                .throughWall(true)
                .attackOtherBaseMobs(false).build());
        f_21345_.m_25352_(3, new RandomWanderGoal(this, 12.0));
    }
    @Override
    protected boolean performAttack(LivingEntity target) {
        // The boolean from super is ignored; a fixed 4.0 is applied through target.m_6469_ and
        // true is returned on every call.
        super.performAttack(target);
        target.m_6469_(target.m_269291_().m_269333_(this), 4.0f);
        return true;
    }
    /* -----------------------------------------------------------------
       Sounds
       ----------------------------------------------------------------- */

    @Override
    protected SoundEvent m_7515_() {
        // The sound overrides return fixed sheep constants and ignore their inputs, including the
        // damage source.
        return SoundEvents.f_12341_;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        return SoundEvents.f_12343_;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12342_;
    }

    @Override
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState block) {
        // Plays f_12345_ with 0.15f and 1.0f on every call, whatever the position and block state.
        this.m_5496_(SoundEvents.f_12345_, 0.15f, 1.0f);
    }

    /* -----------------------------------------------------------------
       Fake death hooks
       ----------------------------------------------------------------- */


    @Override
    protected void onFakeDeathEnd() {
        // This only delegates to the base class.
        super.onFakeDeathEnd();
    }

    /**
     * The body is empty, so the base class's onRealDeath is skipped here, just as in the pig host.
     */
    @Override
    protected void onRealDeath(DamageSource damageSource) {
    }

    /* -----------------------------------------------------------------
       Attributes
       ----------------------------------------------------------------- */

    public static AttributeSupplier.Builder createAttributes() {
        // The first attribute is 9.0, between the pig's 8.0 and the player's 15.0; the remaining
        // four values are shared.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9.0)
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
