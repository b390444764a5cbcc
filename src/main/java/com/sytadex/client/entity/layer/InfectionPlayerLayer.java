/*
 * Overlays one fixed texture on infection player entities by drawing the baked model a second time
 * with that texture and the entity's own light and overlay values.
 */
package com.sytadex.client.entity.layer;

import static com.sytadex.Corruption.MODID;

import com.sytadex.client.entity.IGeoLayerProvider;
import com.sytadex.client.entity.render.GeoBaseRender;
import com.sytadex.overworld.registry.entitis.population.host.InfectionPlayerEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;

public class InfectionPlayerLayer implements IGeoLayerProvider {

    /**
     * One shared location for every infection player; unlike the glow layers, this texture is not
     * derived from the entity's own texture.
     */
    private static final ResourceLocation LAYER_TEXTURE = new ResourceLocation(MODID, "textures/entity/infection_player_layer.png");

    @Override
    public void renderAdditionalLayer(GeoBaseRender renderer, LivingEntity entity, BakedGeoModel bakedModel,
                                      RenderType originType, MultiBufferSource bufferSource, VertexConsumer buffer,
                                      PoseStack poseStack, float partialTick, int packedLight, int packedOverlay) {

        // Any other entity passed in gets no overlay.
        if (!(entity instanceof InfectionPlayerEntity infectionPlayer)) return;

        RenderType layerType = RenderType.m_110473_(LAYER_TEXTURE);
        VertexConsumer layerBuffer = bufferSource.m_6299_(layerType);

        // Passes packedLight through rather than a fixed value, so the overlay is lit like the
        // base model, drawn with untinted, fully opaque colour.
        renderer.reRender(bakedModel, poseStack, bufferSource, infectionPlayer,
                layerType, layerBuffer, partialTick,
                packedLight, packedOverlay,1.0f,1.0f,1.0f,1.0f);

    }
}
