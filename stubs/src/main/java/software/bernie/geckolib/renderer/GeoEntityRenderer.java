// Stand-in for GeckoLib's GeoEntityRenderer: keeps its model; a render runs the animation step, drawing nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    /** The game's packed "no overlay" value (u 0, v 10). */
    private static final int NO_OVERLAY = 10 << 16;

    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        BakedGeoModel bakedModel = model.getBakedModel(model.getModelResource(entity));
        // Nothing is drawn, so the passes get no render type or vertex buffer of their own.
        actuallyRender(poseStack, entity, bakedModel, null, bufferSource, null, false, partialTick,
                packedLight, NO_OVERLAY, 1, 1, 1, 1);
    }

    /** The first (non re-render) pass runs the animation step: controllers, then custom animations. */
    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType,
                               MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                               float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        if (isReRender) return;
        // GeckoLib counts an entity as moving when its mean horizontal speed reaches 0.015.
        Vec3 velocity = animatable.m_20184_();
        boolean moving = (Math.abs(velocity.f_82479_) + Math.abs(velocity.f_82481_)) / 2 >= 0.015;
        AnimationState<T> state = new AnimationState<>(animatable, 0, 0, partialTick, moving);
        this.model.handleAnimations(animatable, animatable.m_19879_(), state);
    }
}
