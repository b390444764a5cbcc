package com.sytadex.client.entity;

import com.sytadex.client.entity.render.GeoBaseRender;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;

/**
 * 允许任何实体通过接口提供额外的 GeckoLib 渲染层。
 */
public interface IGeoLayerProvider {

    /**
     * 渲染一个额外的层。
     *
     * @param renderer     模型渲染器
     * @param entity       当前实体
     * @param bakedModel   烘焙后的模型
     * @param originType   原始渲染类型
     * @param bufferSource 缓冲区源
     * @param buffer       顶点消费者（来自原始渲染类型）
     * @param poseStack    当前变换
     * @param partialTick  补间帧
     * @param packedLight  光照打包值
     * @param packedOverlay 覆盖值
     */
    void renderAdditionalLayer(
            GeoBaseRender renderer,
            LivingEntity entity,
            BakedGeoModel bakedModel,
            RenderType originType,
            MultiBufferSource bufferSource,
            VertexConsumer buffer,
            PoseStack poseStack,
            float partialTick,
            int packedLight,
            int packedOverlay
    );
}
