/*
 * Keeps a client-side set of spinning, pulsing wireframe icosahedrons keyed by generated string
 * ids. createIcosahedron adds an entry with randomized spin and pulse. onClientTick, at the end
 * phase, advances every entry and drops those past their lifetime. onRenderLevel draws the rest at
 * one render stage, drawing each face of a static twelve-vertex, twenty-face table as three line
 * segments scaled by the object's current size.
 */
package com.sytadex.client.rend;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Subscribing on the Forge bus for the client side lets the two static handlers receive tick and
 * render events.
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class IcosahedronRendUtils {

    /**
     * A concurrent map lets the tick handler remove entries through its iterator while other calls
     * add or remove entries by id.
     */
    private static final ConcurrentHashMap<String, IcosahedronObject> activeIcosahedrons = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static int nextId = 0;

    // Golden ratio for proper icosahedron construction
    private static final float PHI = (float) ((1.0 + Math.sqrt(5.0)) / 2.0);

    /**
     * These are the points (±1, ±PHI, 0) and their cyclic permutations. The static block scales
     * each to length 1; for example, (1, PHI, 0), about 1.902 long, becomes about (0.526, 0.851,
     * 0). This makes size the distance from the center to each vertex.
     */
    private static final Vector3f[] ICOSAHEDRON_VERTICES = {
            new Vector3f(-1, PHI, 0), new Vector3f(1, PHI, 0), new Vector3f(-1, -PHI, 0), new Vector3f(1, -PHI, 0),
            new Vector3f(0, -1, PHI), new Vector3f(0, 1, PHI), new Vector3f(0, -1, -PHI), new Vector3f(0, 1, -PHI),
            new Vector3f(PHI, 0, -1), new Vector3f(PHI, 0, 1), new Vector3f(-PHI, 0, -1), new Vector3f(-PHI, 0, 1)
    };

    /**
     * Each row indexes three vertices forming a triangle, whose edges a→b, b→c and c→a are drawn,
     * giving 60 segments in all.
     */
    private static final int[][] ICOSAHEDRON_FACES = {
            {0, 11, 5}, {0, 5, 1}, {0, 1, 7}, {0, 7, 10}, {0, 10, 11},
            {1, 5, 9}, {5, 11, 4}, {11, 10, 2}, {10, 7, 6}, {7, 1, 8},
            {3, 9, 4}, {3, 4, 2}, {3, 2, 6}, {3, 6, 8}, {3, 8, 9},
            {4, 9, 5}, {2, 4, 11}, {6, 2, 10}, {8, 6, 7}, {9, 8, 1}
    };

    static {
        // Normalize vertices onto the unit sphere
        for (Vector3f vertex : ICOSAHEDRON_VERTICES) {
            vertex.normalize();
        }
    }

    public static class IcosahedronObject {
        public Vec3 position;
        public float size;
        public int color;
        public float rotationSpeedX, rotationSpeedY, rotationSpeedZ;
        public float rotationX, rotationY, rotationZ;
        public int age, maxAge;
        public float throbPhase;
        public float throbIntensity;
        public float throbSpeed;
        public float alpha;

        public IcosahedronObject(Vec3 position, float size, int color,
                                 float rotationSpeed, int maxAge) {
            this.position = position;
            this.size = size;
            this.color = color;
            this.rotationX = 0;
            this.rotationY = 0;
            this.rotationZ = 0;
            this.throbPhase = 0;
            this.throbIntensity = 0.1f; // 10% size variation
            this.throbSpeed = 0.3f;
            this.alpha = 0.8f;

            this.maxAge = maxAge;
            this.age = 0;

            // Add some variation to rotation speeds
            this.rotationSpeedX = rotationSpeed * (0.8f + random.nextFloat() * 0.4f);
            // Each axis gets rotationSpeed times a factor from 0.8 to 1.2, so a speed of 5 gives 4
            // to 6 per tick.
            this.rotationSpeedY = rotationSpeed * (0.8f + random.nextFloat() * 0.4f);
            this.rotationSpeedZ = rotationSpeed * (0.8f + random.nextFloat() * 0.4f);

            // Random initial rotation
            this.rotationX = random.nextFloat() * 360f;
            this.rotationY = random.nextFloat() * 360f;
            this.rotationZ = random.nextFloat() * 360f;

            // Random throb phase for asynchronous throbbing
            this.throbPhase = random.nextFloat() * (float) Math.PI * 2;
            this.throbIntensity = 0.05f + random.nextFloat() * 0.1f; // 5-15% variation
            this.throbSpeed = 0.2f + random.nextFloat() * 0.4f; // Variable speed
        }

        /**
         * Age rises before this check, so a lifetime of 100 gives 100 ticks, and a lifetime of 0
         * or less is removed on the first tick.
         */
        public boolean isAlive() {
            return age < maxAge;
        }

        /**
         * Rotations and phase grow without wrapping, and the renderer adds speed times the partial
         * tick for smooth motion between ticks.
         */
        public void tick() {
            age++;
            rotationX += rotationSpeedX;
            rotationY += rotationSpeedY;
            rotationZ += rotationSpeedZ;
            throbPhase += throbSpeed;
        }

        /**
         * With maxAge 100, ages 80 to 100 fall linearly from 1.0 to 0.0, so age 90 gives (90 - 80)
         * / 20 = 0.5.
         */
        private float getSizeScale() {
            // Scale down over last 20 ticks of life
            if (age >= maxAge - 20) {
                float fadeProgress = (age - (maxAge - 20)) / 20.0f;
                return 1.0f - fadeProgress; // Scale from 1.0 to 0.0
            }
            return 1.0f;
        }

    /**
     * Until the last 20 ticks, alpha falls toward 70% of its base: alpha 0.8 at age 50 of 100
     * gives 0.8 * (1 - 0.5 * 0.3) = 0.68. After that it fades the same way as the size.
     */
    public float getCurrentAlpha() {
        // Fade over time
        float ageRatio = (float) age / maxAge;
        if (age >= maxAge - 20) {
            float fadeProgress = (age - (maxAge - 20)) / 20.0f;
            return alpha * (1.0f - fadeProgress);
        }
        return alpha * (1.0f - ageRatio * 0.3f); // Slight fade over life
    }

    /**
     * With size 2, intensity 0.1 and the sine at its peak, outside the final fade, the result is
     * 2.2.
     */
    public float getCurrentSize() {
        // Apply throbbing/breathing effect using sine wave
        float throbScale = 1.0f + (float) Math.sin(throbPhase) * throbIntensity;
        float baseSize = size * getSizeScale(); // Apply scale-down effect
        return baseSize * throbScale;
    }
    }

    // Public API methods
    public static String createIcosahedron(Vec3 position, float size, int color,
                                           float rotationSpeed, int lifetime) {
        // Each call takes the next counter value, giving icosahedron_0, icosahedron_1 and so on.
        String id = "icosahedron_" + nextId++;
        IcosahedronObject icos = new IcosahedronObject(position, size, color,
                rotationSpeed, lifetime);
        activeIcosahedrons.put(id, icos);
        return id;
    }

    public static void removeIcosahedron(String id) {
        activeIcosahedrons.remove(id);
    }

    public static IcosahedronObject getIcosahedronById(String id) {
        return activeIcosahedrons.get(id);
    }

    public static Map<String, IcosahedronObject> getAllActiveIcosahedrons() {
        // The returned map is a copy, but its values are the live objects.
        return new HashMap<>(activeIcosahedrons);
    }

    public static void clearAllIcosahedrons() {
        activeIcosahedrons.clear();
    }

    public static int getActiveIcosahedronCount() {
        return activeIcosahedrons.size();
    }

    // Event handlers
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the end phase advances state, so each object ticks once per client tick.
        if (event.phase == TickEvent.Phase.END) {
            Iterator<Map.Entry<String, IcosahedronObject>> iterator =
                    activeIcosahedrons.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, IcosahedronObject> entry = iterator.next();
                IcosahedronObject icos = entry.getValue();

                icos.tick();

                if (!icos.isAlive()) {
                    // The concurrent map's iterator permits removal mid-traversal.
                    iterator.remove();
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // All icosahedrons are drawn at this single stage.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) {
            return;
        }

        if (activeIcosahedrons.isEmpty()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();

        // Translate to world space (remove camera translation)
        Vec3 cameraPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        // Depth writes stay off while the translucent lines are drawn, and the three lines after
        // the loop restore these settings.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        // Render all active icosahedrons
        for (IcosahedronObject icos : activeIcosahedrons.values()) {
            renderIcosahedron(poseStack, icos, event.getPartialTick());
        }

        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();

        poseStack.m_85849_();
    }

    private static void renderIcosahedron(PoseStack poseStack, IcosahedronObject icos,
                                          float partialTick) {
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        // Width and shader are set for each object because each one begins and draws its own
        // buffer.
        RenderSystem.lineWidth(6.0F);
        RenderSystem.setShader(GameRenderer::m_172757_);

        buffer.m_166779_(VertexFormat.Mode.LINES, DefaultVertexFormat.f_166851_);

        poseStack.m_85836_();

        // First translate to position
        poseStack.m_85837_(icos.position.f_82479_, icos.position.f_82480_, icos.position.f_82481_);

        // Calculate interpolated rotations
        float renderRotX = icos.rotationX + icos.rotationSpeedX * partialTick;
        float renderRotY = icos.rotationY + icos.rotationSpeedY * partialTick;
        float renderRotZ = icos.rotationZ + icos.rotationSpeedZ * partialTick;

        // Apply rotations around object center
        poseStack.m_252781_(Axis.f_252529_.m_252977_(renderRotX)); // X rotation
        poseStack.m_252781_(Axis.f_252436_.m_252977_(renderRotY)); // Y rotation
        poseStack.m_252781_(Axis.f_252403_.m_252977_(renderRotZ)); // Z rotation

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Color is read as 0xRRGGBB, so 0xFF8000 gives r 1.0, g about 0.502 and b 0.
        float r = ((icos.color >> 16) & 0xFF) / 255.0f;
        float g = ((icos.color >> 8) & 0xFF) / 255.0f;
        float b = (icos.color & 0xFF) / 255.0f;
        float a = icos.getCurrentAlpha(); // Use dynamic alpha

        float currentSize = icos.getCurrentSize(); // Apply throbbing

        // Render icosahedron edges with current size
        for (int[] face : ICOSAHEDRON_FACES) {
            for (int i = 0; i < 3; i++) {
                int startIndex = face[i];
                int endIndex = face[(i + 1) % 3];

                // The vertices are copied because mul changes a vector in place, which would
                // otherwise scale the shared table.
                Vector3f start = new Vector3f(ICOSAHEDRON_VERTICES[startIndex]).mul(currentSize);
                Vector3f end = new Vector3f(ICOSAHEDRON_VERTICES[endIndex]).mul(currentSize);

                // The center-to-start direction serves as the normal for both ends of the segment.
                Vector3f normal = new Vector3f(start).normalize();
                buffer.m_252986_(matrix, start.x(), start.y(), start.z())
                        .m_85950_(r, g, b, a)
                        .m_5601_(normal.x(), normal.y(), normal.z())
                        .m_5752_();

                buffer.m_252986_(matrix, end.x(), end.y(), end.z())
                        .m_85950_(r, g, b, a)
                        .m_5601_(normal.x(), normal.y(), normal.z())
                        .m_5752_();
            }
        }

        // These 120 vertices are drawn before the pose stack drops this object's translation and
        // rotations.
        tesselator.m_85914_();
        poseStack.m_85849_();
    }
}
