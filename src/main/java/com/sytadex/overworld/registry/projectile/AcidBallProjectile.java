/*
 * Defines a corruption projectile that each constructor flags with m_20242_(true), that scatters
 * three client-side particles around itself on every m_8119_ call after the parent's update, and
 * that deals 5 damage when it hits a living entity. That damage is attributed to the projectile's
 * living owner, and a fear effect follows it. Hits do nothing when the owner is not a LivingEntity
 * or when the target implements ICorruptionEntity.
 */
package com.sytadex.overworld.registry.projectile;

import com.sytadex.api.ICorruptionEntity;
import com.sytadex.client.entity.IBillboardRenderable;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionProjectile;
import com.sytadex.utils.ModUtils;

import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 无重力浮空球投射物实体，以广告牌方式渲染（见 {@link IBillboardRenderable}）。
 */
public class AcidBallProjectile extends AbstractCorruptionProjectile implements IBillboardRenderable {

    public AcidBallProjectile(EntityType<? extends AbstractCorruptionProjectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public AcidBallProjectile(EntityType<? extends AbstractCorruptionProjectile> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
        this.m_20242_(true);
    }

    public AcidBallProjectile(EntityType<? extends AbstractCorruptionProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
        this.m_20242_(true);
    }

    /**
     * Runs the configurator after the superclass setup and the m_20242_ flag, so the callback sees
     * that state and can override it.
     */
    public AcidBallProjectile(EntityType<? extends AbstractCorruptionProjectile> type, Level level, Consumer<AcidBallProjectile> configurator) {
        super(type, level);
        this.m_20242_(true);
        configurator.accept(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            // 客户端：在弹体周围随机散布粒子
            for (int i = 0; i < 3; i++) {
                // Each axis offset is (r - 0.5) * 0.3 for a fresh random r, so r = 0.9 shifts that
                // axis by +0.12 and r = 0.5 leaves it centred.
                double spread = 0.3;
                this.m_9236_().m_7106_(ParticleTypes.f_123753_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                    0, 0, 0);
            }
        }
    }

    @Override
    protected void onHitLivingEntity(LivingEntity target) {
        // Damage is attributed to the owner rather than to the projectile, so an owner that is
        // absent or not living cancels both the damage and the fear effect.
        Entity owner = this.m_19749_();
        // Targets implementing ICorruptionEntity are skipped entirely: they take no damage and get
        // no fear effect.
        if (owner instanceof LivingEntity livingOwner && !(target instanceof ICorruptionEntity)) {
            target.m_6469_(target.m_269291_().m_269333_(livingOwner), 5.0F);

            // 施加恐惧效果
            ModUtils.addOrStackEffect(target, RegisterEffect.FEAR.get(), 40, 0);
        }
    }
}
