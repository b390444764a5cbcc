// Stand-in for net.minecraft.world.entity.ai.behavior.MoveToTargetSink: hands the WALK_TARGET memory to the navigation as a move order until reached or timed out; then clears it.
package net.minecraft.world.entity.ai.behavior;

import com.google.common.collect.ImmutableMap;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.phys.Vec3;

public class MoveToTargetSink extends Behavior<Mob> {
    private BlockPos lastTargetPos;

    public MoveToTargetSink() {
        this(150, 250);
    }

    public MoveToTargetSink(int minDuration, int maxDuration) {
        super(ImmutableMap.of(
                MemoryModuleType.f_26326_, MemoryStatus.REGISTERED,
                MemoryModuleType.f_26377_, MemoryStatus.VALUE_ABSENT,
                MemoryModuleType.f_26370_, MemoryStatus.VALUE_PRESENT), minDuration, maxDuration);
    }

    @Override
    protected boolean m_6114_(ServerLevel level, Mob owner) {
        Brain<?> brain = owner.m_6274_();
        WalkTarget target = brain.m_21952_(MemoryModuleType.f_26370_).get();
        // Starts on any unreached target without searching for a path, unlike the game, which also
        // needs one to be found.
        if (!reachedTarget(owner, target)) {
            this.lastTargetPos = target.m_26420_().m_6675_();
            return true;
        }
        brain.m_21936_(MemoryModuleType.f_26370_);
        brain.m_21936_(MemoryModuleType.f_26326_);
        return false;
    }

    @Override
    protected boolean m_6737_(ServerLevel level, Mob owner, long gameTime) {
        Optional<WalkTarget> target = owner.m_6274_().m_21952_(MemoryModuleType.f_26370_);
        return this.lastTargetPos != null && target.isPresent() && !owner.m_21573_().m_26571_() && !reachedTarget(owner, target.get());
    }

    @Override
    protected void m_6735_(ServerLevel level, Mob owner, long gameTime) {
        owner.m_6274_().m_21952_(MemoryModuleType.f_26370_).ifPresent(target -> {
            Vec3 pos = target.m_26420_().m_7024_();
            // Orders the navigation straight to the target's coordinates, where the game passes it
            // the computed path.
            owner.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, target.m_26421_());
        });
    }

    @Override
    protected void m_6725_(ServerLevel level, Mob owner, long gameTime) {
        Optional<WalkTarget> target = owner.m_6274_().m_21952_(MemoryModuleType.f_26370_);
        if (target.isPresent() && this.lastTargetPos != null) {
            BlockPos now = target.get().m_26420_().m_6675_();
            if (distSqr(now, this.lastTargetPos) > 4.0) {
                this.lastTargetPos = now;
                this.m_6735_(level, owner, gameTime);
            }
        }
    }

    @Override
    protected void m_6732_(ServerLevel level, Mob owner, long gameTime) {
        // Sets no cooldown when navigation is stuck, unlike the game.
        owner.m_21573_().m_26573_();
        owner.m_6274_().m_21936_(MemoryModuleType.f_26370_);
        owner.m_6274_().m_21936_(MemoryModuleType.f_26377_);
        this.lastTargetPos = null;
    }

    private static boolean reachedTarget(Mob owner, WalkTarget target) {
        BlockPos a = target.m_26420_().m_6675_();
        BlockPos b = owner.m_20183_();
        int manhattan = Math.abs(a.m_123341_() - b.m_123341_()) + Math.abs(a.m_123342_() - b.m_123342_()) + Math.abs(a.m_123343_() - b.m_123343_());
        return manhattan <= target.m_26422_();
    }

    private static double distSqr(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dy = a.m_123342_() - b.m_123342_();
        double dz = a.m_123343_() - b.m_123343_();
        return dx * dx + dy * dy + dz * dz;
    }
}
