/*
 * A heavy sword with a hit effect and a shockwave on use. On hit it shows a hitbox cube, emits a
 * particle, sets the target's data health to 80% of its current health, applies a short bleed and
 * plays the OVERLOAD sound. On use, away from the side where f_46443_ is true, it expands eight
 * rings out to 8 blocks. Each ring draws particles and deals 15 damage only to living entities in
 * its distance band. The item then goes on cooldown and loses one durability.
 */
package com.sytadex.overworld.registry.item;

import com.sytadex.client.rend.HitboxCubeRenderer;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterItem;
import com.sytadex.overworld.registry.SoundEventRegistry;
import com.sytadex.utils.ModUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class KingBigSwordItem extends SwordItem {

    /**
     * The rings are spaced evenly by dividing this radius by SHOCKWAVE_RINGS, giving 1-block steps
     * (8 / 8).
     */
    private static final float SHOCKWAVE_MAX_RADIUS = 8.0F;
    private static final int SHOCKWAVE_RINGS = 8;
    /**
     * Each target takes this damage once per shockwave, because the band check lets only one ring
     * reach it.
     */
    private static final float DAMAGE = 15.0F;
    /**
     * This is 100 ticks, which is 5 seconds at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 100;

    public KingBigSwordItem() {
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 1750;
            }

            @Override
            public float m_6624_() {
                return 8.5f;
            }

            @Override
            public float m_6631_() {
                return 3.5f;
            }

            @Override
            public int m_6604_() {
                return 3;
            }

            @Override
            public int m_6601_() {
                return 12;
            }

            @Override
            public Ingredient m_6282_() {
                return Ingredient.m_43929_(RegisterItem.HARD_FRAGMENTS.get());
            }
        }, 3, -2.0F, new Item.Properties());
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        HitboxCubeRenderer.spawnCube(pTarget,2);

        // The cast to ServerLevel is what gives access to m_8767_, which emits one particle at
        // half the target's height.
        ServerLevel serverLevel = (ServerLevel) pTarget.m_9236_();
        serverLevel.m_8767_(ParticleTypes.f_123747_,
                pTarget.m_20185_(),
                pTarget.m_20186_() + pTarget.m_20206_() * 0.5,
                pTarget.m_20189_(),
                1,
                0, 0, 0, 0);
        // The new data health is the current health times 0.8, so a target at 20 health is set to
        // 16.
        ModUtils.setDataHealthID(pTarget, pTarget.m_21223_()*0.8f);
        // This bleed lasts only 5 ticks.
        pTarget.m_147207_(new MobEffectInstance(RegisterEffect.BLEEDING.get(),5), pAttacker);
        pTarget.m_9236_().m_6263_(null,
                pTarget.m_20185_(),
                pTarget.m_20186_(),
                pTarget.m_20189_(),
                SoundEventRegistry.OVERLOAD.get(),
                SoundSource.PLAYERS,
                1.0F, 1.0F);
        return super.m_7579_(pStack, pTarget, pAttacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // 执行冲击波
            performShockwave((ServerLevel) level, player);
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
            // One point of durability is spent per use, and the callback runs with the used hand
            // if the stack breaks.
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private void performShockwave(ServerLevel level, Player player) {
        BlockPos center = player.m_20183_();

        // 生成8个环形粒子波
        for (int i = 0; i < SHOCKWAVE_RINGS; i++) {
            // For i = 0 the band runs from 0 to 1, and for i = 7 it runs from 7 to 8.
            float radius = (i + 1) * (SHOCKWAVE_MAX_RADIUS / SHOCKWAVE_RINGS);
            float previousRadius = i * (SHOCKWAVE_MAX_RADIUS / SHOCKWAVE_RINGS);

            // 生成粒子环
            spawnRingParticles(level, center, radius);

            // 范围伤害判定
            AABB area = new AABB(center).m_82400_(radius);
            // The player and any entity whose m_6084_ is false are excluded.
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area,
                    e -> e != player && e.m_6084_());

            // 过滤只对最外层造成伤害
            for (LivingEntity target : targets) {
                // Distance is measured between block positions, not exact coordinates. A target
                // block offset by (3, 0, 4) is at distance 5.0, so it is hit by the ring with i =
                // 4.
                double distance = Math.sqrt(center.m_123331_(target.m_20183_()));
                // Only the ring with previousRadius < distance <= radius hits (the first one also at
                // distance 0), so a target 3 blocks away is hit once, by i = 2, and the box's
                // corners beyond the last radius are not hit.
                if (distance > radius || i > 0 && distance <= previousRadius) continue;
                target.m_6469_(player.m_269291_().m_269075_(player), DAMAGE);
                HitboxCubeRenderer.spawnCube(target, 2);
                level.m_8767_(ParticleTypes.f_123747_,
                        target.m_20185_(),
                        target.m_20186_() + target.m_20206_() * 0.5,
                        target.m_20189_(),
                        1,
                        0, 0, 0, 0);
                level.m_6263_(null,
                        target.m_20185_(),
                        target.m_20186_(),
                        target.m_20189_(),
                        SoundEventRegistry.OVERLOAD.get(),
                        SoundSource.PLAYERS,
                        1.0F, 1.0F);
            }
        }

        // 播放音效
        level.m_6263_(null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEventRegistry.OVERLOAD.get(),
                SoundSource.PLAYERS,
                2.0F, 0.5F);
    }

    private void spawnRingParticles(ServerLevel level, BlockPos center, float radius) {
        // The particle count grows with the radius, giving 8 particles at radius 1 and 64 at
        // radius 8.
        int particleCount = (int)(radius * 8);
        // Adding 0.5 centres the ring on the middle of the block rather than its corner.
        double centerX = center.m_123341_() + 0.5;
        double centerZ = center.m_123343_() + 0.5;
        double centerY = center.m_123342_() + 0.5;

        for (int i = 0; i < particleCount; i++) {
            // The angles are evenly spaced, so particle i sits at i/particleCount of a full turn,
            // all at the same height centerY.
            double angle = 2 * Math.PI * i / particleCount;
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;

            level.m_8767_(ParticleTypes.f_123766_,
                    x, centerY, z,
                    1,
                    0, 0, 0, 0);
        }
    }

}
