package com.sytadex.client.entity;

import software.bernie.geckolib.animatable.GeoEntity;

/**
 * 弹体专用的 GeckoLib 自动渲染标记接口。
 */
public interface IAutoRenderableProjectile extends IGeoResources, GeoEntity {
}
