package com.sytadex.overworld.registry.entitis.ai;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class FollowGoal extends Goal {
    protected final Level level;
    protected final Mob mob;
    private final Predicate<Mob> partnerPredicate;
    @Nullable
    protected Mob partner;
    private final double speedModifier;
    private final boolean shouldOverlap;

    public FollowGoal(Mob mob, double speedModifier) {
        // The default partner rule is the same m_6095_ value as this mob, with overlap off.
        this(mob, speedModifier, (other) -> other.m_6095_() == mob.m_6095_(), false);
    }

    public FollowGoal(Mob mob, double speedModifier, boolean overlap) {
        this(mob, speedModifier, (other) -> other.m_6095_() == mob.m_6095_(), overlap);
    }

    public FollowGoal(Mob mob, double speedModifier, Predicate<Mob> partnerSelector, boolean overlap) {
        this.level = mob.m_9236_();
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.partnerPredicate = partnerSelector;
        this.shouldOverlap = overlap;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Don't start following if we're already in combat
        if (this.mob.m_5448_() != null) {
            return false;
        }
        
        // Low chance to start following (1 in 10)
        if (this.mob.m_217043_().m_188503_(10) != 0) {
            return false;
        }
        
        this.partner = this.findNearestPartner();
        // A failed search leaves partner null and the goal does not start, so m_8037_'s null guard
        // only matters after m_8041_.
        return this.partner != null;
    }

    @Override
    public boolean m_8045_() {
        // Stop following if our partner is gone or we're in combat
        if (this.partner == null || !this.partner.m_6084_() || this.mob.m_5448_() != null) {
            return false;
        }
        
        // Limit the maximum following distance
        double distanceSq = this.mob.m_20280_(this.partner);
        return distanceSq <= 1024.0; // Max 32 blocks away
    }

    @Override
    public void m_8041_() {
        // Clearing the partner and stopping navigation keeps the mob from walking on toward the
        // last partner once the goal ends.
        this.partner = null;
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (this.partner == null) return;
        
        this.mob.m_21563_().m_24960_(this.partner, 10.0F, this.mob.m_8132_());
        // This is a squared distance, so the thresholds below are squares: 0.1 is about 0.32
        // blocks, 25.0 is 5 blocks and 4.0 is 2 blocks.
        double distance = this.mob.m_20280_(this.partner);
        
        // Different following behavior based on whether we should overlap
        if (this.shouldOverlap) {
            // Try to get very close, almost overlapping
            if (distance > 0.1) {
                this.mob.m_21573_().m_5624_(this.partner, this.speedModifier);
            } else {
                // Stop moving when very close
                this.mob.m_21573_().m_26573_();
            }
        } else {
            // Maintain a reasonable distance
            if (distance > 25.0) { // 5 block distance
                this.mob.m_21573_().m_5624_(this.partner, this.speedModifier * 1.2); // Speed up to catch up
            } else if (distance > 4.0) { // 2 block distance
                this.mob.m_21573_().m_5624_(this.partner, this.speedModifier);
            } else {
                // Stop moving when close enough
                this.mob.m_21573_().m_26573_();
            }
        }
    }

    @Nullable
    private Mob findNearestPartner() {
        // The search radius is the attribute value, but never less than 16.
        double searchDistance = Math.max(this.mob.m_21133_(Attributes.f_22277_), 16.0);
        List<Mob> list = this.level.m_45976_(Mob.class, this.mob.m_20191_().m_82400_(searchDistance));
        
        double closestDistance = Double.MAX_VALUE;
        Mob closestPartner = null;
        
        // The candidate with the smallest squared distance wins. On a tie the earlier one in the
        // list stays, because only a strictly smaller value replaces it.
        for (Mob candidate : list) {
            if (candidate == this.mob) continue;
            if (!this.partnerPredicate.test(candidate)) continue;
            if (candidate.m_5448_() != null) continue; // Don't follow if they're in combat
            if (candidate.m_20159_() || candidate.m_20160_()) continue; // Don't follow if riding or being ridden
            
            double distance = this.mob.m_20280_(candidate);
            if (distance < closestDistance) {
                closestDistance = distance;
                closestPartner = candidate;
            }
        }
        
        return closestPartner;
    }
}
