package com.sytadex.overworld.registry.entitis.ai;

import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

public class RandomWanderGoal extends Goal {
    private final AbstractCorruptionEntity mob;
    private final int minCooldownTicks;
    private final int maxCooldownTicks;
    private final int moveTimeoutTicks;
    private final double wanderRadius;
    
    private Vec3 wanderTarget = null;
    private int cooldown = 0;
    private int moveTimer = 0;

    public RandomWanderGoal(AbstractCorruptionEntity mob, double wanderRadius, int minCooldown, int maxCooldown, int moveTimeoutTicks) {
        this.mob = mob;
        this.wanderRadius = wanderRadius;
        this.minCooldownTicks = minCooldown;
        this.maxCooldownTicks = maxCooldown;
        this.moveTimeoutTicks = moveTimeoutTicks;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    
    public RandomWanderGoal(AbstractCorruptionEntity mob, double wanderRadius) {
        this(mob, wanderRadius, 50, 120, 100);
    }
    
    public RandomWanderGoal(AbstractCorruptionEntity mob) {
        this(mob, 10.0);
    }

    @Override
    public boolean m_8036_() {
        // The cooldown is decremented only here, once per call, and the call that brings it to
        // zero still returns false.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        
        // Don't start wandering if we have a target
        LivingEntity target = mob.m_5448_();
        if (target != null && target.m_6084_()) {
            return false;
        }
        
        // Random chance to start wandering (2% chance each tick when not on cooldown)
        return mob.m_217043_().m_188501_() < 0.02F;
    }

    @Override
    public boolean m_8045_() {
        // Stop if we have a target
        LivingEntity target = mob.m_5448_();
        if (target != null && target.m_6084_()) {
            return false;
        }
        
        // Continue if we have a wander target and haven't timed out
        return wanderTarget != null && moveTimer > 0;
    }

    @Override
    public void m_8056_() {
        // Find a new random target
        wanderTarget = findValidWanderTarget();
        moveTimer = moveTimeoutTicks;
        // Walking is set even when no target was found.
        mob.setWalking(true);
        
        // A null target makes m_8045_ return false, so the goal ends at once and m_8041_ starts a
        // new cooldown.
        if (wanderTarget != null) {
            // Use current move speed
            mob.m_21566_().m_6849_(wanderTarget.f_82479_, wanderTarget.f_82480_, wanderTarget.f_82481_, mob.getCurrentMoveSpeed());
        }
    }

    @Override
    public void m_8037_() {
        // The timer runs down every tick, so a target that is never reached ends the goal after
        // moveTimeoutTicks, 100 by default.
        moveTimer--;
        mob.setWalking(true);
        
        if (wanderTarget == null) return;
        
        // Look at the target location
        mob.m_21563_().m_24950_(
            wanderTarget.f_82479_, 
            wanderTarget.f_82480_ + mob.m_20192_() * 0.5, 
            wanderTarget.f_82481_, 
            10.0F, 
            10.0F
        );
        
        double distanceSq = mob.m_20182_().m_82557_(wanderTarget);
        
        // If close enough to target, finish
        if (distanceSq <= 2.25) { // 1.5 block radius
            // Clearing the target makes m_8045_ false, so reaching the spot ends the goal and
            // starts a cooldown.
            wanderTarget = null;
            return;
        }
        
        // Continue moving to target with current speed
        mob.m_21566_().m_6849_(wanderTarget.f_82479_, wanderTarget.f_82480_, wanderTarget.f_82481_, mob.getCurrentMoveSpeed());
    }

    @Override
    public void m_8041_() {
        wanderTarget = null;
        mob.m_21573_().m_26573_();
        
        // Set cooldown before next wander
        int range = Math.max(1, this.maxCooldownTicks - this.minCooldownTicks);
        this.cooldown = this.minCooldownTicks + mob.m_217043_().m_188503_(range);
    }
    
    private Vec3 findValidWanderTarget() {
        // There are up to 15 tries. With the default radius of 10.0 each point lands 3 to 10
        // blocks from the mob.
        for (int attempt = 0; attempt < 15; attempt++) {
            // Choose a random direction
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
            // Pick a distance between 30% and 100% of the radius
            double factor = 0.3 + mob.m_217043_().m_188500_() * 0.7;
            double distance = factor * wanderRadius;
            
            double x = mob.m_20185_() + Math.cos(angle) * distance;
            double z = mob.m_20189_() + Math.sin(angle) * distance;
            
            // Find valid ground level
            int groundY = findGroundY((int)x, (int)mob.m_20186_(), (int)z);
            // Integer.MIN_VALUE marks that no ground was found in the scanned range, and the
            // attempt is skipped.
            if (groundY == Integer.MIN_VALUE) continue;
            
            BlockPos targetPos = new BlockPos((int)x, groundY, (int)z);
            
            // Check if the target position is valid
            if (isValidStandPos(targetPos)) {
                return Vec3.m_82539_(targetPos);
            }
        }
        
        return null; // No valid target found
    }
    
    private int findGroundY(int x, int startY, int z) {
        // Search from the current level down to 4 blocks below first
        for (int dy = 0; dy <= 4; dy++) {
            BlockPos ground = new BlockPos(x, startY - dy - 1, z);
            BlockPos feet = new BlockPos(x, startY - dy, z);
            
            if (mob.m_9236_().m_8055_(ground).m_280296_() && 
                !mob.m_9236_().m_8055_(feet).m_280296_()) {
                return startY - dy;
            }
        }
        
        // If not found below, search up to 4 blocks above
        for (int dy = 1; dy <= 4; dy++) {
            BlockPos ground = new BlockPos(x, startY + dy - 1, z);
            BlockPos feet = new BlockPos(x, startY + dy, z);
            
            if (mob.m_9236_().m_8055_(ground).m_280296_() && 
                !mob.m_9236_().m_8055_(feet).m_280296_()) {
                return startY + dy;
            }
        }
        
        return Integer.MIN_VALUE; // No valid ground found
    }
    
    private boolean isValidStandPos(BlockPos pos) {
        // Check if there's solid ground below
        if (!mob.m_9236_().m_8055_(pos.m_7495_()).m_280296_()) {
            return false;
        }
        
        // Check if there's enough space for the entity to stand
        int heightCells = Math.max(1, (int) Math.ceil(mob.m_20206_()));
        for (int i = 0; i < heightCells; i++) {
            if (mob.m_9236_().m_8055_(pos.m_6630_(i)).m_280296_()) {
                return false;
            }
        }
        
        // Avoid water and lava
        FluidState fluid = mob.m_9236_().m_6425_(pos);
        if (fluid.m_76152_() == Fluids.f_76195_ || 
            fluid.m_76152_() == Fluids.f_76193_) {
            return false;
        }
        
        return true;
    }
}
