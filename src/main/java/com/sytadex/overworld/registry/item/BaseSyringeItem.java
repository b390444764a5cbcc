/*
 * Base for items that keep one mob effect in the stack's tag and apply it to a target found by a
 * short ray along the player's look. m_7203_ returns early when f_46443_ is set. Otherwise it
 * finds a target and reads the stored effect, falling back to getDefaultEffect. It then runs
 * applyEffect, playInjectionEffects and afterInjection in that order. Subclasses change behaviour
 * by overriding those steps, getDefaultEffect or getContainerItem. The tag keys are private, so
 * only setStoredEffect and getStoredEffect touch the stored data.
 */
package com.sytadex.overworld.registry.item;

import com.sytadex.overworld.registry.RegisterItem;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 시린지 아이템의 기본 클래스
 */
public abstract class BaseSyringeItem extends Item {

    /**
     * Six keys written together by setStoredEffect; getStoredEffect checks only the id key before
     * reading the rest.
     */
    private static final String TAG_EFFECT_ID = "SyringeEffectId";
    private static final String TAG_EFFECT_AMPLIFIER = "SyringeEffectAmplifier";
    private static final String TAG_EFFECT_DURATION = "SyringeEffectDuration";
    private static final String TAG_EFFECT_AMBIENT = "SyringeEffectAmbient";
    private static final String TAG_EFFECT_VISIBLE = "SyringeEffectVisible";
    private static final String TAG_EFFECT_SHOW_ICON = "SyringeEffectShowIcon";

    /**
     * Reach used both for the ray end point and for the candidate search box in getTargetEntity.
     */
    private static final double MAX_REACH_DISTANCE = 5.0D;

    public BaseSyringeItem(Item.Properties properties) {
        super(properties);
    }

    // === 효과 저장/불러오기 ===

    public void setStoredEffect(ItemStack stack, @Nullable MobEffectInstance effect) {
        // Clearing hands only the id key to m_41749_; the other five keys may remain, but
        // getStoredEffect never reads them without the id key.
        if (effect == null || effect.m_19544_() == null) {
            stack.m_41749_(TAG_EFFECT_ID);
            return;
        }

        CompoundTag tag = stack.m_41784_();
        var effectKey = ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_());
        // An effect with no registry key writes nothing, so whatever was stored before stays.
        if (effectKey == null) return;

