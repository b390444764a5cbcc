/*
 * Entity renderer that draws nothing: m_7392_ has an empty body and m_5478_ returns null, so any
 * entity type bound to it has no visible geometry from this class.
 */
package com.sytadex.client.entity.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class SkillProjectileRenderer extends EntityRenderer<Entity> {
    public SkillProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        // No texture location is given; the empty m_7392_ above never asks for one.
        return null;
    }
}
