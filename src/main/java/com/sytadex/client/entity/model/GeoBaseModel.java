/*
 * GeckoLib model for living entities that asks the entity for its model, texture and animation
 * locations instead of storing them, so one model class serves every entity type implementing
 * IAutoRenderableEntity. After GeckoLib's own custom-animation step, it looks up an optional
 * IGeoModelBehavior in ClientRenderRegistry by the animatable's m_6095_ value and passes that
 * behavior this model and the same arguments.
 */
package com.sytadex.client.entity.model;

import com.sytadex.client.entity.IAutoRenderableEntity;
import com.sytadex.client.entity.IGeoModelBehavior;
import com.sytadex.overworld.registry.ClientRenderRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Resource paths come from the entity itself, through IGeoResources.
 */
public class GeoBaseModel<T extends LivingEntity & IAutoRenderableEntity> extends GeoModel<T> {

    @Override
    public ResourceLocation getModelResource(T object) {
        return object.model();
    }

    @Override
    public ResourceLocation getTextureResource(T object) {
        return object.texture();
    }

    @Override
    public ResourceLocation getAnimationResource(T object) {
        return object.animation();
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {

        // The inherited step runs first, so anything the registered behavior changes is applied on
        // top of GeckoLib's default pose.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // apply extra animations registered for this entity type, if any
        IGeoModelBehavior behavior = ClientRenderRegistry.getModelBehavior(animatable.m_6095_());
        // A null lookup means no behavior is registered, and the entity keeps the default
        // animations only.
        if (behavior != null) {
            behavior.onModelCustomAnimations(this, animatable, instanceId, animationState);
        }

    }
}
