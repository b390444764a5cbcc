/*
 * GeckoLib entity renderer for projectiles, built on a GeoProjectileModel so resources come from
 * the projectile itself. Entities that also implement IBillboardRenderable get an extra pose-stack
 * change before the inherited render; all others are drawn by the inherited render unchanged.
 */
package com.sytadex.client.entity.render;

import com.sytadex.client.entity.IAutoRenderableProjectile;
import com.sytadex.client.entity.IBillboardRenderable;
import com.sytadex.client.entity.model.GeoProjectileModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GeoProjectileRenderer<T extends Entity & IAutoRenderableProjectile> extends GeoEntityRenderer<T> {
    public GeoProjectileRenderer(EntityRendererProvider.Context context) {
        super(context, new GeoProjectileModel<>());
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // IBillboardRenderable is checked only with instanceof, so a projectile opts in just by
        // implementing it.
        if (entity instanceof IBillboardRenderable) {
            poseStack.m_85836_();
            // This call sits between m_85836_ and m_85849_ and before the inherited render, so it
            // affects only what super draws for this entity; calling it after super would have no
            // effect on this frame's model.
            poseStack.m_252781_(this.f_114476_.m_253208_());
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            poseStack.m_85849_();
        } else {
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        }
    }
}
