/*
 * Draws a shield entity as a translucent sphere built as a UV mesh. The entity's radius and render
 * position are read each frame. The sphere is then offset from the entity's interpolated position
 * into the pose space the renderer already provides. The sphere's triangles are written into the
 * shared Tesselator buffer between the render type's setup and clear calls. A private helper turns
 * each latitude/longitude pair into one coloured vertex.
 */
package com.sytadex.client.rend;

import com.sytadex.overworld.registry.entitis.population.skill.ShieldEntity;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws a ShieldEntity as a translucent sphere of the entity's radius, centred on its render
 * position and placed relative to the entity's position in the pose stack like CuboidRenderer.
 */
public class ShieldRenderer extends EntityRenderer<ShieldEntity> {

    // 经纬线分段数
    private static final int STACKS = 16;
    /**
     * At 16 stacks × 24 slices × 2 triangles, the sphere is 768 triangles, or 2304 vertices, per
     * frame.
     */
    private static final int SLICES = 24;

    // 护盾颜色：淡蓝，半透明
    private static final float R = 0.45f, G = 0.75f, B = 1.0f, A = 0.3f;

    // Translucent, unlit and unculled; unlike the cuboid it is hidden behind terrain
    private static final RenderType SHIELD_SPHERE = RenderType.m_173215_(
            "shield_sphere",
            DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLES,
            256, false, true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
                    .m_110685_(new RenderStateShard.TransparencyStateShard(
                            "translucent_transparency",
                            () -> {
                                // Plain alpha blending at A = 0.3 lets about 70% of what is behind
                                // the shield show through.
                                RenderSystem.enableBlend();
                                RenderSystem.blendFuncSeparate(
                                        GlStateManager.SourceFactor.SRC_ALPHA,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                                        GlStateManager.SourceFactor.ONE,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
                                );
                                // 半透明球面不写深度，内外两面都能看到
                                RenderSystem.depthMask(false);
                            },
                            () -> {
                                // Depth writes are switched back on, so geometry drawn after the
                                // shield fills the depth buffer as usual.
                                RenderSystem.depthMask(true);
                                RenderSystem.disableBlend();
                                RenderSystem.defaultBlendFunc();
                            }
                    ))
                    .m_110661_(new RenderStateShard.CullStateShard(false))
                    .m_110671_(new RenderStateShard.LightmapStateShard(false))
                    .m_110677_(new RenderStateShard.OverlayStateShard(false))
                    .m_110663_(new RenderStateShard.DepthTestStateShard("<=", 515))
                    .m_110691_(false));

    public ShieldRenderer(EntityRendererProvider.Context ctx) {
        // There is no model or texture to load: the sphere is generated entirely from the
        // constants and the entity's radius.
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(ShieldEntity entity) {
        return null;
    }

    @Override
    public void m_7392_(ShieldEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

        // A radius of 0 collapses every vertex onto the centre, so nothing visible is drawn.
        float radius = entity.getRadius();

        // Same offset as CuboidRenderer: the pose stack already holds the camera-to-entity
        // translation, so only the offset from the entity's own interpolated position is added.
        Vec3 renderPos = entity.getRenderPos(partialTicks);
        Vec3 entityPos = entity.m_20318_(partialTicks);
        // When the render position equals the entity's own interpolated position, the offset is 0
        // and the sphere centres on the entity's origin.
        float cx = (float)(renderPos.f_82479_ - entityPos.f_82479_);
        float cy = (float)(renderPos.f_82480_ - entityPos.f_82480_);
        float cz = (float)(renderPos.f_82481_ - entityPos.f_82481_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // The render type's setup runs by hand before the direct Tesselator draw, so its blend,
        // depth, cull and shader settings are in effect.
        SHIELD_SPHERE.m_110185_();
        // The buffer is started in the same mode and format that SHIELD_SPHERE declares.
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // UV sphere: each band between two latitudes is split into two triangles per slice
        for (int i = 0; i < STACKS; i++) {
            // Latitudes step by PI/16 from the top pole (0) to the bottom pole (PI).
            float phi0 = (float)Math.PI * i / STACKS;
            float phi1 = (float)Math.PI * (i + 1) / STACKS;
            for (int j = 0; j < SLICES; j++) {
                // Longitudes step by 2·PI/24, which is 15°. The last slice ends at 2·PI, the same
                // point as theta 0, closing the ring.
                float theta0 = (float)(Math.PI * 2) * j / SLICES;
                float theta1 = (float)(Math.PI * 2) * (j + 1) / SLICES;

                // First triangle of the quad: upper-left, lower-left, lower-right. In the top band
                // the two upper corners share the pole.
                vertex(buffer, matrix, cx, cy, cz, radius, phi0, theta0);
                vertex(buffer, matrix, cx, cy, cz, radius, phi1, theta0);
                vertex(buffer, matrix, cx, cy, cz, radius, phi1, theta1);

                // Second triangle: upper-left, lower-right, upper-right. At the poles one of the
                // two triangles collapses to zero area.
                vertex(buffer, matrix, cx, cy, cz, radius, phi0, theta0);
                vertex(buffer, matrix, cx, cy, cz, radius, phi1, theta1);
                vertex(buffer, matrix, cx, cy, cz, radius, phi0, theta1);
            }
        }

        // The whole sphere is submitted as a single draw.
        tesselator.m_85914_();

        // The clear step runs after the draw, undoing what setup changed, including the depth
        // mask.
        SHIELD_SPHERE.m_110188_();
    }

    /**
     * phi runs from the top pole (0) to the bottom pole (PI), theta once around the vertical axis.
     */
    private static void vertex(BufferBuilder buffer, Matrix4f matrix,
                               float cx, float cy, float cz, float radius, float phi, float theta) {
        // Standard spherical coordinates with y up. phi 0 gives (cx, cy+radius, cz), and phi PI/2
        // with theta 0 gives (cx+radius, cy, cz).
        float sinPhi = (float)Math.sin(phi);
        float x = cx + radius * sinPhi * (float)Math.cos(theta);
        float y = cy + radius * (float)Math.cos(phi);
        float z = cz + radius * sinPhi * (float)Math.sin(theta);
        // Every vertex gets the same colour and alpha, so the shell has no shading across its
        // surface.
        buffer.m_252986_(matrix, x, y, z).m_85950_(R, G, B, A).m_5752_();
    }
}
