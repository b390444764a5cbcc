/*
 * A projectile that spawns at most one RedDwarfMagicCircleEntity, owned by its own owner. On each
 * server tick until that happens, it looks for a live LivingEntity, other than the owner and not
 * hit before, whose box really overlaps its own. The first such entity has its current health
 * minus 20 passed to ModUtils.setDataHealthID, and the circle is placed at that entity's position.
 * A block impact instead places the circle at the hit point and removes the projectile. On the
 * client, every tick draws a throbbing ball and an icosahedron, and the projectile is removed
 * after 200 ticks.
 */
package com.sytadex.overworld.registry.entitis.population.skill;

import com.sytadex.client.rend.BallRendUtils;
import com.sytadex.client.rend.IcosahedronRendUtils;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.utils.ModUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * RedDwarfSpecialSkillProjectile — 小赤色矮人的特殊技能弹射物
 *
 * - 命中目标时扣除其20点生命值并触发魔法阵，命中方块时同样触发魔法阵
 * - 飞行时带有红球和二十面体渲染效果
 */
public class RedDwarfSpecialSkillProjectile extends ThrowableProjectile {

    // ========================================================================
    // CONFIG
    // ========================================================================

    private static final int PROJECTILE_COLOR = 0xFFFF2020;
    private static final float SPHERE_RADIUS = 0.30f;
    private static final float ICOSAHEDRON_SIZE = 1.2f;
    private static final float ICOSAHEDRON_ROTATION = 2.0f;
    private static final int MAX_LIFETIME = 200;

    private int age;
    /**
     * Set by the first trySpawnMagicCircle call. It stops further entity checks and further
     * circles, but the projectile keeps flying after an entity hit.
     */
    private boolean hasTriggeredMagicCircle;
    private final Set<UUID> hitEntities = new HashSet<>();

    // ========================================================================
    // CONSTRUCTOR
    // ========================================================================

    public RedDwarfSpecialSkillProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public RedDwarfSpecialSkillProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
        this.m_20242_(true);
    }

    // ========================================================================
    // TICK
    // ========================================================================

    @Override
    public void m_8119_() {
        // Unlike the basic projectile, no pre-move position is kept. Collision is checked only at
        // the box where the projectile ends the tick.
        super.m_8119_();

        // A block impact during super.m_8119_() has removed it, so nothing below runs that tick.
        if (!this.m_6084_())
            return;

        this.age++;
        if (this.age >= MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().f_46443_ && !this.hasTriggeredMagicCircle) {
            checkEntityCollisions();
        }

        if (this.m_9236_().f_46443_) {
            BallRendUtils.builder(this.m_20182_())
                    .radius(SPHERE_RADIUS)
                    .color(PROJECTILE_COLOR)
                    .life(3)
                    .detail(2)
                    .enableThrob()
                    .spawn();

            IcosahedronRendUtils.createIcosahedron(
                    this.m_20182_(),
                    ICOSAHEDRON_SIZE,
                    PROJECTILE_COLOR,
                    ICOSAHEDRON_ROTATION,
                    3);
        }
    }

    private void checkEntityCollisions() {
        // The box grown by 2 only gathers candidates. The loop below still requires real overlap
        // with the projectile's own box.
        AABB checkBox = this.m_20191_().m_82400_(2.0);
        List<LivingEntity> targets = this.m_9236_().m_6443_(
                LivingEntity.class, checkBox,
                e -> e != this.m_19749_() && e.m_6084_() && !this.hitEntities.contains(e.m_20148_()));

        for (LivingEntity target : targets) {
            // Only the first overlapping candidate in list order is handled, and the return ends
            // the scan right after it.
            if (this.m_20191_().m_82381_(target.m_20191_())) {
                this.hitEntities.add(target.m_20148_());
                // Passes the target's current health minus 20, so 50 becomes 30. No DamageSource
                // is created here.
                ModUtils.setDataHealthID(target, target.m_21223_() - 20f);
                // The circle goes at the target's position, not the projectile's.
                trySpawnMagicCircle(target.m_20182_());
                return;
            }
        }
    }

    private void trySpawnMagicCircle(Vec3 pos) {
        // Ensures that an entity hit followed by a block impact can never produce a second circle.
        if (this.hasTriggeredMagicCircle)
            return;
        this.hasTriggeredMagicCircle = true;

        RedDwarfMagicCircleEntity circle = new RedDwarfMagicCircleEntity(
                EntityTypeRegistry.RED_DWARF_MAGIC_CIRCLE.get(), this.m_9236_());
        circle.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // If the projectile has no owner, the circle's setOwner ignores the null and its owner
        // stays unset.
        circle.setOwner(this.m_19749_());
        this.m_9236_().m_7967_(circle);
    }

    // ========================================================================
    // COLLISION
    // ========================================================================

    @Override
    protected void m_6532_(HitResult result) {
        // Spawns the circle and ends the projectile on the server. The client branch below only
        // draws the impact burst.
        if (!this.m_9236_().f_46443_ && result.m_6662_() == HitResult.Type.BLOCK) {
            // If an entity hit already spawned the circle, this call does nothing, but the
            // projectile is still removed.
            trySpawnMagicCircle(result.m_82450_());
            this.m_146870_();
        }

        if (this.m_9236_().f_46443_ && result.m_6662_() == HitResult.Type.BLOCK) {
            BallRendUtils.builder(result.m_82450_())
                    .radius(1.5f)
                    .color(PROJECTILE_COLOR)
                    .life(15)
                    .detail(3)
                    .enableGrow()
                    .growDuration(3)
                    .enableShrinkEnd()
                    .shrinkEndTicks(8)
                    .spawn();
        }
    }

    @Override
    public boolean m_5603_(Entity target) {
        // Returning false for every entity keeps base collision from reporting entity hits, so
        // contact is found only by checkEntityCollisions.
        return false;
    }

    @Override
    protected void m_8097_() {
    }
}
