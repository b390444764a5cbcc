// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile: the thrown-projectile constructors (at a point, or from a shooter's eyes with it as owner)
// and its flight: each tick it hits what its path meets and moves by its motion.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        this.m_5602_(shooter);
    }

    /** The flight step, plainly: the nearest entity it may hit (not its owner) whose box meets this tick's path is hit, then it moves by its motion (no gravity, drag or blocks). */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(this.m_20184_());
        Entity owner = this.m_19749_();
        this.m_9236_().m_6443_(Entity.class, this.m_20191_().m_82369_(this.m_20184_()).m_82400_(0.3), e -> e != this && e != owner && this.m_5603_(e))
                .stream().min((a, b) -> Double.compare(a.m_20182_().m_82557_(from), b.m_20182_().m_82557_(from)))
                .ifPresent(e -> this.m_6532_(new EntityHitResult(e, e.m_20182_())));
        if (!this.m_213877_()) this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
    }
}
