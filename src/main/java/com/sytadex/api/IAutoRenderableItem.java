/*
 * Joins GeckoLib item animation with model, texture and animation resource lookups.
 */
package com.sytadex.api;

import com.sytadex.client.entity.IGeoResources;

import software.bernie.geckolib.animatable.GeoItem;

public interface IAutoRenderableItem extends IGeoResources, GeoItem {

}
