/*
 * Base type for item render helpers: a subclass decides through shouldRender whether it handles a
 * stack in a given display context, and render draws it.
 */
package com.sytadex.client.rend;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractItemRenderHelper {
    public abstract boolean shouldRender(ItemStack stack, ItemDisplayContext ctx);

    public abstract void render(
            PoseStack ps,
            ItemStack stack, ItemDisplayContext ctx,
            MultiBufferSource buffers,
            int packedLight, int packedOverlay
    );

    /**
     * Defaults to false; subclasses override it to return true.
     */
    public boolean isWrapModel() { return false; }

    /**
     * No-op by default; subclasses may override it to run after render with the same pose stack.
     */
    public void postRender(PoseStack ps) { }
}
