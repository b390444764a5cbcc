/*
 * Static helpers for boss skills: red dust and smoke particles, sounds, target searches, true
 * damage with knockback, movement, status effects, ally buffs and spawning pool entities. Particle
 * and pool helpers return early unless the level is a ServerLevel, so calling them on the client
 * does nothing. Hostile target searches go through isValidTarget. findTargets builds a
 * nearest-first list that the sector search, nearestTarget, areaDamage and areaTrueDamage reuse,
 * and strike re-checks each victim before hitting it. Ally helpers instead keep living
 * ICorruptionEntity instances other than the caller. No state is kept between calls.
 */
package com.sytadex.overworld.registry.entitis.population.skill;

import com.sytadex.api.ICorruptionEntity;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.utils.ModUtils;
import com.sytadex.utils.entity.CorruptionDamageUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 污衍 BOSS 技能公用工具。
 *
 * <p>把 Boss 技能常用的能力（粒子表现、音效、目标筛选、多段伤害、位移、状态效果、
 * 染污之池生成等）收拢到这里。每个方法只负责单一效果；
 * 方法名写明“打谁 / 多大范围 / 有多强”。
 */
public final class CorruptionSkillUtil {
    /**
     * The private constructor stops instances from being created outside the class, so it is used
     * only through its static methods.
     */
    private CorruptionSkillUtil() {}

    /** 污衍敌对视觉统一使用的深红。 */
    public static final int CORRUPTION_RED = 0xFFFF2020;

    /** 污衍敌对 DustParticle 染色（深红）。 */
    public static DustParticleOptions redDust(float size) {
        // The RGB components give red with a little green and blue; size is passed straight
        // through, so each caller picks the particle scale.
        return new DustParticleOptions(new Vector3f(1.0F, 0.12F, 0.12F), size);
    }

    /**
     * 在实体半高处周围的球面上随机生成向中心汇聚的污衍红吸入粒子，表现“能量正在融合中”。
     * {@code progress} 0→1 表示融合进度，越接近 1 粒子越多越大。仅服务端。
     */
    public static void chargeIn(LivingEntity boss, double radius, int baseCount, float progress) {
        // m_8767_ is only reached through a ServerLevel, so on any other level the method quietly
        // does nothing.
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;
        float p = Mth.m_14036_(progress, 0.0F, 1.0F);
        // The count scales from 40% to 100% of baseCount as p rises. With baseCount 20: p 0 gives
        // 8, p 0.5 gives 14 and p 1 gives 20. The max keeps at least one particle even when
        // baseCount is zero or negative.
        int count = Math.max(1, Math.round(baseCount * (0.4F + 0.6F * p)));
        Vec3 center = boss.m_20182_().m_82520_(0.0, boss.m_20206_() * 0.5, 0.0);
        RandomSource rand = sl.m_213780_();
        // The dust scale grows from 0.7 at p 0 to 1.7 at p 1.
        DustParticleOptions dust = redDust(0.7F + p);
        for (int i = 0; i < count; i++) {
            double theta = rand.m_188500_() * Math.PI * 2.0;
            // Taking phi as acos of a uniform value in [-1, 1] spreads points evenly over the
            // sphere instead of bunching them at the poles.
            double phi = Math.acos(2.0 * rand.m_188500_() - 1.0);
            // Each particle starts between 75% and 100% of radius, so the particles form a thick
            // shell rather than a thin surface.
            double r = radius * (0.75 + rand.m_188500_() * 0.25);
            double ox = r * Math.sin(phi) * Math.cos(theta);
            // The vertical offset is cut to 60%, which flattens the sphere into an ellipsoid
            // around the body.
            double oy = r * Math.cos(phi) * 0.6;
            double oz = r * Math.sin(phi) * Math.sin(theta);
            // 设置粒子初始速度直接从远处向中心点
            Vec3 vel = new Vec3(ox, oy, oz).m_82490_(-0.25);
            // With count 0, the three offset arguments act as one particle's motion scaled by the
            // last argument. Each particle therefore moves inward at a quarter of its starting
            // offset.
            sl.m_8767_(dust, center.f_82479_ + ox, center.f_82480_ + oy, center.f_82481_ + oz,
                0, vel.f_82479_, vel.f_82480_, vel.f_82481_, 1.0);
        }
    }

