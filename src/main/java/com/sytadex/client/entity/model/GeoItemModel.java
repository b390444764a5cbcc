package com.sytadex.client.entity.model;

import com.sytadex.api.IAutoRenderableItem;
import com.sytadex.client.entity.IGeoResources;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.model.GeoModel;

/**
 * Item counterpart of GeoBaseModel. The item must also implement IGeoResources, which the bound
 * does not enforce, or each getter throws ClassCastException.
 */
public class GeoItemModel<T extends Item & IAutoRenderableItem> extends GeoModel<T> {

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
