/*
 * GeckoLib model for items that reads model, texture and animation locations from the item itself
 * through IAutoRenderableItem, so a single model class serves every such item; it adds no
 * custom-animation step.
 */
package com.sytadex.client.entity.model;

import com.sytadex.api.IAutoRenderableItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.model.GeoModel;

/**
 * Item counterpart of GeoBaseModel.
 */
public class GeoItemModel<T extends Item & IAutoRenderableItem> extends GeoModel<T> {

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