        tag.m_128359_(TAG_EFFECT_ID, effectKey.toString());
        tag.m_128405_(TAG_EFFECT_AMPLIFIER, effect.m_19564_());
        tag.m_128405_(TAG_EFFECT_DURATION, effect.m_19557_());
        tag.m_128379_(TAG_EFFECT_AMBIENT, effect.m_19571_());
        tag.m_128379_(TAG_EFFECT_VISIBLE, effect.m_19572_());
        tag.m_128379_(TAG_EFFECT_SHOW_ICON, effect.m_19575_());
    }

    @Nullable
    public MobEffectInstance getStoredEffect(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(TAG_EFFECT_ID)) {
            String effectKey = tag.m_128461_(TAG_EFFECT_ID);
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(effectKey));
            // A stored id that no longer resolves returns null rather than the default effect, so
            // m_7203_ reports the syringe as empty.
            if (effect == null) return null;

            int amplifier = tag.m_128451_(TAG_EFFECT_AMPLIFIER);
            int duration = tag.m_128451_(TAG_EFFECT_DURATION);
            boolean ambient = tag.m_128471_(TAG_EFFECT_AMBIENT);
            boolean visible = tag.m_128471_(TAG_EFFECT_VISIBLE);
            boolean showIcon = tag.m_128471_(TAG_EFFECT_SHOW_ICON);

            // Duration comes before amplifier in this constructor, the reverse of the order they
            // are read above.
            return new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon);
        }
        
        // 태그가 없으면 기본 효과 반환
        return getDefaultEffect();
    }
    
    /**
     * 기본 효과 (새 시린지 생성 시 사용)
     * null 반환 시 빈 시린지
     */
    @Nullable
    protected MobEffectInstance getDefaultEffect() {
        // The base class returns null, so a syringe with no stored tag counts as empty.
        return null;
    }

    // === 사용 로직 ===

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                               InteractionHand usedHand) {
        ItemStack heldStack = player.m_21120_(usedHand);
        // Targeting, effect application and consumption happen only when f_46443_ is false.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19098_(heldStack);
        }

        LivingEntity target = getTargetEntity(player, level);
        // Both failures send a translation key through m_5661_ and return the stack unchanged
        // through m_19100_.
        if (target == null) {
            player.m_5661_(Component.m_237115_("item.syringe.no_target"), true);
            return InteractionResultHolder.m_19100_(heldStack);
        }

        // Read after the target check, so an empty syringe with nothing in reach reports
        // no_target, not empty.
        MobEffectInstance effect = getStoredEffect(heldStack);
        if (effect == null || effect.m_19544_() == null) {
            player.m_5661_(Component.m_237115_("item.syringe.empty"), true);
            return InteractionResultHolder.m_19100_(heldStack);
        }

        // 효과 적용
        applyEffect(level, target, heldStack, effect);

        // 연출 및 소모품 처리
        playInjectionEffects(level, player, target);
        // afterInjection may return a different stack, the empty container, which is what m_19090_
        // hands back.
        ItemStack resultStack = afterInjection(heldStack, player);

        return InteractionResultHolder.m_19090_(resultStack);
    }

    /**
     * 효과 적용 (자식 클래스가 오버라이드 가능)
     */
    protected void applyEffect(Level level, LivingEntity target, ItemStack syringe, MobEffectInstance effect) {
        // A new instance is built from the stored values, so the one read from the tag is not
        // itself passed to m_7292_.
        MobEffectInstance toApply = new MobEffectInstance(
                effect.m_19544_(),
                effect.m_19557_(),
                effect.m_19564_(),
                effect.m_19571_(),
                effect.m_19572_(),
                effect.m_19575_()
        );
        target.m_7292_(toApply);
    }

    protected void playInjectionEffects(Level level, Player player, LivingEntity target) {
        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.0F);

        // use reaches this on the server only, so the particles are sent from there to the clients
        if (level instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 5; i++) {
                // Each draw r gives a horizontal offset of (r - 0.5) * 0.8; for example, r = 0.75
                // gives 0.2.
                double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.8;
                double offsetY = level.f_46441_.m_188500_() * 1.5;
                double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.8;

                // count 0: (0, 0.1, 0) is the particle's motion, as in m_7106_
                serverLevel.m_8767_(ParticleTypes.f_123750_,
                        target.m_20185_() + offsetX,
                        target.m_20186_() + offsetY,
                        target.m_20189_() + offsetZ,
                        0, 0, 0.1, 0, 1.0);
            }
        }
    }
    
    /**
     * 주입 후 처리 (소모 등)
     * 자식 클래스에서 오버라이드 가능
     */
    protected ItemStack afterInjection(ItemStack syringe, Player player) {
        // Calls m_41774_ with 1; if m_41619_ then holds, a fresh stack from getContainerItem is
        // returned instead of the original.
        syringe.m_41774_(1);
        if (syringe.m_41619_()) {
            return getContainerItem(syringe);
        }
        return syringe;
    }
    
    /**
     * 빈 시린지 아이템 반환
     */
    protected ItemStack getContainerItem(ItemStack syringe) {
        // Ignores its argument and always builds one RegisterItem.SYRINGE, which also serves as
        // the crafting remainder.
        return new ItemStack(RegisterItem.SYRINGE.get());
    }

    @Nullable
    protected LivingEntity getTargetEntity(Player player, Level level) {
        // When m_6144_ holds, the player is the target and no ray is cast; this is the only way
        // the player can be returned.
        if (player.m_6144_()) {
            return player;
        }

        Vec3 eyePos = player.m_20299_(1.0F);
        Vec3 lookVec = player.m_20252_(1.0F);
        // endPos lies MAX_REACH_DISTANCE along the look vector from the eye position.
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(MAX_REACH_DISTANCE));

        // A coarse candidate box is built from the player's box, the scaled look vector and a
        // margin of 1.0; the segment test below decides actual hits.
        AABB searchBox = player.m_20191_()
                .m_82369_(lookVec.m_82490_(MAX_REACH_DISTANCE))
                .m_82400_(1.0D);

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, searchBox,
                entity -> entity != player && entity.m_6084_());

        EntityHitResult closestHit = null;
        // Starting at the reach limit means only hits nearer than it count; among several, the
        // nearest to the eye wins, and equal distances keep the first found.
        double closestDist = MAX_REACH_DISTANCE;

        for (LivingEntity entity : entities) {
            // Each candidate's box is grown by 0.2 before the segment test, widening small
            // targets.
            AABB entityBox = entity.m_20191_().m_82400_(0.2D);
            Optional<Vec3> hitVec = entityBox.m_82371_(eyePos, endPos);

            if (hitVec.isPresent()) {
                double dist = eyePos.m_82554_(hitVec.get());
                if (dist < closestDist) {
                    closestDist = dist;
                    closestHit = new EntityHitResult(entity, hitVec.get());
                }
            }
        }

        // The cast holds because closestHit is built only from LivingEntity candidates.
        return closestHit == null ? null : (LivingEntity) closestHit.m_82443_();
    }

    @Override
    public boolean m_41470_() {
        // Checks the remainder for the empty stack; since getContainerItem ignores its argument,
        // this depends only on RegisterItem.SYRINGE.
        return !getCraftingRemainingItem(ItemStack.f_41583_).m_41619_();
    }
    
    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemStack) {
        // Crafting leaves the same empty syringe that afterInjection returns.
        return getContainerItem(itemStack);
    }
}