    /** 向四周向外放射的污衍红爆发（技能释放瞬间）。仅服务端。 */
    public static void burst(LivingEntity boss, double radius, int particles, double speed) {
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;
        Vec3 center = boss.m_20182_().m_82520_(0.0, boss.m_20206_() * 0.5, 0.0);
        RandomSource rand = sl.m_213780_();
        DustParticleOptions dust = redDust(1.4F);
        for (int i = 0; i < particles; i++) {
            double theta = rand.m_188500_() * Math.PI * 2.0;
            double phi = Math.acos(2.0 * rand.m_188500_() - 1.0);
            double ox = radius * Math.sin(phi) * Math.cos(theta);
            // The vertical spread is halved here, so the burst is flatter than the charge-in
            // shell.
            double oy = radius * Math.cos(phi) * 0.5;
            double oz = radius * Math.sin(phi) * Math.sin(theta);
            // Normalizing before scaling gives every particle the same outward speed, whatever its
            // place on the shell.
            Vec3 dir = new Vec3(ox, oy, oz).m_82541_().m_82490_(speed);
            sl.m_8767_(dust, center.f_82479_ + ox, center.f_82480_ + oy, center.f_82481_ + oz,
                0, dir.f_82479_, dir.f_82480_, dir.f_82481_, 1.0);
        }
    }

    /**
     * 在地面放置一圈警示粒子环。
     *
     * <p><b>注意：只在服务端生效。</b>通过 {@link ServerLevel#m_8767_} 发送粒子。
     */
    public static void warningRing(Level level, Vec3 center, double radius, int count, ParticleOptions red) {
        if (!(level instanceof ServerLevel sl)) return;
        for (int i = 0; i < count; i++) {
            // The points are spaced evenly around the circle; for example, a count of 12 puts them
            // 30 degrees apart. A count of zero or less skips the loop, so the infinite step is
            // never used.
            double angle = i * (2.0 * Math.PI / count);
            double px = center.f_82479_ + Math.cos(angle) * radius;
            double pz = center.f_82481_ + Math.sin(angle) * radius;
            // Each point is raised 0.12 above center's y so it is not buried in the ground, with a
            // small 0.02 vertical spread and zero speed.
            sl.m_8767_(red, px, center.f_82480_ + 0.12, pz, 1, 0.0, 0.02, 0.0, 0.0);
        }
    }

    /**
     * Overload that uses the default red dust at scale 1.0.
     */
    public static void warningRing(Level level, Vec3 center, double radius, int count) {
        warningRing(level, center, radius, count, redDust(1.0F));
    }

    /**
     * 技能前摇预警：在目标当前脚底播放一圈警示地环，提示玩家危险落点。
     * <p>服务端调用；{@code target == null} 时什么也不做。</p>
     *
     * @return 预警所指向的实际地面位置（target 为空时返回 null），便于后续判伤
     */
    @Nullable
    public static Vec3 telegraphGround(Level level, @Nullable LivingEntity target, double radius) {
        if (target == null) return null;
        Vec3 pos = target.m_20182_();
        // The number of ring points grows with radius, six per block, with a floor of 8. Radius 3
        // gives 18 points, and radius 1 gives 6, which is raised to 8. The returned position is
        // the spot the target stood on at telegraph time, so damage checked later lands there even
        // if the target moves.
        warningRing(level, pos, radius, Math.max(8, (int) (radius * 6.0)));
        return pos;
    }

    /** 蓄力时头顶冒出的烟雾。仅服务端。 */
    public static void chargeSmoke(LivingEntity boss, int count) {
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;
        // Particles appear 0.2 above the boss's height offset, spread 0.25 horizontally and 0.05
        // vertically.
        sl.m_8767_(ParticleTypes.f_123755_, boss.m_20185_(), boss.m_20186_() + boss.m_20206_() + 0.2,
            boss.m_20189_(), count, 0.25, 0.05, 0.25, 0.01);
    }

