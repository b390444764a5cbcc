/*
 * A syringe whose use ignores stored effects. It keeps the base early return and target search.
 * When the player targets themself, it passes 0 to ModUtils.setDataHealthID. Otherwise it converts
 * the target through AssimilationMapManager: players go to tryAssimilatePlayer, and other mobs are
 * replaced by a new Mob of the mapped type spawned in their place. Each success spawns the
 * EXPLOSION_BLOODY burst, plays a sound, sends CParticleSpawnPacket and GorePacket, and then calls
 * afterInjection, which skips consumption when m_7500_ holds.
 */
package com.sytadex.overworld.registry.item;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.CParticleSpawnPacket;
import com.sytadex.network.s2c.GorePacket;
import com.sytadex.overworld.manager.AssimilationMapManager;
import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.utils.HitType;
import com.sytadex.utils.ModUtils;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * 피의 농축액 시린지
 * 
 * - 웅크린 채 사용: 자신을 즉사시킴
 * - 대상에게 사용: 대상을 오염된 엔티티로 변환
 * - 커스텀 파티클 표시
 */
public class BloodyConcentrateSyringeItem extends BaseSyringeItem {

    public BloodyConcentrateSyringeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemStack afterInjection(ItemStack originalStack, Player player) {
        // 크리에이티브 모드는 소모 없음
        if (player.m_7500_()) {
            // The same stack comes back untouched; otherwise the base method takes one and may
            // swap in the empty container.
            return originalStack;
        }
        return super.afterInjection(originalStack, player);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                               InteractionHand usedHand) {
        ItemStack heldStack = player.m_21120_(usedHand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19098_(heldStack);
        }

        // The cast relies on the early return above.
        ServerLevel serverLevel = (ServerLevel) level;

        // 대상 엔티티 가져오기
        LivingEntity target = getTargetEntity(player, level);

        if (target == null) {
            player.m_5661_(Component.m_237115_("item.syringe.no_target"), true);
            return InteractionResultHolder.m_19100_(heldStack);
        }

        // Only the base m_6144_ branch can return the player, since the ray search excludes them.
        if (target == player) {
            // 크리에이티브 플레이어는 차단
            if (player.m_7500_()) {
                // Returns without a message, sound or consumption.
                return InteractionResultHolder.m_19100_(heldStack);
            }
            
            // 자신을 즉사시킴
            ModUtils.setDataHealthID(player, 0f);
            
            // 서버 사이드 파티클 소환
            spawnExplosionBloodyParticle(serverLevel, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_());
            
            // 사운드 재생
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.0F);
            
            // 클라이언트에 패킷 전송하여 고어 효과 표시
            NetworkHelper.sendToClient(player, new CParticleSpawnPacket(player.m_19879_()));
            GorePacket gp = new GorePacket(player.m_19879_(), player.m_19879_(), HitType.MELEE,
                    0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0F);
            // Both ids in GorePacket are the player's own, with zero vectors and HitType.MELEE.
            NetworkHelper.sendToClient(player, gp);
            
            // The self-use path consumes the syringe and returns before any corruption check.
            ItemStack resultStack = afterInjection(heldStack, player);
            return InteractionResultHolder.m_19090_(resultStack);
        }

        // 이미 오염된 엔티티는 차단
        if (target instanceof AbstractCorruptionEntity) {
            // Already corrupted targets are refused before any map lookup and keep the syringe.
            player.m_5661_(Component.m_237115_("item.syringe.already_corrupted"), true);
            return InteractionResultHolder.m_19100_(heldStack);
        }

        // 엔티티 타입별 변환 정보를 통한 오염
        boolean success = false;
        if (target instanceof Player targetPlayer) {
            // 플레이어는 AssimilationMapManager를 통해 처리
            AssimilationMapManager.getInstance().tryAssimilatePlayer(targetPlayer, serverLevel);
            // The result of tryAssimilatePlayer is not checked, so a player target always triggers
            // the effects and costs the syringe.
            success = true;
        } else {
            // 일반 엔티티는 get으로 직접 접근
            AssimilationMapManager.AssimilationInfo info =
                AssimilationMapManager.getInstance().get(target.m_6095_());
            // A missing entry or failing predicate leaves success false, which is reported with
            // the no_target key.
            if (info != null && info.predicate.test(target)) {
                // 1. 변환할 엔티티 생성
                Entity baseEntity = info.entityType.m_20615_(serverLevel);
                // If the created entity is not a Mob, nothing is spawned and the original stays.
                if (baseEntity instanceof Mob convertedMob) {
                    // 2. 위치 및 각도 설정
                    convertedMob.m_7678_(target.m_20185_(), target.m_20186_(), target.m_20189_(), target.m_146908_(), target.m_146909_());
                    
                    // 3. 바닐라 스폰 초기화 (equipment 등 장착)
                    DifficultyInstance difficulty = serverLevel.m_6436_(convertedMob.m_20183_());
                    // Runs with MobSpawnType.CONVERSION before customCallback, so the callback can
                    // change what m_6518_ set up.
                    convertedMob.m_6518_(serverLevel, difficulty, MobSpawnType.CONVERSION, null, null);
                    
                    // 4. 커스텀 콜백 실행 (속성 변경 등)
                    info.customCallback.accept(convertedMob);
                    
                    // 5. 서버에 스폰 및 기존 엔티티 제거
                    serverLevel.m_7967_(convertedMob);
                    // The original is removed only after its replacement was added, and only on
                    // this path.
                    target.m_146870_();
                    
                    success = true;
                }
            }
        }
        
        if (!success) {
            player.m_5661_(Component.m_237115_("item.syringe.no_target"), true);
            return InteractionResultHolder.m_19100_(heldStack);
        }

        // 서버 사이드 파티클 소환
        spawnExplosionBloodyParticle(serverLevel, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_());

        // 사운드 재생
        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.0F);

        // 클라이언트에 패킷 전송하여 고어 효과 표시
        NetworkHelper.sendToClient(target, new CParticleSpawnPacket(target.m_19879_()));
        // These packets use target's id, which for a converted mob is the removed original, not
        // convertedMob.
        GorePacket gp = new GorePacket(target.m_19879_(), target.m_19879_(), HitType.MELEE,
                0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0F);
        NetworkHelper.sendToClient(target, gp);

        ItemStack resultStack = afterInjection(heldStack, player);
        return InteractionResultHolder.m_19090_(resultStack);
    }
    
    /**
     * 서버 사이드에서 EXPLOSION_BLOODY 파티클 소환
     */
    private void spawnExplosionBloodyParticle(ServerLevel level, double x, double y, double z) {
        SimpleParticleType particle = RegisterParticles.EXPLOSION_BLOODY.get();
        // With a count of 20, the 0.5 values act as spread and 0.1 as speed, unlike the base
        // class's count-0 calls.
        level.m_8767_(particle, x, y, z, 20, 0.5D, 0.5D, 0.5D, 0.1D);
    }
}
