// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer: the item render entry point (target of the mod's mixin); pushes and pops its pose, draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public void m_115143_(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource buffer, int combinedLight, int combinedOverlay, BakedModel model) {
        // the game pushes a pose for the display transform around drawing the model, then pops it
        poseStack.m_85836_();
        poseStack.m_85849_();
    }
}