    /**
     * 在实体位置以敌对音源播放一个音效。
     *
     * <p>{@code sound} 为空时不播放。</p>
     */
    public static void playSound(LivingEntity boss, SoundEvent sound, float volume, float pitch) {
        if (sound == null) return;
        // Passing null as the first argument excludes no player, so everyone nearby hears the
        // sound.
        boss.m_9236_().m_6263_(null, boss.m_20185_(), boss.m_20186_(), boss.m_20189_(),
            sound, SoundSource.HOSTILE, volume, pitch);
    }

    /** 已包装小幅音高抖动（音高不低于 0.5），避免重复音效过于生硬。 */
    public static void playSoundPitched(LivingEntity boss, SoundEvent sound, float volume, float pitchBase,
        float pitchJitter) {
        if (sound == null) return;
        var rand = boss.m_217043_();
        // The pitch varies by up to half of pitchJitter either way. Base 1.0 with jitter 0.4 gives
        // 0.8 to 1.2. Base 0.6 gives 0.4 to 0.8, and the next line raises the low end to 0.5.
        float pitch = pitchBase + (rand.m_188501_() - 0.5F) * pitchJitter;
        playSound(boss, sound, volume, Math.max(0.5F, pitch));
    }

    // ==================== 目标筛选 ====================

    /** 目标是否为“可被敌对技能伤害”的实体：活着、不是自己、不是创造或旁观玩家、且不是污衍同类。 */
    public static boolean isValidTarget(@Nullable Entity boss, @Nullable Entity candidate) {
        // When boss is null, no candidate is dropped for being the caller itself.
        if (candidate == null || candidate == boss) return false;
        if (!(candidate instanceof LivingEntity living) || !living.m_6084_()) return false;
        // Any ICorruptionEntity is excluded, so hostile skills never hit the boss's own kind.
        if (living instanceof ICorruptionEntity) return false;
        if (living instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) return false;
        }
        return true;
    }

    /** 碰撞箱向外扩展 radius 的范围内所有可伤害目标（由近到远）。 */
    public static List<LivingEntity> findTargets(LivingEntity boss, double radius) {
        List<LivingEntity> out = new ArrayList<>();
        // The search box is axis-aligned, so near its corners a target can be farther than radius
        // from the boss and still be found.
        AABB box = boss.m_20191_().m_82400_(radius);
        for (LivingEntity e : boss.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (isValidTarget(boss, e)) out.add(e);
        }
        // Sorting by boss::m_20280_ puts the nearest target first, which nearestTarget relies on.
        out.sort(Comparator.comparingDouble(boss::m_20280_));
        return out;
    }

    /** 前方扇形范围内所有可伤害目标。 */
    public static List<LivingEntity> findTargetsInSector(LivingEntity boss, double radius, double degrees) {
        List<LivingEntity> out = new ArrayList<>();
        // The look vector uses pitch 0, so the sector is aimed only by yaw.
        Vec3 look = Vec3.m_82498_(0.0F, boss.m_146908_());
        // half is the cosine of half the sector angle. For 90 degrees it is about 0.707, which
        // keeps targets within 45 degrees of the look direction; for 360 degrees it is -1, which
        // keeps every target. Because the direction below includes height, a target far above or
        // below the boss can fall outside the sector.
        double half = Math.cos(Math.toRadians(degrees) * 0.5);
        for (LivingEntity e : findTargets(boss, radius)) {
            Vec3 to = e.m_20182_().m_82546_(boss.m_20182_());
            // A target on the boss's own position has no direction, so it is counted as inside the
            // sector.
            if (to.m_82556_() < 0.0001) {
                out.add(e);
                continue;
            }
            if (look.m_82526_(to.m_82541_()) >= half) {
                out.add(e);
            }
        }
        return out;
    }

    /** 两点连线附近可命中的目标。 */
    public static List<LivingEntity> findTargetsAlong(Vec3 from, Vec3 to, @Nullable Entity boss, Level level, double pad) {
        List<LivingEntity> out = new ArrayList<>();
        // The box spans both points plus pad. For a diagonal segment it is much wider than a tube
        // around the line, and the results are not sorted.
        AABB box = new AABB(from, to).m_82400_(pad);
        for (LivingEntity e : level.m_45976_(LivingEntity.class, box)) {
            if (isValidTarget(boss, e)) out.add(e);
        }
        return out;
    }

    /** 最近的可伤害目标（无则 null）。 */
    @Nullable
    public static LivingEntity nearestTarget(LivingEntity boss, double radius) {
        List<LivingEntity> list = findTargets(boss, radius);
        return list.isEmpty() ? null : list.get(0);
    }

    // ==================== 伤害 ====================

    /**
     * 对单个目标造成一段真实伤害，命中后水平击退。
     *
     * @return 若成功造成伤害（目标被击中）返回 true
     */
    public static boolean strike(LivingEntity boss, LivingEntity victim, float damage, double knockback) {
        // The check is repeated here so that strike can also be called directly on a victim that
        // did not come from findTargets.
        if (!isValidTarget(boss, victim)) return false;
        boolean hit = CorruptionDamageUtil.TrueHurt(boss, victim, 0.0F, damage, 1, true);
        if (hit && knockback > 0) {
            // The push is horizontal only, from the boss toward the victim. A victim directly
            // above or below the boss gets no knockback.
            Vec3 push = victim.m_20182_().m_82546_(boss.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            if (push.m_82556_() > 0.0001) {
                Vec3 n = push.m_82541_();
                // Knockback is added to the victim's current motion with a fixed 0.25 upward part.
                // The f_19864_ flag is then set, as after every velocity change in this class.
                victim.m_5997_(n.f_82479_ * knockback, 0.25, n.f_82481_ * knockback);
                victim.f_19864_ = true;
            }
        }
        return hit;
    }

    /** 对范围内所有目标造成一段真实伤害，返回命中数。 */
    public static int areaDamage(LivingEntity boss, double radius, float damage, double knockback) {
        int n = 0;
        for (LivingEntity e : findTargets(boss, radius)) {
            // Only victims for which strike reports a hit are counted.
            if (strike(boss, e, damage, knockback)) n++;
        }
        return n;
    }

    /**
     * 对范围内所有目标以 2 段造成真实伤害（minDamage / commonDamage 交给 TrueHurt）。
     * 返回命中目标数。
     */
    public static int areaTrueDamage(LivingEntity boss, double radius, float minDamage, float commonDamage,
        double knockback) {
        int n = 0;
        for (LivingEntity e : findTargets(boss, radius)) {
            // Unlike areaDamage, this calls TrueHurt directly with two segments; targets are
            // already filtered by findTargets.
            if (CorruptionDamageUtil.TrueHurt(boss, e, minDamage, commonDamage, 2, true)) {
                n++;
                if (knockback > 0) {
                    Vec3 push = e.m_20182_().m_82546_(boss.m_20182_()).m_82542_(1.0, 0.0, 1.0);
                    if (push.m_82556_() > 0.0001) {
                        Vec3 nn = push.m_82541_();
                        // Same horizontal knockback as strike, but with a slightly higher lift of
                        // 0.3.
                        e.m_5997_(nn.f_82479_ * knockback, 0.3, nn.f_82481_ * knockback);
                        e.f_19864_ = true;
                    }
                }
            }
        }
        return n;
    }

    // ==================== 位移 ====================

    /**
     * 把目标向中心拉拽。
     *
     * @param force 水平拉力强度
     * @param lift  设置的竖直速度
     */
    public static void pull(Vec3 center, LivingEntity victim, double force, double lift) {
        Vec3 dir = center.m_82546_(victim.m_20182_());
        // This returns when the victim is already at center, so a zero vector is never normalized.
        if (dir.m_82556_() < 0.0001) return;
        Vec3 n = new Vec3(dir.f_82479_, 0.0, dir.f_82481_).m_82541_();
        // The velocity is set rather than added, so the pull replaces whatever motion the victim
        // had.
        victim.m_20334_(n.f_82479_ * force, lift, n.f_82481_ * force);
        victim.f_19864_ = true;
    }

    /** 对目标发动前冲冲刺（突袭类）；与目标水平重合时沿自身朝向冲出。 */
    public static void lungeAt(LivingEntity boss, LivingEntity target, double horizontal, double lift) {
        Vec3 dir = target.m_20182_().m_82546_(boss.m_20182_());
        Vec3 horiz = new Vec3(dir.f_82479_, 0.0, dir.f_82481_);
        // When boss and target share a column, the boss dashes along its own yaw instead.
        if (horiz.m_82556_() < 0.0001) horiz = Vec3.m_82498_(0.0F, boss.m_146908_());
        Vec3 n = horiz.m_82541_();
        boss.m_20334_(n.f_82479_ * horizontal, lift, n.f_82481_ * horizontal);
        // Both flags are set on the boss after its velocity is replaced.
        boss.f_19812_ = true;
        boss.f_19864_ = true;
    }

    /** 立即面向一个实体（设置身体与头部朝向）。 */
    public static void faceTarget(LivingEntity boss, Entity target) {
        Vec3 dir = target.m_20182_().m_82546_(boss.m_20182_());
        // atan2(z, x) in degrees minus 90 converts the direction to a yaw. A target straight along
        // +z gives 90 - 90 = 0, and one along +x gives -90. Pitch is left unchanged.
        float yaw = (float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * (180.0 / Math.PI)) - 90.0F;
        boss.m_146922_(yaw);
        boss.m_5616_(yaw);
    }

    // ==================== 状态效果 ====================

    /** 给目标挂一个效果（非环境效果，显示粒子）。 */
    public static void applyEffect(@Nullable LivingEntity victim, @Nullable MobEffect effect, int ticks, int amplifier) {
        if (victim == null || effect == null) return;
        victim.m_7292_(new MobEffectInstance(effect, ticks, amplifier, false, true));
    }

    /** 通过 ModUtils 对目标叠加一个效果（用于配合自定义叠层体系的 Debuff）。 */
    public static void stackEffect(@Nullable LivingEntity victim, @Nullable MobEffect effect, int ticks, int amplifier) {
        if (victim == null || effect == null) return;
        // Stacking rules are left to ModUtils.addOrStackEffect.
        ModUtils.addOrStackEffect(victim, effect, ticks, amplifier);
    }

    /** 给范围内所有污衍同类友军施加增益。 */
    public static int buffAllies(Mob boss, double radius, MobEffect effect, int ticks, int amplifier) {
        int n = 0;
        AABB box = boss.m_20191_().m_82400_(radius);
        for (LivingEntity e : boss.m_9236_().m_45976_(LivingEntity.class, box)) {
            // Unlike purifyAllies and countAllies, this also requires the ally to be a Mob. The
            // effect is not checked for null.
            if (e == boss || !e.m_6084_() || !(e instanceof ICorruptionEntity) || !(e instanceof Mob)) continue;
            e.m_7292_(new MobEffectInstance(effect, ticks, amplifier, false, true));
            n++;
        }
        return n;
    }

    /** 移除范围内所有污衍同类友军身上的所有非有益状态（净化术），返回被净化的友军数。 */
    public static int purifyAllies(Mob boss, double radius) {
        int n = 0;
        AABB box = boss.m_20191_().m_82400_(radius);
        for (LivingEntity e : boss.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (e == boss || !e.m_6084_() || !(e instanceof ICorruptionEntity)) continue;
            boolean purified = false;
            // The loop walks over a copy because removing effects changes the live collection.
            for (MobEffectInstance inst : new ArrayList<>(e.m_21220_())) {
                if (inst.m_19544_().m_19486_()) continue; // 保留有益状态
                e.m_21195_(inst.m_19544_());
                purified = true;
            }
            // An ally is counted only if at least one effect was removed from it.
            if (purified) n++;
        }
        return n;
    }

    // ==================== 污衍 Debuff 快捷挂载 ====================

    public static void corrupt(@Nullable LivingEntity victim, int ticks, int amplifier) {
        // Each wrapper in this group fixes the effect and forwards to applyEffect, so a null
        // victim is ignored. The registered effects are looked up on each call.
        applyEffect(victim, RegisterEffect.CORRUPTION.get(), ticks, amplifier);
    }

    public static void bleed(@Nullable LivingEntity victim, int ticks, int amplifier) {
        applyEffect(victim, RegisterEffect.BLEEDING.get(), ticks, amplifier);
    }

    public static void fear(@Nullable LivingEntity victim, int ticks, int amplifier) {
        applyEffect(victim, RegisterEffect.FEAR.get(), ticks, amplifier);
    }

    public static void lysis(@Nullable LivingEntity victim, int ticks, int amplifier) {
        applyEffect(victim, RegisterEffect.LYSIS.get(), ticks, amplifier);
    }

    public static void slow(@Nullable LivingEntity victim, int ticks, int amplifier) {
        applyEffect(victim, MobEffects.f_19597_, ticks, amplifier);
    }

    public static void wither(@Nullable LivingEntity victim, int ticks, int amplifier) {
        applyEffect(victim, MobEffects.f_19615_, ticks, amplifier);
    }

    public static void poison(@Nullable LivingEntity victim, int ticks, int amplifier) {
        applyEffect(victim, MobEffects.f_19614_, ticks, amplifier);
    }

    public static void nausea(@Nullable LivingEntity victim, int ticks, int amplifier) {
        applyEffect(victim, MobEffects.f_19604_, ticks, amplifier);
    }

    public static void hunger(@Nullable LivingEntity victim, int ticks, int amplifier) {
        applyEffect(victim, MobEffects.f_19612_, ticks, amplifier);
    }

    /**
     * Boss 吸血：回复 {@code damage * ratio} 的生命值（不超过已损失生命）。
     * 生命值不高于一半时倍率翻倍。
     */
    public static void lifesteal(LivingEntity boss, float damage, float ratio) {
        if (damage <= 0) return;
        // At half health or less the ratio doubles. With ratio 0.2, health 40 of 100 and damage
        // 10, the effective ratio is 0.4 and the heal is 4. If only 3 health is missing, the heal
        // is capped at 3.
        float effective = boss.m_21223_() <= boss.m_21233_() * 0.5F ? ratio * 2.0F : ratio;
        float heal = Math.min(boss.m_21233_() - boss.m_21223_(), damage * effective);
        // At full health the heal is 0, so nothing is applied.
        if (heal > 0) boss.m_5634_(heal);
    }

    // ==================== 染污之池 ====================

    /**
     * 在指定位置生成一片污衍染污之池（仅服务端）。
     *
     * @param lifetime                 持续 ticks
     * @param radius                   半径
     * @param damagePerInterval        每跳伤害
     * @param damageIntervalTicks      每跳间隔
     */
    public static void spawnPoolAt(Level level, Vec3 pos, double radius, int lifetime, float damagePerInterval,
        int damageIntervalTicks, @Nullable LivingEntity owner) {
        if (!(level instanceof ServerLevel)) return;
        CorruptionPoolEntity pool = EntityTypeRegistry.POOL.get().m_20615_(level);
        // The pool is abandoned when entity creation yields null.
        if (pool == null) return;
        pool.setOwner(owner);
        pool.setRadius((float) radius);
        pool.setLifetime(lifetime);
        pool.setDamagePerInterval(damagePerInterval);
        pool.setDamageInterval(damageIntervalTicks);
        // Position and settings are applied before the pool is added to the level.
        pool.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        level.m_7967_(pool);
    }

    // ==================== 友军统计 ====================

    /** 统计范围内现存污衍同类友军数量。 */
    public static int countAllies(Mob boss, double radius) {
        int n = 0;
        AABB box = boss.m_20191_().m_82400_(radius);
        for (LivingEntity e : boss.m_9236_().m_45976_(LivingEntity.class, box)) {
            // Unlike buffAllies, any living ICorruptionEntity counts here, whether or not it is a
            // Mob.
            if (e != boss && e.m_6084_() && e instanceof ICorruptionEntity) n++;
        }
        return n;
    }

    /** 当前血量比例（0~1）。 */
    public static float healthRatio(LivingEntity boss) {
        float max = boss.m_21233_();
        // A max health of zero or less returns 0 instead of dividing by zero.
        if (max <= 0.0F) return 0.0F;
        return Mth.m_14036_(boss.m_21223_() / max, 0.0F, 1.0F);
    }
}
