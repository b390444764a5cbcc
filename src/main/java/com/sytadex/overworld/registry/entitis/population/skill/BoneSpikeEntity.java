package com.sytadex.overworld.registry.entitis.population.skill;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionProjectile;
import com.sytadex.utils.entity.CorruptionDamageUtil;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Bone Spike</b> — a straight-aimed bolt. Despawns after its lifetime and deals true damage
 * to valid targets.
 */
public class BoneSpikeEntity extends AbstractCorruptionProjectile {

    private float damage = 4.0f;
    private int maxLifetime = 40; // ticks before the spike is discarded
    private int age = 0;

    public BoneSpikeEntity(EntityType<? extends AbstractCorruptionProjectile> type, Level level) {
        super(type, level);
    }

    public BoneSpikeEntity(EntityType<? extends AbstractCorruptionProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /**
     * The consumer runs after the superclass constructor, so it can call setDamage or
     * setMaxLifetime before the spike is used. A null consumer skips this step.
     */
    public BoneSpikeEntity(EntityType<? extends AbstractCorruptionProjectile> type, Level level,
                           Consumer<BoneSpikeEntity> consumer) {
        super(type, level);
        if (consumer != null) {
            consumer.accept(this);
        }
    }

    public BoneSpikeEntity setDamage(float damage) { this.damage = damage; return this; }
    /**
     * The lifetime is kept at 1 or more, so a zero or negative value still gives the spike one
     * counted tick before the age check discards it.
     */
    public BoneSpikeEntity setMaxLifetime(int ticks) { this.maxLifetime = Math.max(1, ticks); return this; }

    /**
     * Creates a bone spike at {@code origin} launched along {@code direction}.
     *
     * @param level     the level
     * @param owner     the entity that fired this spike
     * @param origin    where it starts
     * @param direction the direction of travel
     * @param speed     blocks/tick
     * @param damage    damage per hit
     * @return the launched spike
     */
    public static BoneSpikeEntity launch(Level level, LivingEntity owner, Vec3 origin, Vec3 direction,
                                          float speed, float damage) {
        BoneSpikeEntity spike = new BoneSpikeEntity(EntityTypeRegistry.BONE_SPIKE.get(), owner, level);
        spike.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        spike.setDamage(damage);
        // Every spike made here gets a 30-tick lifetime, which replaces the field default of 40 no
        // matter what the caller wants.
        spike.setMaxLifetime(30);
        // No spread: inaccuracy 0.
        spike.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, 0.0F);
        spike.aimAlongMotion();
        return spike;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            return;
        }
        // Age only advances past the early return, so the lifetime is counted on that side alone.
        // With maxLifetime 30, the spike is discarded on its 30th counted tick.
        age++;
        if (age >= maxLifetime) {
            this.m_146870_();
        }
    }

    @Override
    protected void onHitLivingEntity(LivingEntity target) {
        if (m_9236_().f_46443_) return;
        if (!CorruptionSkillUtil.isValidTarget(m_19749_(), target)) return;

        // Only a living owner goes through TrueHurt. A missing or non-living owner falls back to
        // the target's own damage call with the same amount.
        Entity owner = m_19749_();
        if (owner instanceof LivingEntity livingOwner) {
            CorruptionDamageUtil.TrueHurt(livingOwner, target, 0.0F, damage, 1, true);
        } else {
            target.m_6469_(target.m_269291_().m_269425_(), damage);
        }
        // Bone impact effect.
        CorruptionSkillFx.impact(m_9236_(), target.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 0.3f);
    }

    @Override
    public boolean m_5603_(Entity target) {
        // Never hit the owner
        return super.m_5603_(target) && target != m_19749_();
    }

    /**
     * Aligns the spike's Yaw (left/right) and Pitch (up/down) to match its current velocity vector.
     * This makes the model point its "tip" in the direction of travel.
     */
    private void aimAlongMotion() {
        Vec3 motion = m_20184_();
        // Motion that is too small has no usable direction, so the current rotation is kept.
        if (motion.m_82556_() < 1.0E-6) return;
        Vec3 dir = motion.m_82541_();
        // Convert to MC yaw/pitch:  pitch = asin(-y), yaw = atan2(-x, z) (degrees)
        float yaw = (float) (Math.atan2(-dir.f_82479_, dir.f_82481_) * (180.0 / Math.PI));
        float pitch = (float) (Math.asin(-dir.f_82480_) * (180.0 / Math.PI));
        this.m_146922_(yaw);
        this.m_146926_(pitch);
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;
    }
}
