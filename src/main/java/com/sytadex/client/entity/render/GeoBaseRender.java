/*
 * Renders an entity with GeckoLib through a shared GeoBaseModel. After the base model is drawn, it
 * runs every layer provider that ClientRenderRegistry lists for the entity's type. Each layer
 * receives this renderer, the baked model, the buffers and the pose stack, so it can draw over the
 * model in the same frame.
 */
package com.sytadex.client.entity.render;

import com.sytadex.client.entity.IAutoRenderableEntity;
import com.sytadex.client.entity.IGeoLayerProvider;
import com.sytadex.client.entity.model.GeoBaseModel;
import com.sytadex.overworld.registry.ClientRenderRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * 腐化生物通用渲染器：GeoBaseModel 加上 ClientRenderRegistry 为该实体类型登记的渲染层
 */
public class GeoBaseRender<T extends LivingEntity & IAutoRenderableEntity> extends GeoEntityRenderer<T> {

    /**
     * Every entity type that uses this renderer gets its own fresh GeoBaseModel instance.
     */
    public GeoBaseRender(EntityRendererProvider.Context context) {
        super(context, new GeoBaseModel<>());
    }

    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType,
                               MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                               float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // The base pass runs first, so the extra layers are drawn after the model has already been
        // emitted.
        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // 渲染层内部会调用 reRender，这里跳过以免重复叠加
        if (isReRender) return;
        // The list is looked up again on each frame, keyed by animatable.m_6095_(). An empty list
        // draws nothing extra.
        for (IGeoLayerProvider layer : ClientRenderRegistry.getRenderLayers(animatable.m_6095_())) {
            // Each provider gets the same renderType and buffer that the base pass used, along
            // with the current light and overlay values.
            layer.renderAdditionalLayer(this, animatable, model, renderType, bufferSource, buffer, poseStack,
                    partialTick, packedLight, packedOverlay);
        }
    }
}
