// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile: the thrown-projectile constructors (at a point, or from a shooter's eyes with it as owner)
// and its flight: each tick it hits what its path meets (an entity, else a block) and moves by its motion.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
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

    /** The flight step, plainly: the first non-air block on this tick's path (sampled every 0.1 block, each block a full cube) ends the path there;
     *  the nearest entity it may hit (not its owner) whose box meets the path is hit, else that block is; then it moves by its motion (no gravity or drag). */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = this.m_20182_();
        Vec3 motion = this.m_20184_();
        Vec3 to = from.m_82549_(motion);
        BlockHitResult block = null;
        int samples = (int) Math.ceil(motion.m_82553_() / 0.1);
        for (int i = 1; i <= samples && block == null; i++) {
            Vec3 at = from.m_82549_(motion.m_82490_(i / (double) samples));
            BlockPos pos = BlockPos.m_274446_(at);
            if (!this.m_9236_().m_8055_(pos).m_60795_()) block = new BlockHitResult(at, face(motion), pos, false);
        }
        Vec3 path = block == null ? motion : block.m_82450_().m_82546_(from);
        Entity owner = this.m_19749_();
        Optional<Entity> hit = this.m_9236_().m_6443_(Entity.class, this.m_20191_().m_82369_(path).m_82400_(0.3), e -> e != this && e != owner && this.m_5603_(e))
                .stream().min((a, b) -> Double.compare(a.m_20182_().m_82557_(from), b.m_20182_().m_82557_(from)));
        if (hit.isPresent()) this.m_6532_(new EntityHitResult(hit.get(), hit.get().m_20182_()));
        else if (block != null) this.m_6532_(block);
        if (!this.m_213877_()) this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    /** The face a path along the motion enters a block by: the one facing back along its largest component. */
    private static Direction face(Vec3 m) {
        double x = Math.abs(m.f_82479_), y = Math.abs(m.f_82480_), z = Math.abs(m.f_82481_);
        if (x >= y && x >= z) return m.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        if (y >= z) return m.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        return m.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }
}
