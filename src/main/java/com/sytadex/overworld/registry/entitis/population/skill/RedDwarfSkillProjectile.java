/*
 * A projectile that damages living entities near its path, on the server. Each tick it samples
 * every 0.5 blocks along the segment it just travelled. Around each sample it deals 50 damage to
 * every live entity in a 6 by 6 by 6 box, skipping the owner and anything already in hitEntities,
 * so each target is hurt at most once. A block impact removes it on the server and shows a growing
 * burst on the client. Every client tick draws a small throbbing ball at its position, and it is
 * removed after 200 ticks.
 */
package com.sytadex.overworld.registry.entitis.population.skill;

import com.sytadex.client.rend.BallRendUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * RedDwarfSkillProjectile — 小赤色矮人的基础攻击弹射物
 *
 * 伤害: 50，AOE半径3，每个目标只受一次伤害
 * 命中方块时生成命中大球特效
 */
public class RedDwarfSkillProjectile extends ThrowableProjectile {

    private static final float DAMAGE = 50f;
    private static final float AOE_RADIUS = 3.0f;
    private static final float HIT_BALL_RADIUS = 2.0f;
    private static final int HIT_BALL_LIFE = 30;
    private static final int PROJECTILE_COLOR = 0xFFFF2020;
    private static final float PROJECTILE_RADIUS = 0.35f;
    private static final int MAX_LIFETIME = 200;

    private int age;
    /**
     * Shared by every sample and tick, so overlapping boxes cannot damage the same target twice.
     */
    private final Set<UUID> hitEntities = new HashSet<>();

    public RedDwarfSkillProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
        // Both constructors call m_20242_(true), so either spawn path sets up the projectile the
        // same way.
        this.m_20242_(true);
    }

    public RedDwarfSkillProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        // The start of this tick's sweep segment, taken before super.m_8119_() moves the
        // projectile.
        Vec3 prevPos = this.m_20182_();
        super.m_8119_();

        // If the move ended in a block impact, m_6532_ has already removed it, so aging and damage
        // are skipped.
        if (!this.m_6084_())
            return;

        this.age++;
        if (this.age >= MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().f_46443_) {
            checkEntityCollisions(prevPos, this.m_20182_());
        }

        if (this.m_9236_().f_46443_) {
            BallRendUtils.builder(this.m_20182_())
                    .radius(PROJECTILE_RADIUS)
                    .color(PROJECTILE_COLOR)
                    .life(3)
                    .detail(2)
                    .enableThrob()
                    .spawn();
        }
    }

    private void checkEntityCollisions(Vec3 from, Vec3 to) {
        Vec3 dir = to.m_82546_(from);
        double len = dir.m_82553_();
        if (len < 0.001)
            return;
        Vec3 step = dir.m_82541_().m_82490_(0.5);
        // The count goes past the endpoint. A 1.2-block move gives steps 3 and samples at 0, 0.5,
        // 1.0 and 1.5. Moves shorter than 0.001 blocks skip the sweep.
        int steps = (int) (len / 0.5) + 1;

        for (int i = 0; i <= steps; i++) {
            Vec3 checkPos = from.m_82549_(step.m_82490_(i));
            dealAoeDamage(checkPos);
        }
    }

    private void dealAoeDamage(Vec3 center) {
        AABB aoe = new AABB(
                center.f_82479_ - AOE_RADIUS, center.f_82480_ - AOE_RADIUS, center.f_82481_ - AOE_RADIUS,
                center.f_82479_ + AOE_RADIUS, center.f_82480_ + AOE_RADIUS, center.f_82481_ + AOE_RADIUS);

        // Damage is credited to the owner when it is a LivingEntity. Otherwise the source from
        // m_269425_() is used.
        DamageSource source = this
                .m_19749_() instanceof LivingEntity owner
                        ? this.m_269291_().m_269104_(this, owner)
                        : this.m_269291_().m_269425_();

        List<LivingEntity> targets = this.m_9236_().m_6443_(
                LivingEntity.class, aoe,
                e -> e != this.m_19749_() && e.m_6084_() && !this.hitEntities.contains(e.m_20148_()));

        for (LivingEntity target : targets) {
            // The UUID is recorded before damage is applied, so later samples in the same tick
            // already exclude this target.
            this.hitEntities.add(target.m_20148_());
            target.m_6469_(source, DAMAGE);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // A block impact ends the projectile on the server and spawns the burst on the client.
        // Damage comes solely from the sweep.
        if (!this.m_9236_().f_46443_ && result.m_6662_() == HitResult.Type.BLOCK) {
            this.m_146870_();
        }
        if (this.m_9236_().f_46443_ && result.m_6662_() == HitResult.Type.BLOCK) {
            BallRendUtils.builder(result.m_82450_())
                    .radius(HIT_BALL_RADIUS)
                    .color(PROJECTILE_COLOR)
                    .life(HIT_BALL_LIFE)
                    .detail(3)
                    .enableGrow()
                    .growDuration(5)
                    .enableShrinkEnd()
                    .shrinkEndTicks(10)
                    .spawn();
        }
    }

    @Override
    public boolean m_5603_(Entity target) {
        // Returning false for every entity means the base projectile movement never produces an
        // entity hit.
        return false;
    }

    @Override
    protected void m_8097_() {
    }
}
