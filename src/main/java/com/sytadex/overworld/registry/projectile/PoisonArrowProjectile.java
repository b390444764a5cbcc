/*
 * Defines an arrow-like corruption projectile that deals 6 damage when it hits a living entity,
 * attributing that damage to its living owner. It adds the CORRUPTION effect with amplifier 1 only
 * if that damage landed and the target still passes m_6084_ afterwards. Unlike the acid ball, it
 * exempts targets extending AbstractCorruptionEntity rather than those implementing
 * ICorruptionEntity, and it sets no gravity flag in its constructors.
 */
package com.sytadex.overworld.registry.projectile;

import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionProjectile;

import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 邪恶箭实体。
 * 命中时造成 6 伤害，并给予腐化 II 效果。
 */
public class PoisonArrowProjectile extends AbstractCorruptionProjectile {

    public PoisonArrowProjectile(EntityType<? extends AbstractCorruptionProjectile> type, Level level) {
        super(type, level);
    }

    public PoisonArrowProjectile(EntityType<? extends AbstractCorruptionProjectile> type, double x, double y, double z, Level level) {
        super(type, x, y, z, level);
    }

    public PoisonArrowProjectile(EntityType<? extends AbstractCorruptionProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /**
     * The configurator runs last, after the superclass constructor, so it can adjust any state
     * that constructor set.
     */
    public PoisonArrowProjectile(EntityType<? extends AbstractCorruptionProjectile> type, Level level, Consumer<PoisonArrowProjectile> configurator) {
        super(type, level);
        configurator.accept(this);
    }

    @Override
    protected void onHitLivingEntity(LivingEntity target) {
        Entity owner = this.m_19749_();
        if (owner instanceof LivingEntity livingOwner && !(target instanceof AbstractCorruptionEntity)) {
            boolean hurtSuccessful = target.m_6469_(
                target.m_269291_().m_269333_(livingOwner),
                6.0F);
            // Gating on the hurt result keeps the effect off targets whose m_6469_ call returned
            // false. The second check skips targets that fail m_6084_ after taking the hit.
            if (hurtSuccessful && target.m_6084_()) {
                // 腐化 II：持续 5 秒
                target.m_7292_(new MobEffectInstance(RegisterEffect.CORRUPTION.get(), 100, 1));
            }
        }
    }
}
