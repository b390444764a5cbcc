/*
 * Works through damage events rather than ticks. When a carrier takes damage and its cooldown is
 * at 0, the hit is added to a running total. The whole total is then dealt at once and the
 * cooldown is set to 4. Each tick lowers the cooldown by one. Per-entity state lives in three
 * UUID-keyed maps, which are cleared when the effect is removed, when the carrier dies, or when a
 * non-living entity is damaged. The constructor registers the instance on the Forge event bus, so
 * its handlers receive events.
 */
package com.sytadex.overworld.registry.effect;

import com.sytadex.utils.ModUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LysisEffect extends MobEffect {
    /**
     * The total is never lowered between triggers, so each trigger deals everything gathered so
     * far. With amplifier 1, a hit of 4 stores 6, and a later hit of 2 raises it to 9.
     */
    private final Map<UUID, Float> accumulatedDamageMap = new HashMap<>();
    private final Map<UUID, Integer> cooldownMap = new HashMap<>();
    /**
     * While true, onLivingDamage returns early, so the damage dealt inside applyAccumulatedDamage
     * is not itself accumulated.
     */
    private final Map<UUID, Boolean> isApplyingDamageMap = new HashMap<>();

    /**
     * Since m_6584_ is true on every tick, a trigger blocks further accumulation for 4 ticks.
     */
    private static final int STACK_COOLDOWN = 4;

    public LysisEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        UUID entityId = entity.m_20148_();

        // Entities with no entry are left alone, and the count stops at 0.
        if (cooldownMap.containsKey(entityId)) {
            int currentCooldown = cooldownMap.get(entityId);
            if (currentCooldown > 0) {
                cooldownMap.put(entityId, currentCooldown - 1);
            }
        }
    }

    private void accumulateDamage(LivingEntity entity, float damage, int amplifier) {
        UUID entityId = entity.m_20148_();
        float currentDamage = accumulatedDamageMap.getOrDefault(entityId, 0f);
        // The multiplier is 1.0 at amplifier 0 and 2.0 at amplifier 2.
        float damageMultiplier = 1.0f + (amplifier * 0.5f);
        float newDamage = currentDamage + (damage * damageMultiplier);
        accumulatedDamageMap.put(entityId, newDamage);
    }

    private void applyAccumulatedDamage(LivingEntity entity, int amplifier) {
        UUID entityId = entity.m_20148_();
        if (accumulatedDamageMap.containsKey(entityId)) {
            float totalDamage = accumulatedDamageMap.get(entityId);

            if (totalDamage > 0) {
                // With amplifier 1, a total of 6 becomes 7.8.
                float finalMultiplier = 1.0f + (amplifier * 0.3f);
                float finalDamage = totalDamage * finalMultiplier;

                isApplyingDamageMap.put(entityId, true);
                // The finally block clears the guard even if dealing damage throws, so later hits
                // are not ignored forever.
                try {
                    // Health is first set lower by the full amount through ModUtils, and m_6469_
                    // then deals a further 90% of it. For 7.8, that is 7.02.
                    ModUtils.setDataHealthID(entity, entity.m_21223_() - finalDamage);
                    entity.m_6469_(
                            entity.m_269291_().m_269425_(),
                            finalDamage * 0.9F
                    );
                } finally {
                    isApplyingDamageMap.put(entityId, false);
                }
            }
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // Leftover damage is dealt once more, using the amplifier the removal call receives,
        // before all entries are dropped.
        super.m_6386_(entity, attributeMap, amplifier);

        UUID entityId = entity.m_20148_();

        // Ensure accumulated damage is applied at least once when effect is removed
        if (accumulatedDamageMap.containsKey(entityId)) {
            float remainingDamage = accumulatedDamageMap.get(entityId);
            if (remainingDamage > 0) {
                applyAccumulatedDamage(entity, amplifier);
            }
        }

        // Entries are dropped here and in resetAccumulatedDamage.
        accumulatedDamageMap.remove(entityId);
        cooldownMap.remove(entityId);
        isApplyingDamageMap.remove(entityId);
    }

    public float getAccumulatedDamage(LivingEntity entity) {
        // Unknown entities read as 0 here and in getCooldown.
        return accumulatedDamageMap.getOrDefault(entity.m_20148_(), 0f);
    }

    public int getCooldown(LivingEntity entity) {
        return cooldownMap.getOrDefault(entity.m_20148_(), 0);
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        UUID entityId = entity.m_20148_();

        if (isApplyingDamageMap.containsKey(entityId) && isApplyingDamageMap.get(entityId)) {
            return;
        }

        // Damage to an entity for which m_6084_ is false only drops its entries.
        if (!entity.m_6084_()) {
            resetAccumulatedDamage(entity);
            return;
        }

        if (entity.m_21023_(this)) {
            MobEffectInstance effectInstance = entity.m_21124_(this);
            // A missing instance counts as amplifier 0.
            int amplifier = effectInstance != null ? effectInstance.m_19564_() : 0;

            float damageAmount = event.getAmount();

            int currentCooldown = cooldownMap.getOrDefault(entityId, 0);
            // Hits during the cooldown are neither stored nor dealt later. They simply do not
            // count.
            if (currentCooldown <= 0) {
                accumulateDamage(entity, damageAmount, amplifier);
                applyAccumulatedDamage(entity, amplifier);
                cooldownMap.put(entityId, STACK_COOLDOWN);
            }
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        // Entries are dropped on death only if the effect is still present at that moment.
        if (entity.m_21023_(this)) {
            resetAccumulatedDamage(entity);
        }
    }

    /**
     * Drops the entity's entries from all three maps; reads then answer 0 and false.
     */
    public void resetAccumulatedDamage(LivingEntity entity) {
        UUID entityId = entity.m_20148_();
        accumulatedDamageMap.remove(entityId);
        cooldownMap.remove(entityId);
        isApplyingDamageMap.remove(entityId);
    }
}
