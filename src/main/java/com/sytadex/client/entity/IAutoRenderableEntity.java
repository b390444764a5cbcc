/*
 * Joins GeckoLib entity animation with model, texture and animation resource lookups.
 */
package com.sytadex.client.entity;

import software.bernie.geckolib.animatable.GeoEntity;

public interface IAutoRenderableEntity extends IGeoResources, GeoEntity {
}
