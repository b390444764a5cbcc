/*
 * Supplies the model, texture and animation resource locations used for rendering.
 */
package com.sytadex.client.entity;

import net.minecraft.resources.ResourceLocation;

public interface IGeoResources {

    ResourceLocation model();

    ResourceLocation texture();

    ResourceLocation animation();

}
