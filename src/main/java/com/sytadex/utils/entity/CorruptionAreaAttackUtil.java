/*
 * Server-side area attack over a cylindrical sector set by CylindricalSectorConfig: horizontal
 * radius, half height and opening angle around the attacker's yaw, plus damage, knockback and
 * block-breaking options. executeCustomDirtBreakAttack gathers living entities in a box around the
 * attacker and filters them by the player, same-kind and inSector checks. For each remaining
 * target it rolls damage between minDamage and maxDamage, optionally scales it by distance,
 * applies it through CorruptionDamageUtil.TrueHurt and pushes hit targets away. Afterwards, if
 * asked, breakBlocks clears tagged blocks and liquids inside the same sector.
 */
package com.sytadex.utils.entity;

import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 范围攻击：以攻击者为中心、朝向为轴的圆柱扇形
 */
public class CorruptionAreaAttackUtil {

    /**
     * 对扇形内的生物造成伤害并击退，可选地破坏扇形内的泥土类方块
     */
    public static void executeCustomDirtBreakAttack(CylindricalSectorConfig config) {
        LivingEntity attacker = config.attacker;
        Level level = attacker.m_9236_();
        // On the client the method returns at once, so neither damage nor block breaking happens
        // there.
        if (level.f_46443_) return;

        // The box grows the attacker's bounding box, so it covers the sector plus the attacker's
        // width; inSector does the exact shape test.
        AABB area = attacker.m_20191_().m_82377_(config.horizontalRange, config.verticalRange, config.horizontalRange);
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, e -> e != attacker && e.m_6084_());
        for (LivingEntity target : targets) {
            if (!config.includePlayers && target instanceof Player) continue;
            // Kind is compared only when both entities are corruption entities, so other pairs are
            // never excluded by this flag.
            if (config.excludeSameKind && attacker instanceof AbstractCorruptionEntity self
                    && target instanceof AbstractCorruptionEntity other && self.getKind() == other.getKind()) continue;
            // Measured between entity positions, so a target whose position lies outside the
            // sector is skipped even if its body overlaps it.
            Vec3 offset = target.m_20182_().m_82546_(attacker.m_20182_());
            if (!inSector(attacker, offset, config)) continue;

            double distance = Math.sqrt(offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_);
            // Example: a minimum of 4, a maximum of 10 and a roll of 0.5 give 7.
            float damage = config.minDamage + level.f_46441_.m_188501_() * (config.maxDamage - config.minDamage);
            // With attenuationFactor 0.5 and horizontalRange 3, a target 1.5 blocks away takes 1 -
            // 0.5 * 0.5 = 0.75 of the roll, and one at 3 blocks takes 0.5; the default factor of 1
            // leaves damage unchanged.
            if (config.damageAttenuation) {
                // 距离越远伤害越低，扇形边缘为 attenuationFactor 倍
                damage *= (float) (1 - (1 - config.attenuationFactor) * Math.min(1, distance / config.horizontalRange));
            }
            // healthDamage, damageLevel and hurtTick are passed through as configured, and
            // knockback waits on the hit result.
            boolean hit = CorruptionDamageUtil.TrueHurt(attacker, target, config.healthDamage, damage, config.damageLevel, config.hurtTick);
            // The distance guard avoids dividing by zero for a target at the attacker's horizontal
            // position.
            if (hit && config.applyKnockback && distance > 0.0001) {
                // The horizontal knockback components scale the unit direction away from the
                // attacker, while the y component is used as given. For example, knockback (1,
                // 0.4, 1) on a target due east pushes (1, 0.4, 0).
                target.m_5997_(offset.f_82479_ / distance * config.knockback.f_82479_, config.knockback.f_82480_,
                        offset.f_82481_ / distance * config.knockback.f_82481_);
                target.f_19864_ = true;
            }
        }

