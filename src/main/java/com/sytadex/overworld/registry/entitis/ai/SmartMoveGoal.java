/*
 * Chase goal holding the MOVE and LOOK flags; it runs while the mob's target exists and is alive.
 * Each tick it looks at the target, checks the block one step toward it, and then stops, adds a
 * jump to the mob's velocity, or just keeps steering toward the target. Jumps are only added in
 * the ground branch, where a wall leads to a climb check and an open drop leads to a gap check.
 * The Builder supplies the height and width limits, with defaults of 1 and 1 and fluid avoidance
 * on.
 */
package com.sytadex.overworld.registry.entitis.ai;

import com.sytadex.Corruption;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

/**
 * 追击：朝目标移动，速度取 getCurrentMoveSpeed()；前方有不高于 maxJumpHeight 的台阶时跳上去，
 * 前方是不宽于 maxJumpWidth 的沟时跳过去，更宽的沟和（可选）危险液体前停下。
 */
public class SmartMoveGoal<T extends PathfinderMob> extends Goal {
    private final T mob;
    private final int maxJumpHeight;
    private final int maxJumpWidth;
    private final boolean avoidDangerousFluids;
    private final boolean debug;

    private SmartMoveGoal(Builder<T> builder) {
        this.mob = builder.mob;
        this.maxJumpHeight = builder.maxJumpHeight;
        this.maxJumpWidth = builder.maxJumpWidth;
        this.avoidDangerousFluids = builder.avoidDangerousFluids;
        this.debug = builder.debug;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        if (debug) Corruption.LOGGER.info("{} 开始追击 {}", mob, mob.m_5448_());
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24950_(target.m_20185_(), target.m_20188_(), target.m_20189_(), 30.0F, 30.0F);

        Vec3 offset = target.m_20182_().m_82546_(mob.m_20182_());
        double horizontal = Math.sqrt(offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_);
        // Within half a block horizontally the tick ends here, so no step direction is computed
        // and the move target is not refreshed.
        if (horizontal < 0.5) return;

        // 前方一格
        int stepX = (int) Math.round(offset.f_82479_ / horizontal);
        int stepZ = (int) Math.round(offset.f_82481_ / horizontal);
        Level level = mob.m_9236_();
        BlockPos feet = mob.m_20183_();
        BlockPos ahead = feet.m_7918_(stepX, 0, stepZ);

        // Both the block ahead and the one below it are tested, so a fluid at foot level or one
        // the mob would step down into stops the chase.
        if (avoidDangerousFluids && (isDangerous(level.m_6425_(ahead)) || isDangerous(level.m_6425_(ahead.m_7495_())))) {
            stop();
            return;
        }

        if (mob.m_20096_()) {
            if (mob.f_19862_) {
                // 撞墙：障碍不高于 maxJumpHeight 就跳
                int height = 0;
                while (height < maxJumpHeight + 1 && level.m_8055_(ahead.m_6630_(height)).m_280296_()) height++;
                // height counts stacked blocks passing m_280296_ from the block ahead upward,
                // stopping one past the limit. With the default limit of 1, a one-block wall gives
                // height 1 and an upward push of 0.42, while a two-block wall gives height 2 and
                // no jump. Each extra block adds 0.1, so a limit of 3 pushes 0.62 at height 3.
                if (height > 0 && height <= maxJumpHeight) jump(0.42 + 0.1 * (height - 1), 0, 0);
            } else if (!level.m_8055_(ahead.m_7495_()).m_280296_() && !level.m_8055_(ahead.m_6630_(-2)).m_280296_()) {
                // 前方是沟：对岸在 maxJumpWidth 以内就跳过去，否则停下
                int width = 1;
                while (width <= maxJumpWidth && !level.m_8055_(feet.m_7918_(stepX * width, -1, stepZ * width)).m_280296_()) width++;
                // The gap branch is taken only when the blocks one and two below the block ahead
                // both fail the check. width then counts open floor columns from the mob outward,
                // so it ends above maxJumpWidth when no floor is found within range. With the
                // Shocker's limit of 5, floor at the third column gives width 3.
                if (width > maxJumpWidth) {
                    stop();
                    return;
                }
                // The forward push is 0.15 per column along each nonzero step axis, so width 3
                // adds 0.45 forward plus 0.42 up.
                jump(0.42, stepX * 0.15 * width, stepZ * 0.15 * width);
            }
        }

        // Mobs that are not corruption entities use a speed modifier of 1.0.
        double speed = mob instanceof AbstractCorruptionEntity ace ? ace.getCurrentMoveSpeed() : 1.0;
        // Reached on every tick that did not return early, so any jump added above combines with
        // this steering toward the target.
        mob.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }

    private void jump(double up, double forwardX, double forwardZ) {
        // Adds to the current velocity instead of replacing it, so existing horizontal motion is
        // kept.
        mob.m_20256_(mob.m_20184_().m_82520_(forwardX, up, forwardZ));
    }

    private void stop() {
        mob.m_21573_().m_26573_();
        // Aiming the move controller at the mob's own position with speed 0 cancels the drive set
        // on earlier ticks.
        mob.m_21566_().m_6849_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 0);
    }

    private static boolean isDangerous(FluidState fluid) {
        return fluid.m_76152_() == Fluids.f_76195_ || fluid.m_76152_() == Fluids.f_76194_;
    }

    public static class Builder<T extends PathfinderMob> {
        private final T mob;
        private int maxJumpHeight = 1;
        private int maxJumpWidth = 1;
        private boolean avoidDangerousFluids = true;
        private boolean debug = false;

        public Builder(T mob) {
            this.mob = mob;
        }

        public Builder<T> maxJumpHeight(int maxJumpHeight) {
            this.maxJumpHeight = maxJumpHeight;
            return this;
        }

        public Builder<T> maxJumpWidth(int maxJumpWidth) {
            this.maxJumpWidth = maxJumpWidth;
            return this;
        }

        public Builder<T> avoidDangerousFluids(boolean avoidDangerousFluids) {
            this.avoidDangerousFluids = avoidDangerousFluids;
            return this;
        }

        public Builder<T> debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SmartMoveGoal<T> build() {
            return new SmartMoveGoal<>(this);
        }
    }
}
