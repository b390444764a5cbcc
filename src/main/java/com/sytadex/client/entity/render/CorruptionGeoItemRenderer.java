/*
 * GeckoLib item renderer whose constructor builds a new GeoItemModel, so the resources it draws
 * come from the item being rendered.
 */
package com.sytadex.client.entity.render;

import com.sytadex.api.IAutoRenderableItem;
import com.sytadex.client.entity.model.GeoItemModel;

import net.minecraft.world.item.Item;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class CorruptionGeoItemRenderer<T extends Item & IAutoRenderableItem> extends GeoItemRenderer<T> {
    public CorruptionGeoItemRenderer() {
        super(new GeoItemModel<>());
    }
}
