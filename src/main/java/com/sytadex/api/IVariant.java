/*
 * Describes one variant: a string id plus model, texture and animation locations.
 */
package com.sytadex.api;

import net.minecraft.resources.ResourceLocation;

public interface IVariant {

    String id();

    ResourceLocation model();
    ResourceLocation texture();
    ResourceLocation animation();
}
