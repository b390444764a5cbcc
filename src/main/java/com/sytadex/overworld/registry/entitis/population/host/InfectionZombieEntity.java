/*
 * Configures BaseHostEntity as a melee host that also uses the base spit and bone-burst skills,
 * with no per-tick logic of its own. The constructor sets fake death, movement and the two skills,
 * then passes the instance to a stats consumer that can override them. The overrides below supply
 * goals, a flat 6.5 damage added to each attack, sounds and attributes.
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

/**
 * Infection Zombie — melee host that also uses the spit and bone burst skills
 * from BaseHostEntity.
 */
public class InfectionZombieEntity extends BaseHostEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * stats.accept runs last, so values given at registration win over the ones set here.
     */
    public InfectionZombieEntity(EntityType<? extends PathfinderMob> entityType,
                                 Level level,
                                 Consumer<InfectionZombieEntity> stats) {
        super(entityType, level);

        // Adaptation off for zombies.
        this.adaptationEnabled = false;

        // Fake death baseline
        this.fakeDeathEnabled      = true;
        this.fakeDeathChance       = 50;
        this.fakeDeathDuration     = 45;
        this.defaultControllersEnabled = true;
        this.adaptationEnabled     = false;

        // Combat reach / cadence
        this.setHasWalkAnim(true);
        this.setWalkSpeed(0.8f);
        // The run speed of 1.5 is well above the wolf's 1.09, though the walk speed of 0.8 is
        // below the wolf's 1.0.
        this.setRunSpeed(1.5f);
        this.setStopAiAtDist(true);
        this.setDoHurtDistance(2.0f);
        this.setDoHurtTime(18);

        // Skills used by this mob
        this.enableSpit(6.0f, 50, 12.0)     // ranged spit
            .enableBoneBurst(10, 3.5f);      // bone burst

        stats.accept(this);
    }

    /**
     * Same goal layout as the wolf: float, smart movement and wandering at 0, 2 and 3, plus a
     * wall-piercing 25-range target goal at 1 that ignores other base mobs.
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
     * The inherited attack runs first, then a flat 6.5 is added, which is 1.5 more than the wolf
     * adds; true is returned whatever the damage call reports.
     */
    @Override protected boolean performAttack(LivingEntity target) {
        super.performAttack(target);
        target.m_6469_(target.m_269291_().m_269333_(this), 6.5f);
        return true;
    }

    protected SoundEvent m_7515_() { return SoundEvents.f_12598_; }
    @NotNull protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) { return SoundEvents.f_12608_; }
    @NotNull protected SoundEvent m_5592_() { return SoundEvents.f_12603_; }
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState block) {
        this.m_5496_(SoundEvents.f_12614_, 0.15F, 1);
    }

    @Override protected void onFakeDeathEnd() { super.onFakeDeathEnd(); }
    /**
     * Real death adds nothing, and onFakeDeathEnd only defers to the base class.
     */
    @Override protected void onRealDeath(DamageSource damageSource) { /* no extra death behavior */ }

    /**
     * Same attribute set as the wolf apart from the first value, which is 15.0 here against 7.0
     * for the wolf.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 15.0D)
                .m_22268_(Attributes.f_22281_, 11.0D)
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.26D)
                .m_22268_(Attributes.f_22277_, 35.0);
    }

    /**
     * The empty body means the inherited m_7334_ behaviour never runs for this zombie.
     */
    @Override public void m_7334_(Entity collidedEntity) { }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
