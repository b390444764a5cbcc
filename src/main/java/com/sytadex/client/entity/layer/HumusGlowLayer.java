/*
 * Adds a fading glow pass to humus column entities while their glow timer is positive. The baked
 * model is redrawn with a texture named after the entity's own texture plus _grow, and the timer
 * sets how opaque that pass is.
 */
package com.sytadex.client.entity.layer;

import com.sytadex.client.entity.IGeoLayerProvider;
import com.sytadex.client.entity.render.GeoBaseRender;
import com.sytadex.overworld.registry.entitis.population.linked.HumusColumnEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;

public class HumusGlowLayer implements IGeoLayerProvider {

    @Override
    public void renderAdditionalLayer(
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
    ) {
        if (!(entity instanceof HumusColumnEntity humus)) return;

        int timer = humus.getGlowTimer();
        // A timer of zero or below means no glow, so no buffer is requested and nothing is drawn.
        if (timer <= 0) return;

        ResourceLocation baseTexture = humus.texture();
        String path = baseTexture.m_135815_();
        // Same naming rule as the heavy guard layer: a.png becomes a_grow.png, and a string with
        // no dot after index 0 gets .png appended.
        int dotIndex = path.lastIndexOf('.');
        String nameWithoutExt = dotIndex > 0 ? path.substring(0, dotIndex) : path;
        String ext = dotIndex > 0 ? path.substring(dotIndex) : ".png";
        ResourceLocation glowTexture = new ResourceLocation(
                baseTexture.m_135827_(),
                nameWithoutExt + "_grow" + ext
        );

        // 发光强度随计时器淡出，30 tick 以上为完全不透明
        float alpha = Math.min(timer / 30.0F, 1.0F);

        RenderType glowType = RenderType.m_234338_(glowTexture);

        // 用发光贴图和透明度再次渲染模型
        VertexConsumer glowBuffer = bufferSource.m_6299_(glowType);
        // Alpha from the timer fills the last colour slot, so a timer of 15 draws at 0.5 and 45 is
        // clamped to 1.0; the colour channels stay 1.0, leaving the texture untinted.
        renderer.reRender(bakedModel, poseStack, bufferSource, humus,
                glowType, glowBuffer, partialTick,
                0xF000F0, // 全亮光照
                packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
    }
}
