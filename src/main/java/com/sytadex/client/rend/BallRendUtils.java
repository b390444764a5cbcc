/*
 * Draws short-lived spheres in the client world, each either a flat translucent colour or a
 * textured mesh. Callers configure a ball through Builder and spawn it into a shared map keyed by
 * a random id. The client tick handler ages every ball and drops expired ones, and the level
 * render handler draws whatever remains each frame. Sphere meshes are built by subdividing an
 * icosahedron and cached per detail level and mapping choice, so balls with the same settings
 * share one vertex list. Position, rotation, scale and colour are applied at draw time from each
 * ball's age plus the partial tick.
 */
package com.sytadex.client.rend;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class BallRendUtils {

    /**
     * Live balls keyed by the id that spawn returns. It is a concurrent map because spawn, the
     * tick handler and the render handler all touch it.
     */
    private static final Map<String, BallInstance> ACTIVE_BALLS = new ConcurrentHashMap<>();
    /**
     * Finished triangle lists, three entries per triangle, shared by every ball with the same
     * detail level and mapping choice. Each entry is computed once and never removed.
     */
    private static final Map<VertexCacheKey, List<VertexData>> VERTEX_CACHE = new ConcurrentHashMap<>();
    /**
     * One render type per texture, built on first use by getTexturedRenderType and reused in later
     * frames.
     */
    private static final Map<ResourceLocation, RenderType> TEX_RENDER_TYPES = new HashMap<>();

    /**
     * Only configures a ball centred at pos; nothing is drawn until spawn is called on the
     * returned builder.
     */
    public static Builder builder(Vec3 pos) {
        return new Builder(pos);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Draws once per frame at the stage after particles, and skips all setup when no ball is
        // alive.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || ACTIVE_BALLS.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        float pt = event.getPartialTick();
        Matrix4f projectionMatrix = RenderSystem.getProjectionMatrix();
        List<BallInstance> noTexBalls = new ArrayList<>();
        List<BallInstance> texBalls = new ArrayList<>();
        // Splitting by texture lets untextured balls share one block of blend, cull and
        // depth-write state instead of setting it per ball.
        for (BallInstance ball : ACTIVE_BALLS.values()) {
            if (ball.texture == null) noTexBalls.add(ball);
            else texBalls.add(ball);
        }

        poseStack.m_85836_();
        // Offsetting by the negative camera position lets each ball be placed by its world
        // coordinates and still land relative to the viewer.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        if (!noTexBalls.isEmpty()) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull();
            // With depth writes off, overlapping translucent balls cannot hide one another through
            // the depth buffer. With culling off, the inner faces show as well. All three settings
            // are restored after the batch.
            RenderSystem.depthMask(false);
            for (BallInstance ball : noTexBalls) renderBallNoTexture(poseStack, ball, pt);
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        }

        // Textured balls are drawn one at a time, because each one sets up and clears its own
        // render type.
        for (BallInstance ball : texBalls) renderBallTexture(poseStack, ball, pt, projectionMatrix);

        // Closes the camera-offset entry, leaving the stack as the event handed it over.
        poseStack.m_85849_();
    }

    private static void renderBallNoTexture(PoseStack poseStack, BallInstance ball, float pt) {
        List<VertexData> vertices = getOrCreateVertices(ball.subdivision, ball.useCubeMapping);
        if (vertices.isEmpty()) return;

        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        poseStack.m_85836_();
        poseStack.m_85837_(ball.pos.f_82479_, ball.pos.f_82480_, ball.pos.f_82481_);

        // Translating first makes the rotation and scale act around the ball's centre. The second
        // axis turns at half the rate: rotateSpeed 4 at age 10 with pt 0.5 gives 42 on the first
        // axis and 21 on the second.
        if (ball.rotateSpeed != 0) {
            // 從正中心旋轉
            float totalRotation = (ball.age + pt) * ball.rotateSpeed;
            // 達成陀螺旋轉效果
            poseStack.m_252781_(Axis.f_252436_.m_252977_(totalRotation));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(totalRotation * 0.5f));
        }

        // The cached mesh has unit radius, so this scale is the ball's world radius.
        float currentScale = ball.calculateScale(pt);
        poseStack.m_85841_(currentScale, currentScale, currentScale);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // The colour is packed ARGB, and only alpha is multiplied by the fade. For example,
        // 0x80FF0000 gives alpha about 0.5 before fading, red 1, and green and blue 0. The builder
        // default of -1 is opaque white.
        float alpha = (ball.color >> 24 & 255) / 255f * ball.getFadeAlpha(pt);
        float r = (ball.color >> 16 & 255) / 255f;
        float g = (ball.color >> 8 & 255) / 255f;
        float b = (ball.color & 255) / 255f;

        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        for (VertexData vd : vertices) {
            // Each vertex gets only a position and a colour, so the UVs stored in the mesh go
            // unused on this path.
            buffer.m_252986_(matrix, vd.pos.x(), vd.pos.y(), vd.pos.z()).m_85950_(r, g, b, alpha).m_5752_();
        }

        tesselator.m_85914_();
        poseStack.m_85849_();
    }

    /**
     * Every texture's render type gets the same name string, so textures are told apart only by
     * the map key.
     */
    private static RenderType getTexturedRenderType(ResourceLocation texture) {
        return TEX_RENDER_TYPES.computeIfAbsent(texture, tex -> RenderType.m_173215_(
                "ball_tex_translucent",
                DefaultVertexFormat.f_85818_, VertexFormat.Mode.TRIANGLES, 256, false, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172814_))
                        .m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
                        .m_110685_(new RenderStateShard.TransparencyStateShard("translucent_transparency", () -> {
                            // Setup mixes colour by source alpha and adds full source alpha onto
                            // the remaining destination alpha. The clear step turns blending off
                            // and restores the default function so later drawing is unaffected.
                            RenderSystem.enableBlend();
                            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
                        }, () -> {
                            RenderSystem.disableBlend();
                            RenderSystem.defaultBlendFunc();
                        }))
                        .m_110661_(new RenderStateShard.CullStateShard(false))
                        .m_110663_(new RenderStateShard.DepthTestStateShard("always", 519))
                        .m_110671_(new RenderStateShard.LightmapStateShard(false))
                        .m_110677_(new RenderStateShard.OverlayStateShard(false))
                        .m_110691_(false)
        ));
    }

    /**
     * Mirrors renderBallNoTexture, but draws through the texture's render type and also emits each
     * vertex's UV.
     */
    private static void renderBallTexture(PoseStack poseStack, BallInstance ball, float pt, Matrix4f projectionMatrix) {
        List<VertexData> vertices = getOrCreateVertices(ball.subdivision, ball.useCubeMapping);
        if (vertices.isEmpty()) return;

        RenderType rendertype = getTexturedRenderType(ball.texture);
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // Setup runs before the buffer is begun, and the clear step only after the upload, so the
        // render type's state surrounds exactly this ball's draw.
        rendertype.m_110185_();
        buffer.m_166779_(rendertype.m_173186_(), rendertype.m_110508_());

        poseStack.m_85836_();
        poseStack.m_85837_(ball.pos.f_82479_, ball.pos.f_82480_, ball.pos.f_82481_);

        if (ball.rotateSpeed != 0) {
            // 從正中心旋轉
            float totalRotation = (ball.age + pt) * ball.rotateSpeed;
            // Y 軸水平旋轉
            // X 軸前後翻滾
            poseStack.m_252781_(Axis.f_252436_.m_252977_(totalRotation));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(totalRotation * 0.5f));
        }

        float currentScale = ball.calculateScale(pt);
        poseStack.m_85841_(currentScale, currentScale, currentScale);

        Matrix4f modelViewMatrix = poseStack.m_85850_().m_252922_();

        float alpha = (ball.color >> 24 & 255) / 255f * ball.getFadeAlpha(pt);
        float r = (ball.color >> 16 & 255) / 255f;
        float g = (ball.color >> 8 & 255) / 255f;
        float b = (ball.color & 255) / 255f;

        for (VertexData vd : vertices) {
            buffer.m_252986_(modelViewMatrix, vd.pos.x(), vd.pos.y(), vd.pos.z()).m_85950_(r, g, b, alpha).m_7421_(vd.u, vd.v).m_5752_();
        }

        // The pose entry can be closed before the upload because the matrix was already applied to
        // each vertex as it was emitted.
        poseStack.m_85849_();
        BufferUploader.m_231202_(buffer.m_231175_());
        rendertype.m_110188_();
    }

    /**
     * One mesh corner: a point on the unit sphere plus texture coordinates that depend on the
     * mapping chosen.
     */
    private record VertexData(Vector3f pos, float u, float v) {}

    private record VertexCacheKey(int level, boolean cubeMapping) {}

    /**
     * Each of the 20 icosahedron faces yields 4^level triangles. Level 1 gives 80 triangles (240
     * entries), and level 4, the builder's maximum, gives 5120 triangles (15360 entries).
     */
    private static List<VertexData> getOrCreateVertices(int level, boolean cubeMapping) {
        return VERTEX_CACHE.computeIfAbsent(new VertexCacheKey(level, cubeMapping), key -> {
            List<VertexData> vertices = new ArrayList<>();

            // t is the golden ratio. The cyclic triples (±1, ±t, 0) are the 12 corners of a
            // regular icosahedron, and addV pushes them onto the unit sphere.
            float t = (float) ((1.0 + Math.sqrt(5.0)) / 2.0);
            List<Vector3f> baseV = new ArrayList<>();
            addV(baseV, -1, t, 0); addV(baseV, 1, t, 0); addV(baseV, -1, -t, 0); addV(baseV, 1, -t, 0);
            addV(baseV, 0, -1, t); addV(baseV, 0, 1, t); addV(baseV, 0, -1, -t); addV(baseV, 0, 1, -t);
            addV(baseV, t, 0, -1); addV(baseV, t, 0, 1); addV(baseV, -t, 0, -1); addV(baseV, -t, 0, 1);

            // Each row indexes three corners of baseV, giving the 20 faces.
            int[][] fs = {
                    {0, 11, 5}, {0, 5, 1}, {0, 1, 7}, {0, 7, 10}, {0, 10, 11},
                    {1, 5, 9}, {5, 11, 4}, {11, 10, 2}, {10, 7, 6}, {7, 1, 8},
                    {3, 9, 4}, {3, 4, 2}, {3, 2, 6}, {3, 6, 8}, {3, 8, 9},
                    {4, 9, 5}, {2, 4, 11}, {6, 2, 10}, {8, 6, 7}, {9, 8, 1}
            };

            // 在生成階段便分配 UV
            for (int[] f : fs) subdivide(baseV.get(f[0]), baseV.get(f[1]), baseV.get(f[2]), level, vertices, cubeMapping);

            return vertices;
        });
    }

    private static void addV(List<Vector3f> l, float x, float y, float z) {
        l.add(new Vector3f(x, y, z).normalize());
    }

    /**
     * At depth zero the triangle's three corners are emitted. Otherwise it is split into three
     * corner triangles and a centre one. The edge midpoints are normalized so new corners lie on
     * the sphere, and each child keeps its parent's corner order.
     */
    private static void subdivide(Vector3f v1, Vector3f v2, Vector3f v3, int depth, List<VertexData> result, boolean cubeMapping) {
        if (depth <= 0) {
            VertexData vd1 = createVertexData(v1, cubeMapping);
            VertexData vd2 = createVertexData(v2, cubeMapping);
            VertexData vd3 = createVertexData(v3, cubeMapping);

            // Only the longitude-latitude mapping wraps horizontally and needs the seam step;
            // cube-mapped corners are added as they are.
            if (!cubeMapping) {
                fixUVSeam(vd1, vd2, vd3, result);
            } else {
                result.add(vd1);
                result.add(vd2);
                result.add(vd3);
            }
        } else {
            Vector3f v12 = new Vector3f(v1).add(v2).mul(0.5f).normalize();
            Vector3f v23 = new Vector3f(v2).add(v3).mul(0.5f).normalize();
            Vector3f v31 = new Vector3f(v3).add(v1).mul(0.5f).normalize();
            subdivide(v1, v12, v31, depth - 1, result, cubeMapping);
            subdivide(v2, v23, v12, depth - 1, result, cubeMapping);
            subdivide(v3, v31, v23, depth - 1, result, cubeMapping);
            subdivide(v12, v23, v31, depth - 1, result, cubeMapping);
        }
    }

    /**
     * A triangle straddling the wrap line has corners near both ends of u. Take u values 0.95,
     * 0.02 and 0.90: they span 0.93, so 0.02 becomes 1.02. The triangle then covers 0.90 to 1.02
     * instead of stretching back across almost the whole texture.
     */
    private static void fixUVSeam(VertexData a, VertexData b, VertexData c, List<VertexData> result) {
        float u1 = a.u, u2 = b.u, u3 = c.u;
        float maxU = Math.max(u1, Math.max(u2, u3));
        float minU = Math.min(u1, Math.min(u2, u3));

        if (maxU - minU > 0.5f) {
            if (u1 < 0.5f) a = new VertexData(a.pos, u1 + 1.0f, a.v);
            if (u2 < 0.5f) b = new VertexData(b.pos, u2 + 1.0f, b.v);
            if (u3 < 0.5f) c = new VertexData(c.pos, u3 + 1.0f, c.v);
        }
        result.add(a);
        result.add(b);
        result.add(c);
    }

    private static VertexData createVertexData(Vector3f pos, boolean cubeMapping) {
        if (cubeMapping) {
            return createCubeMappedVertex(pos);
        } else {
            // u comes from the angle around the vertical axis and spans 0 to 1. v comes from
            // latitude: the top pole (y = 1) gets v = 0 and the bottom pole gets 1. The point (1,
            // 0, 0) maps to (0.5, 0.5).
            float u = 0.5f + (float) (Math.atan2(pos.z(), pos.x()) / (2.0 * Math.PI));
            float v = 0.5f - (float) (Math.asin(pos.y()) / Math.PI);
            return new VertexData(pos, u, v);
        }
    }

    /**
     * The component with the largest magnitude picks the cube face, with ties going to x, then y,
     * then z. Dividing the other two components by twice it keeps them within ±0.5, so each of the
     * six faces covers the whole texture. For example, (0.8, 0.36, 0.48) takes the +x branch: u =
     * 0.5 - 0.48/1.6 = 0.2 and v = 0.5 - 0.36/1.6 = 0.275.
     */
    private static VertexData createCubeMappedVertex(Vector3f dir) {
        float ax = Math.abs(dir.x()), ay = Math.abs(dir.y()), az = Math.abs(dir.z());
        float u, v;

        if (ax >= ay && ax >= az) {
            if (dir.x() > 0) { u = 0.5f - dir.z() / (2.0f * dir.x()); v = 0.5f - dir.y() / (2.0f * dir.x()); }
            else { u = 0.5f + dir.z() / (2.0f * dir.x()); v = 0.5f - dir.y() / (2.0f * dir.x()); }
        } else if (ay >= ax && ay >= az) {
            if (dir.y() > 0) { u = 0.5f + dir.x() / (2.0f * dir.y()); v = 0.5f + dir.z() / (2.0f * dir.y()); }
            else { u = 0.5f + dir.x() / (2.0f * dir.y()); v = 0.5f - dir.z() / (2.0f * dir.y()); }
        } else {
            if (dir.z() > 0) { u = 0.5f + dir.x() / (2.0f * dir.z()); v = 0.5f - dir.y() / (2.0f * dir.z()); }
            else { u = 0.5f - dir.x() / (2.0f * dir.z()); v = 0.5f - dir.y() / (2.0f * dir.z()); }
        }

        // Clamping keeps float rounding from pushing a coordinate just past the texture edge.
        u = Mth.m_14036_(u, 0.0f, 1.0f);
        v = Mth.m_14036_(v, 0.0f, 1.0f);
        return new VertexData(dir, u, v);
    }

    /**
     * Mutable state of one spawned ball. age starts at zero and rises by one per client tick.
     */
    public static class BallInstance {
        public Vec3 pos;
        /**
         * Multiplies the unit mesh, so it is the base world radius before the grow, shrink and
         * throb factors.
         */
        public float radius;
        public int color;
        public int maxAge;
        public int age;
        public int subdivision;
        public float rotateSpeed;

        public boolean useGrowAnim;
        public boolean useThrob;
        public boolean useShrinkEnd;
        public int endShrinkTicks;
        public int growDuration;

        public ResourceLocation texture;
        public boolean useCubeMapping;

        public BallInstance(Builder b) {
            this.pos = b.pos;
            this.radius = b.radius;
            this.color = b.color;
            this.maxAge = b.maxAge;
            this.subdivision = b.subdivision;
            this.rotateSpeed = b.rotateSpeed;
            this.useGrowAnim = b.grow;
            this.useThrob = b.throb;
            this.useShrinkEnd = b.shrinkEnd;
            this.endShrinkTicks = b.endShrinkTicks;
            this.growDuration = b.growDuration;
            this.texture = b.texture;
            this.useCubeMapping = b.cubeMapping;
        }

        public void tick() {
            age++;
        }

        public boolean isAlive() {
            return age < maxAge;
        }

        /**
         * Fades alpha linearly over the last 10 ticks, whatever the shrink settings are. For
         * example, maxAge 60, age 55 and pt 0.5 leave 4.5 ticks, giving 0.45.
         */
        public float getFadeAlpha(float pt) {
            float lifeLeft = maxAge - (age + pt);
            if (lifeLeft < 10.0f) return lifeLeft / 10.0f;
            return 1.0f;
        }

        /**
         * The factors multiply together. Grow ramps from 0 to full over growDuration: radius 2,
         * growDuration 10, age 4 and pt 0.5 give 0.9. Shrink ramps down over the final
         * endShrinkTicks: 3 ticks left of 10 gives a factor of 0.3.
         */
        public float calculateScale(float pt) {
            float scale = radius;
            if (useGrowAnim && growDuration > 0 && age < growDuration) {
                scale *= (age + pt) / growDuration;
            }
            if (useShrinkEnd && endShrinkTicks > 0) {
                float lifeRemaining = maxAge - (age + pt);
                if (lifeRemaining < endShrinkTicks) {
                    scale *= Math.max(0.0f, lifeRemaining / endShrinkTicks);
                }
            }
            if (useThrob) {
                // Multiplies by one plus 0.05 times a value computed from (age + pt) * 0.2. A
                // value bounded by ±1 keeps the size within ±5%.
                scale *= (1f + Mth.m_14031_((age + pt) * 0.2f) * 0.05f);
            }
            return scale;
        }
    }

    /**
     * Defaults are radius 1, opaque white, 60 ticks, detail 1, no rotation, no animation flags and
     * no texture.
     */
    public static class Builder {
        private final Vec3 pos;
        private float radius = 1.0f;
        private int color = -1;
        private int maxAge = 60;
        private int subdivision = 1;
        private float rotateSpeed = 0.0f;

        private boolean grow = false;
        private int growDuration = 10;
        private boolean throb = false;
        private boolean shrinkEnd = false;
        private int endShrinkTicks = 10;

        private ResourceLocation texture = null;
        private boolean cubeMapping = false;

        public Builder(Vec3 pos) {
            this.pos = pos;
        }
        public Builder radius(float r) { this.radius = r; return this; }
        public Builder color(int c) { this.color = c; return this; }
        public Builder life(int ticks) { this.maxAge = ticks; return this; }
        /**
         * Clamping to 0 through 4 caps the cached mesh at 15360 entries.
         */
        public Builder detail(int level) { this.subdivision = Mth.m_14045_(level, 0, 4); return this; }
        public Builder rotate(float speed) { this.rotateSpeed = speed; return this; }

        public Builder enableGrow() { this.grow = true; return this; }
        /**
         * Both tick counts are floored at 1 so the ratios in calculateScale have a positive
         * divisor.
         */
        public Builder growDuration(int ticks) { this.growDuration = Math.max(1, ticks); return this; }
        public Builder enableThrob() { this.throb = true; return this; }
        public Builder enableShrinkEnd() { this.shrinkEnd = true; return this; }
        public Builder shrinkEndTicks(int ticks) { this.endShrinkTicks = Math.max(1, ticks); return this; }
        public Builder texture(ResourceLocation tex) { this.texture = tex; return this; }
        public Builder texture(String path) { this.texture = new ResourceLocation(path); return this; }
        public Builder cubeMapping() { this.cubeMapping = true; return this; }

        /**
         * Each call adds a separate instance built from the current settings under a fresh id, so
         * one builder can spawn several identical balls.
         */
        public String spawn() {
            String id = UUID.randomUUID().toString();
            ACTIVE_BALLS.put(id, new BallInstance(this));
            return id;
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        // At the end of each client tick, every ball ages by one and is removed once age reaches
        // maxAge. A 60-tick ball is drawn through age 59 and dropped when its age hits 60. A life
        // of 0 or less is removed on the first tick.
        if (event.phase == TickEvent.Phase.END) {
            ACTIVE_BALLS.values().removeIf(b -> {
                b.tick();
                return !b.isAlive();
            });
        }
    }
}
