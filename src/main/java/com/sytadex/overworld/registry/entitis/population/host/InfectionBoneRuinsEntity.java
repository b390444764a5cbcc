/*
 * Defines a stationary host that waits for a living entity that is not an AbstractCorruptionEntity
 * to come within 8 blocks horizontally, then runs a 60-step eruption and removes itself. m_8119_
 * adds nothing beyond the superclass where f_46443_ is set. Elsewhere, while eruptionTimer is -1,
 * it polls checkAndStartEruption on every 20th value of f_19797_. Once the timer is set, it calls
 * handleEruption on every call. handleEruption emits particles, applies bleeding through
 * applyBleedingToArea every 20 steps and, at ERUPTION_DURATION, deals directDamage and finishes
 * with onFakeDeathEnd and m_146870_. Animation is one GeckoLib controller that loops idle.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.ai.SmartTargetGoal;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class InfectionBoneRuinsEntity extends BaseHostEntity {

    // ===== 参数 =====
    private final int max_time = 100;                 // 5 seconds
    /**
     * Passed as the x and z amounts to m_82377_ for every scan, and the outer radius of the
     * particle disc and rings; the circle tests use the literal 64, which is this value squared.
     */
    private final double radius = 8.0;
    /**
     * Passed as the y amount to m_82377_; beyond that box no vertical test is made.
     */
    private final double heightLimit = 5.0;
    /**
     * Dealt once to each qualifying target when the eruption ends; before that, bleeding is the
     * only effect applied.
     */
    private final float directDamage = 5.0f;

    // ===== 喷瘴计时 =====
    private int eruptionTimer = -1;            // -1 = 未开始
    /**
     * Compared with eruptionTimer, which handleEruption raises before each check, so the final
     * blast happens on the 60th handleEruption call after detection.
     */
    private final int ERUPTION_DURATION = 60;   // 3秒

    /**
     * customInitializer runs last, so it sees the zero run speed and disabled default controllers
     * already set.
     */
    public InfectionBoneRuinsEntity(EntityType<? extends PathfinderMob> entityType, Level level, Consumer<InfectionBoneRuinsEntity> customInitializer) {
        super(entityType, level);
        this.hasWalkAnim = false;
        this.setRunSpeed(0.0f);
        this.fakeDeathEnabled = false;
        this.defaultControllersEnabled = false;
        this.setStopAiAtDist(true);
        customInitializer.accept(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22281_, 11.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.26)
                .m_22268_(Attributes.f_22277_, 35.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // -1 means no eruption yet; only checkAndStartEruption sets the timer to 0, and
            // nothing here sets it back to -1, so detection stops for good once an eruption
            // starts.
            if (eruptionTimer == -1) {
                if (this.f_19797_ % 20 == 0) { // 每20 tick检测一次（减少开销）
                    checkAndStartEruption();
                }
            } else {
                handleEruption();
            }
        }
    }

    /**
     * Skips itself, AbstractCorruptionEntity instances, entities whose m_6084_ is false and
     * players whose m_7500_ is true, then starts the eruption on the first remaining entity inside
     * the circle; break ends the scan there.
     */
    private void checkAndStartEruption() {
        AABB area = this.m_20191_().m_82377_(radius, heightLimit, radius);
        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, area);
        for (LivingEntity target : targets) {
            if (target == this) continue;
            if (target instanceof AbstractCorruptionEntity) continue;
            if (!target.m_6084_()) continue;
            if (target instanceof Player player && player.m_7500_()) continue;
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            // Squared distances avoid a square root: dx=5, dz=6 gives 61 and qualifies, while
            // dx=6, dz=6 gives 72 and does not; 64 is written out rather than read from radius, so
            // the two are changed together.
            if (dx * dx + dz * dz <= 64) {
                eruptionTimer = 0;
                break;
            }
        }
    }

    private void handleEruption() {
        // Incremented before use, so the first call after detection sees 1 and the checks below
        // fire at 20, 40 and 60.
        eruptionTimer++;
        // The cast relies on this method being reached only from the m_8119_ branch where f_46443_
        // is false.
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                DustParticleOptions gasDust = new DustParticleOptions(
                    new Vector3f(0.45f, 0.35f, 0.25f), 1.0f // 棕色烟尘
            );
        double py = this.m_20186_() + 0.1;
        // 每tick生成少量粒子以节省性能（从地面向上扩散）
                for (int i = 0; i < 6; i++) {
                    // Taking the square root of the random draw spreads the six particles evenly
                    // over the disc's area instead of crowding the centre; a draw of 0.25 gives r
                    // = 0.5 * 8 = 4.
                    double r = Math.sqrt(this.f_19796_.m_188500_()) * radius;
                    double angle = this.f_19796_.m_188500_() * 2 * Math.PI;
                    double px = this.m_20185_() + Math.cos(angle) * r;
                    double pz = this.m_20189_() + Math.sin(angle) * r;
                    serverLevel.m_8767_(gasDust, px, py, pz, 1, 0.05, 0.2, 0.05, 0.03);
                }
        // 每20 tick施加一次Bleeding II (100 tickks)
        if (eruptionTimer % 20 == 0) {
            // Fires at steps 20, 40 and 60; the one at 60 comes before the final damage in the
            // same call.
            applyBleedingToArea();
        }
        // 喷瘴结束
        if (eruptionTimer >= ERUPTION_DURATION) {
            // 更密集的烟雾粒子（有条理：逐环bblast）
            for (double r = 0; r <= radius; r += 1.0) {
                // Ring r holds r*8 evenly spaced points and the centre holds one, so radius 8.0
                // yields 1 + 8*(1+2+...+8) = 289 particles in the final burst.
                int pointsInRing = (r == 0) ? 1 : (int)(r * 8);
                for (int i = 0; i < pointsInRing; i++) {
                    double angle = i * (2 * Math.PI / pointsInRing);
                    double px = this.m_20185_() + Math.cos(angle) * r;
                    double pz = this.m_20189_() + Math.sin(angle) * r;
                    serverLevel.m_8767_(gasDust, px, py, pz, 1, 0.1, 0.1, 0.1, 0.02);
                }
            }
            // Same box and circle as the other scans; each qualifying target takes directDamage
            // from a source built by m_269036_ with this entity in both places.
            AABB area = this.m_20191_().m_82377_(radius, heightLimit, radius);
            List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, area);
            for (LivingEntity target : targets) {
                if (target instanceof AbstractCorruptionEntity) continue;
                if (!target.m_6084_()) continue;
                if (target instanceof Player player && player.m_7500_()) continue;
                double dx = target.m_20185_() - this.m_20185_();
                double dz = target.m_20189_() - this.m_20189_();
                if (dx * dx + dz * dz <= 64) {
                    target.m_6469_(this.m_269291_().m_269036_(this, this), directDamage);
                }
            }
            // Runs only after the final particles and damage, and m_146870_ follows it in the same
            // call.
            onFakeDeathEnd();
            this.m_146870_();
        }
    }

    private void applyBleedingToArea() {
        AABB area = this.m_20191_().m_82377_(radius, heightLimit, radius);
        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, area);

        for (LivingEntity target : targets) {
            if (target == this) continue;
            if (target instanceof AbstractCorruptionEntity) continue;
            if (!target.m_6084_()) continue;
            if (target instanceof Player player && player.m_7500_()) continue;
            // 判断水平圆形范围
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            if (dx * dx + dz * dz <= 64) {
                // Duration 100 with amplifier 1, which counts from 0 and so means level II;
                // reapplied every 20 steps, a target that stays in range gets it again before it
                // would run out.
                target.m_7292_(new MobEffectInstance(RegisterEffect.BLEEDING.get(), 100, 1, false, false, true));
            }
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Only a FloatGoal at 0 and a targeting goal at 1 are registered here, so this method adds
        // no movement goal; targets are picked within range 25, through walls, and other base mobs
        // are left alone.
        this.f_21346_.m_25352_(1, new SmartTargetGoal.Builder<PathfinderMob>(this).range(25).throughWall(true).attackOtherBaseMobs(false).build());
    }

    protected static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("idle");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // One controller with a 10-tick transition; predicate always sets the looping idle
        // animation and returns CONTINUE, so the animation never changes.
        controllerRegistrar.add(new AnimationController<>(this, "predicate", 10, this::predicate));
    }

    private <E extends InfectionBoneRuinsEntity> PlayState predicate(AnimationState<E> tAnimationState) {
        AnimationController<?> controller = tAnimationState.getController();
        controller.setAnimation(ANIM_IDLE);
        return PlayState.CONTINUE;
    }

}
