/*
 * Deals damage as the attacker in equal hits, then takes any shortfall below a minimum straight
 * off the target's health.
 */
package com.sytadex.utils.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class CorruptionDamageUtil {

    /**
     * 真实伤害：先把 damage 分成 level 段以攻击者名义造成普通伤害，
     * 若目标实际损失的血量不足 minDamage，差额直接从血量中扣除（无视护甲）。
     *
     * @param ignoreInvulnerable 为 true 时每段伤害前清除目标的无敌时间
     * @return 目标是否损失了血量
     */
    public static boolean TrueHurt(LivingEntity attacker, LivingEntity target, float minDamage, float damage,
                                   int level, boolean ignoreInvulnerable) {
        // A null, dead or client-side target gets nothing, and the method returns false.
        if (target == null || !target.m_6084_() || target.m_9236_().f_46443_) return false;

        float before = target.m_21223_();
        DamageSource source = target.m_269291_().m_269333_(attacker);
        // A level of 0 or below still gives one hit; damage 9 at level 3 lands three hits of 3.
        int segments = Math.max(1, level);
        if (damage > 0) {
            // The loop stops once the target dies, so no later hits land on a corpse.
            for (int i = 0; i < segments && target.m_6084_(); i++) {
                if (ignoreInvulnerable) target.f_19802_ = 0;
                target.m_6469_(source, damage / segments);
            }
        }

        // 保底伤害：普通伤害被护甲等削减后，补足到 minDamage
        float lost = before - target.m_21223_();
        if (lost < minDamage && target.m_6084_()) {
            // Example: minDamage 10 and health falls from 20 to 16, so lost is 4 and health is set
            // to 16 - 6 = 10.
            float health = target.m_21223_() - (minDamage - lost);
            if (health <= 0) {
                target.m_21153_(0);
                // Reaching zero runs the death call with the same attacker-based source.
                target.m_6667_(source);
            } else {
                target.m_21153_(health);
            }
        }
        // Measured against the health before any hit, so both the hits and the top-up count.
        return before - target.m_21223_() > 0;
    }
}
