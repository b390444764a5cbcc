package com.sytadex.client.entity.model;

import com.sytadex.client.entity.IAutoRenderableProjectile;
import com.sytadex.client.entity.IGeoResources;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.model.GeoModel;

/**
 * Same resource lookup for projectile entities. T must implement IGeoResources too, or the casts
 * throw ClassCastException. There is no custom-animation hook here.
 */
public class GeoProjectileModel<T extends Entity & IAutoRenderableProjectile> extends GeoModel<T> {

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return ((IGeoResources) animatable).model();
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return ((IGeoResources) animatable).texture();
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return ((IGeoResources) animatable).animation();
    }
}
