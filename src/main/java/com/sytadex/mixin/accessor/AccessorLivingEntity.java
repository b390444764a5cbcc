/*
 * Exposes LivingEntity's health data key and its active-effects map to code that casts an entity
 * to this interface.
 */
package com.sytadex.mixin.accessor;

import java.util.Map;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface AccessorLivingEntity {
    
    @Accessor("DATA_HEALTH_ID")
    static EntityDataAccessor<Float> DATA_HEALTH_ID() {
        // The body never runs; the accessor replaces it when the mixin is applied.
        throw new AssertionError();
    }

    @Accessor("activeEffects")
    Map<MobEffect, MobEffectInstance> getActiveEffects();
}
