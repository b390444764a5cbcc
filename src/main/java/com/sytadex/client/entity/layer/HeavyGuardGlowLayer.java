/*
 * Draws a second pass of a heavy guard's baked model with a texture derived from the entity's own
 * texture name. The glowing parts come from that separate image, while the geometry and pose stay
 * those of the base pass.
 */
package com.sytadex.client.entity.layer;

import com.sytadex.client.entity.IGeoLayerProvider;
import com.sytadex.client.entity.render.GeoBaseRender;
import com.sytadex.overworld.registry.entitis.population.king.messager.HeavyGuardEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;

/**
 * HeavyGuard 的发光层。
 *
 * 渲染一个与原始模型相同的几何体，但使用 emissive 渲染类型，
 * 并将贴图换为 "原始贴图名_grow" 加原扩展名。
 */
public class HeavyGuardGlowLayer implements IGeoLayerProvider {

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
        // The layer does nothing for any other entity.
        if (!(entity instanceof HeavyGuardEntity heavyGuard)) return;

        ResourceLocation baseTexture = heavyGuard.texture();
        String path = baseTexture.m_135815_();
        // The suffix goes before the last dot, so textures/entity/guard.png becomes
        // textures/entity/guard_grow.png; with no dot, or a dot only at index 0, the whole string
        // is kept and .png appended, so guard becomes guard_grow.png.
        int dotIndex = path.lastIndexOf('.');
        String nameWithoutExt = dotIndex > 0 ? path.substring(0, dotIndex) : path;
        String ext = dotIndex > 0 ? path.substring(dotIndex) : ".png";
        ResourceLocation glowTexture = new ResourceLocation(
                baseTexture.m_135827_(),
                nameWithoutExt + "_grow" + ext
        );

        RenderType glowType = RenderType.m_234338_(glowTexture);
        VertexConsumer glowBuffer = bufferSource.m_6299_(glowType);
        // Reuses reRender with white, fully opaque colour and a fixed light value in place of
        // packedLight, so this pass does not take the entity's lighting.
        renderer.reRender(bakedModel, poseStack, bufferSource, heavyGuard,
                glowType, glowBuffer, partialTick,
                0xF000F0,
                packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
