/*
 * Builds a box from the entity's width, height and depth and draws it in a single pass of twelve
 * triangles. The render method works out the box's half-extents and an offset between the entity's
 * render position and its interpolated position. It then fills the shared tessellator's buffer by
 * calling quadOffset once per face, and draws between two calls on a custom render type that set
 * blending and switch off culling, lightmap and overlay.
 */
package com.sytadex.client.rend;

import com.sytadex.overworld.registry.entitis.population.skill.CuboidEntity;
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

/**
 * Draws a CuboidEntity as a box of white faces. The box is sized from the entity's box width,
 * height and depth, and placed relative to the entity's position in the pose stack.
 */
public class CuboidRenderer extends EntityRenderer<CuboidEntity> {

    // Translucent, unlit, unculled and drawn regardless of depth
    private static final RenderType GLOWING_CUBOID = RenderType.m_173215_(
            "cuboid_glowing",
            DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLES,
            256, false, true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
                    .m_110685_(new RenderStateShard.TransparencyStateShard(
                            "translucent_transparency",
                            () -> {
                                // Color is the source weighted by its alpha plus the destination
                                // weighted by one minus that alpha, while the alpha channel adds
                                // the full source alpha.
                                RenderSystem.enableBlend();
                                RenderSystem.blendFuncSeparate(
                                        GlStateManager.SourceFactor.SRC_ALPHA,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                                        GlStateManager.SourceFactor.ONE,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
                                );
                            },
                            () -> {
                                // Teardown switches blending off and restores the default
                                // function, so geometry drawn after this type is unaffected.
                                RenderSystem.disableBlend();
                                RenderSystem.defaultBlendFunc();
                            }
                    ))
                    .m_110661_(new RenderStateShard.CullStateShard(false))
                    .m_110671_(new RenderStateShard.LightmapStateShard(false))
                    .m_110677_(new RenderStateShard.OverlayStateShard(false))
                    .m_110663_(new RenderStateShard.DepthTestStateShard("always", 519))
                    .m_110691_(false));

    public CuboidRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(CuboidEntity entity) {
        return null;
    }

    @Override
    public void m_7392_(CuboidEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

        // Width and depth are halved because the box is centered on x and z, while height is used
        // whole because the box stands on y = 0. For example, width 2, height 3 and depth 4 give x
        // -1..1, y 0..3 and z -2..2.
        float hw = entity.getBoxWidth() * 0.5f;
        float h = entity.getBoxHeight();
        float hd = entity.getBoxDepth() * 0.5f;

        Vec3 renderPos = entity.getRenderPos(partialTicks);
        // The pose stack already holds the camera-to-entity translation, so only the offset from
        // the entity's own interpolated position is added here.
        Vec3 entityPos = entity.m_20318_(partialTicks);
        // With render position (10.5, 64, 3) and entity position (10, 64, 2), every vertex shifts
        // by (0.5, 0, 1).
        double rx = renderPos.f_82479_ - entityPos.f_82479_;
        double ry = renderPos.f_82480_ - entityPos.f_82480_;
        double rz = renderPos.f_82481_ - entityPos.f_82481_;

        // The buffer is begun in triangle mode, so every face must supply vertices in multiples of
        // three.
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // This render-type call is paired with the one at the end of the method, so its settings
        // apply only while this box is drawn.
        GLOWING_CUBOID.m_110185_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);

        PoseStack.Pose pose = poseStack.m_85850_();

        // All four channels are 1, so the faces are opaque white.
        float r = 1f, g = 1f, b = 1f, a = 1f;

        // The faces go bottom (y = 0), top (y = h), +z side, -z side, +x side, then -x side, each
        // given as four corners in order around the face.
        quadOffset(pose, buffer, rx, ry, rz,
                -hw, 0, -hd,   hw, 0, -hd,   hw, 0,  hd,  -hw, 0,  hd,
                r, g, b, a);
        quadOffset(pose, buffer, rx, ry, rz,
                -hw, h, hd,   hw, h, hd,   hw, h, -hd, -hw, h, -hd,
                r, g, b, a);
        quadOffset(pose, buffer, rx, ry, rz,
                -hw, 0,  hd,   hw, 0,  hd,   hw, h,  hd, -hw, h,  hd,
                r, g, b, a);
        quadOffset(pose, buffer, rx, ry, rz,
                hw, 0, -hd,  -hw, 0, -hd,  -hw, h, -hd,  hw, h, -hd,
                r, g, b, a);
        quadOffset(pose, buffer, rx, ry, rz,
                hw, 0,  hd,   hw, 0, -hd,   hw, h, -hd,  hw, h,  hd,
                r, g, b, a);
        quadOffset(pose, buffer, rx, ry, rz,
                -hw, 0, -hd,  -hw, 0,  hd,  -hw, h,  hd, -hw, h, -hd,
                r, g, b, a);

        // Draws the 36 buffered vertices: six faces, two triangles each, three vertices per
        // triangle.
        tesselator.m_85914_();

        GLOWING_CUBOID.m_110188_();
    }

    /**
     * Splits the quad into triangles (1,2,3) and (1,3,4), which share the 1–3 diagonal. Each
     * corner is the offset plus the local coordinate, cast to float and transformed by the pose
     * matrix.
     */
    private static void quadOffset(PoseStack.Pose pose, BufferBuilder buffer,
                                   double ox, double oy, double oz,
                                   float x1, float y1, float z1,
                                   float x2, float y2, float z2,
                                   float x3, float y3, float z3,
                                   float x4, float y4, float z4,
                                   float r, float g, float b, float a) {
        // two triangles, visible from both sides since culling is disabled
        buffer.m_252986_(pose.m_252922_(), (float)(ox + x1), (float)(oy + y1), (float)(oz + z1))
                .m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(pose.m_252922_(), (float)(ox + x2), (float)(oy + y2), (float)(oz + z2))
                .m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(pose.m_252922_(), (float)(ox + x3), (float)(oy + y3), (float)(oz + z3))
                .m_85950_(r, g, b, a).m_5752_();

        buffer.m_252986_(pose.m_252922_(), (float)(ox + x1), (float)(oy + y1), (float)(oz + z1))
                .m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(pose.m_252922_(), (float)(ox + x3), (float)(oy + y3), (float)(oz + z3))
                .m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(pose.m_252922_(), (float)(ox + x4), (float)(oy + y4), (float)(oz + z4))
                .m_85950_(r, g, b, a).m_5752_();
    }
}
