/*
 * Target-acquisition goal holding the TARGET flag. The start check searches only on every 11th
 * call, because the cooldown of 10 counts down on the skipped calls. It takes the nearest entity
 * passing isValidTarget and only then asks accept, so a rejected nearest candidate yields no
 * target rather than the next nearest. Starting sets the candidate as the mob's target, the
 * continue check keeps it while it stays valid and near enough, and stopping clears both.
 */
package com.sytadex.overworld.registry.entitis.ai;

import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 索敌：在范围内找最近的合法目标并设为 mob 的目标（m_6710_），近战和技能都读取它。
 * 合法性交给 AbstractCorruptionEntity 的 canAttackTarget / isTargetInRange / foundTarget。
 */
public class SmartTargetGoal<T extends PathfinderMob> extends Goal {
    // 每隔多少 tick 搜索一次
    private static final int SEARCH_INTERVAL = 10;

    private final T mob;
    private final double range;
    private final boolean throughWall;
    private final boolean attackOtherBaseMobs;
    private LivingEntity candidate;
    private int searchCooldown;

    private SmartTargetGoal(Builder<T> builder) {
        this.mob = builder.mob;
        this.range = builder.range;
        this.throughWall = builder.throughWall;
        this.attackOtherBaseMobs = builder.attackOtherBaseMobs;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // When targeting is disabled, the cooldown does not count down either.
        if (mob instanceof AbstractCorruptionEntity ace && !ace.isTargetingEnabled()) return false;
        if (searchCooldown > 0) {
            searchCooldown--;
            return false;
        }
        searchCooldown = SEARCH_INTERVAL;
        // The search box is the bounding box grown by range on every axis, so its corners reach
        // beyond range; isValidTarget is what trims the result.
        candidate = mob.m_9236_().m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(range), this::isValidTarget)
                .stream()
                .min(Comparator.comparingDouble(mob::m_20280_))
                .filter(this::accept)
                .orElse(null);
        return candidate != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(candidate);
    }

    @Override
    public boolean m_8045_() {
        // 2.25 is 1.5 squared, compared against the squared distance: with range 16 the target is
        // kept out to 24 blocks.
        LivingEntity target = mob.m_5448_();
        if (mob instanceof AbstractCorruptionEntity ace && !ace.isTargetingEnabled()) return false;
        // 超出 1.5 倍范围才放弃，避免在边界来回切换
        return target != null && isValidTarget(target) && mob.m_20280_(target) <= range * range * 2.25;
    }

    @Override
    public void m_8041_() {
        candidate = null;
        // Clearing the target here means the chase goal, which reads the same target, stops as
        // soon as this goal ends.
        mob.m_6710_(null);
    }

    private boolean isValidTarget(LivingEntity target) {
        // Self and dead entities are rejected first; line of sight is tested only when throughWall
        // is false.
        if (target == mob || !target.m_6084_()) return false;
        // 不攻击其他腐化生物，除非允许
        if (!attackOtherBaseMobs && target instanceof AbstractCorruptionEntity) return false;
        if (!throughWall && !mob.m_142582_(target)) return false;
        if (mob instanceof AbstractCorruptionEntity ace) {
            return ace.canAttackTarget(target) && ace.isTargetInRange(target, range);
        }
        return mob.m_6779_(target);
    }

    /**
     * 选中目标时的回调和自定义校验
     */
    private boolean accept(LivingEntity target) {
        // Called only for the single nearest candidate of each search, so foundTarget runs on
        // every successful search and can veto it; other mobs accept without a check.
        return !(mob instanceof AbstractCorruptionEntity ace) || ace.foundTarget(target);
    }

    public static class Builder<T extends PathfinderMob> {
        private final T mob;
        private double range = 16.0;
        private boolean throughWall = true;
        private boolean attackOtherBaseMobs = false;

        public Builder(T mob) {
            this.mob = mob;
        }

        public Builder<T> range(double range) {
            this.range = range;
            return this;
        }

        public Builder<T> throughWall(boolean throughWall) {
            this.throughWall = throughWall;
            return this;
        }

        public Builder<T> attackOtherBaseMobs(boolean attackOtherBaseMobs) {
            this.attackOtherBaseMobs = attackOtherBaseMobs;
            return this;
        }

        public SmartTargetGoal<T> build() {
            return new SmartTargetGoal<>(this);
        }
    }
}
