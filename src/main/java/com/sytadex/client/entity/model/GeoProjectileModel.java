/*
 * GeckoLib model for any Entity implementing IAutoRenderableProjectile, not only living ones; each
 * of the three resource getters forwards to the matching method on the animatable, so each
 * projectile decides which geometry, texture and animations it uses.
 */
package com.sytadex.client.entity.model;

import com.sytadex.client.entity.IAutoRenderableProjectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.model.GeoModel;

/**
 * Same resource lookup for projectile entities. There is no custom-animation hook here.
 */
public class GeoProjectileModel<T extends Entity & IAutoRenderableProjectile> extends GeoModel<T> {

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return animatable.model();
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return animatable.texture();
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animatable.animation();
    }
}