        if (config.destroyBlocks) {
            breakBlocks(attacker, level, config);
        }
    }

    private static void breakBlocks(LivingEntity attacker, Level level, CylindricalSectorConfig config) {
        BlockPos origin = attacker.m_20183_();
        // Ranges are rounded up, so a radius of 2.5 scans offsets -3 to 3; inSector then drops
        // blocks outside the real sector.
        int h = (int) Math.ceil(config.horizontalRange);
        int v = (int) Math.ceil(config.verticalRange);
        // 保护地面时不破坏脚下那一层及以下
        int minY = config.protectGround ? 0 : -v;
        BlockPos.m_121990_(origin.m_7918_(-h, minY, -h), origin.m_7918_(h, v, h)).forEach(pos -> {
            // Block centres are tested, so a block counts when its middle lies in the sector.
            Vec3 offset = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5).m_82546_(attacker.m_20182_());
            if (!inSector(attacker, offset, config)) return;
            // Liquids count only when includeLiquids is set and the fluid state is not empty; the
            // second argument to m_46961_ is false for a liquid and true otherwise.
            boolean liquid = config.includeLiquids && !level.m_6425_(pos).m_76178_();
            if (level.m_8055_(pos).m_204336_(BlockTags.f_144274_) || liquid) {
                level.m_46961_(pos, !liquid);
            }
        });
    }

    private static boolean inSector(LivingEntity attacker, Vec3 offset, CylindricalSectorConfig config) {
        double horizontal = Math.sqrt(offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_);
        // The bounds are checked before any angle math: horizontal distance beyond the radius, or
        // height beyond verticalRange above or below, fails at once.
        if (horizontal > config.horizontalRange || Math.abs(offset.f_82480_) > config.verticalRange) return false;
        // A point straight above or below the attacker has no horizontal direction, so once it is
        // within bounds it counts as inside.
        if (horizontal < 0.0001) return true;
        // 朝向与目标方向的夹角
        double yaw = Math.toRadians(attacker.m_146908_());
        // Yaw 0 gives a look vector of (0, 1) along +z and yaw 90 gives (-1, 0); dotting the
        // offset with it and dividing by the offset's length yields the cosine of the angle
        // between them.
        double lookX = -Math.sin(yaw), lookZ = Math.cos(yaw);
        double cos = (offset.f_82479_ * lookX + offset.f_82481_ * lookZ) / horizontal;
        // Clamping guards acos against rounding just outside [-1, 1]. With the default of 90
        // degrees the half angle is 45, so a target 60 degrees off the look direction is outside,
        // while 360 accepts every direction.
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) <= config.angle / 2;
    }

    /**
     * Mutable holder written only through its Builder; build returns the same object, so builder
     * calls made after build still change it.
     */
    public static class CylindricalSectorConfig {
        private final LivingEntity attacker;
        private float horizontalRange = 3.0f;
        private float verticalRange = 2.0f;
        private float angle = 90.0f;
        private float minDamage;
        private float maxDamage;
        private int damageLevel = 1;
        // 交给 TrueHurt 的保底伤害
        private float healthDamage;
        /**
         * The zero vector by default, so turning on applyKnockback alone pushes nothing.
         */
        private Vec3 knockback = Vec3.f_82478_;
        private boolean excludeSameKind;
        private boolean includePlayers = true;
        private boolean damageAttenuation;
        /**
         * The default of 1 means no drop-off even when damageAttenuation is on.
         */
        private float attenuationFactor = 1.0f;
        private boolean applyKnockback;
        private boolean destroyBlocks;
        private boolean includeLiquids;
        private boolean hurtTick;
        private boolean protectGround;

        private CylindricalSectorConfig(LivingEntity attacker) {
            this.attacker = attacker;
        }

        public static Builder builder(LivingEntity attacker) {
            return new Builder(new CylindricalSectorConfig(attacker));
        }

        public static class Builder {
            private final CylindricalSectorConfig config;

            private Builder(CylindricalSectorConfig config) {
                this.config = config;
            }

            public Builder horizontalRange(float range) { config.horizontalRange = range; return this; }
            public Builder verticalRange(float range) { config.verticalRange = range; return this; }
            public Builder angle(float angle) { config.angle = angle; return this; }
            public Builder damage(float min, float max) { config.minDamage = min; config.maxDamage = max; return this; }
            public Builder damageLevel(int level) { config.damageLevel = level; return this; }
            public Builder setHealthDamage(float damage) { config.healthDamage = damage; return this; }
            public Builder knockback(Vec3 knockback) { config.knockback = knockback; return this; }
            public Builder excludeSameKind(boolean value) { config.excludeSameKind = value; return this; }
            public Builder includePlayers(boolean value) { config.includePlayers = value; return this; }
            public Builder damageAttenuation(boolean value) { config.damageAttenuation = value; return this; }
            public Builder attenuationFactor(float factor) { config.attenuationFactor = factor; return this; }
            public Builder applyKnockback(boolean value) { config.applyKnockback = value; return this; }
            public Builder destroyBlocks(boolean value) { config.destroyBlocks = value; return this; }
            public Builder includeLiquids(boolean value) { config.includeLiquids = value; return this; }
            public Builder hurtTick(boolean value) { config.hurtTick = value; return this; }
            public Builder protectGround(boolean value) { config.protectGround = value; return this; }

            public CylindricalSectorConfig build() {
                return config;
            }
        }
    }
}
