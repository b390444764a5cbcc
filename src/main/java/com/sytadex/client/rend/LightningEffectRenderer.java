/*
 * Shows red lightning bolts on clients. The server side packs the start, end and lifetime into a
 * tag and broadcasts it. The client hands the tag to addBolt, which turns the straight line into a
 * jagged polyline and keeps it in BOLTS. Each client tick counts every bolt's life down and drops
 * the expired ones. After particles are drawn, all remaining bolts are drawn as red line segments
 * in world space.
 */
package com.sytadex.client.rend;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.all.UniversalPacket;
import com.sytadex.network.all.tools.UniversalPacketData;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * 红色闪电。服务端调用 spawnRedLightning，经 "red_lightning" 动作发给客户端，
 * 客户端把起点到终点折成锯齿线段，在世界中绘制到寿命结束。
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class LightningEffectRenderer {
    // 客户端正在显示的闪电
    private static final List<Bolt> BOLTS = new CopyOnWriteArrayList<>();

    /**
     * @param lifetime 闪电显示的 tick 数
     */
    public static void spawnRedLightning(Vec3 start, Vec3 end, int lifetime) {
        // The key names written here must match the ones addBolt reads back, or the bolt will be
        // built from zeros.
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("sx", start.f_82479_);
        tag.m_128347_("sy", start.f_82480_);
        tag.m_128347_("sz", start.f_82481_);
        tag.m_128347_("ex", end.f_82479_);
        tag.m_128347_("ey", end.f_82480_);
        tag.m_128347_("ez", end.f_82481_);
        tag.m_128405_("life", lifetime);
        // Every client receives the packet under the "red_lightning" action, whether or not the
        // bolt is near it.
        NetworkHelper.sendToALLClient(new UniversalPacket("red_lightning", UniversalPacketData.of(CompoundTag.class, tag)));
    }

    @OnlyIn(Dist.CLIENT)
    public static void addBolt(CompoundTag tag) {
        Vec3 start = new Vec3(tag.m_128459_("sx"), tag.m_128459_("sy"), tag.m_128459_("sz"));
        Vec3 end = new Vec3(tag.m_128459_("ex"), tag.m_128459_("ey"), tag.m_128459_("ez"));
        // Keys missing from the tag read as 0, so a bolt with no "life" entry is removed on the
        // next tick.
        BOLTS.add(new Bolt(jagged(start, end), tag.m_128451_("life")));
    }

    /**
     * 每段 2 格左右，中间点随机偏移，首尾不动
     */
    private static List<Vec3> jagged(Vec3 start, Vec3 end) {
        List<Vec3> points = new ArrayList<>();
        Vec3 line = end.m_82546_(start);
        // The segment count is about one per 2 blocks, but never below 2. A 9-block line gives 4
        // segments, and a 1-block line gives 2.
        int segments = Math.max(2, (int) (line.m_82553_() / 2));
        points.add(start);
        // Interior points sit evenly along the line. With 4 segments they are at 1/4, 2/4 and 3/4
        // of the way.
        for (int i = 1; i < segments; i++) {
            Vec3 point = start.m_82549_(line.m_82490_((double) i / segments));
            // Each interior point moves by up to ±0.4 on each axis, independently. New random
            // values are drawn for every bolt.
            points.add(point.m_82520_((Math.random() - 0.5) * 0.8, (Math.random() - 0.5) * 0.8, (Math.random() - 0.5) * 0.8));
        }
        // The start and end are added without offset, so the bolt always touches both of its given
        // points.
        points.add(end);
        return points;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Lifetimes are counted once per tick, on the END phase only, so each bolt lasts the given
        // number of ticks.
        if (event.phase != TickEvent.Phase.END) return;
        // The life is decremented before the check. A bolt with life 3 is drawn for three ticks
        // and then removed.
        BOLTS.removeIf(bolt -> --bolt.life <= 0);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawing stops here when no bolt is alive, which also skips the blend and shader changes
        // below.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || BOLTS.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        Vec3 cameraPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        // Moving the origin to minus the camera position lets the bolt points be written in world
        // coordinates.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        RenderSystem.enableBlend();
        // Line width is set before the batch starts, so it applies to every bolt drawn in this
        // call.
        RenderSystem.lineWidth(4.0F);
        RenderSystem.setShader(GameRenderer::m_172757_);
        // All bolts share one LINES batch, and each consecutive pair of vertices forms one
        // segment.
        buffer.m_166779_(VertexFormat.Mode.LINES, DefaultVertexFormat.f_166851_);
        for (Bolt bolt : BOLTS) {
            // A bolt with n points yields n-1 segments. Stopping at i + 1 < size keeps the last
            // point as an endpoint only.
            for (int i = 0; i + 1 < bolt.points.size(); i++) {
                Vec3 a = bolt.points.get(i);
                Vec3 b = bolt.points.get(i + 1);
                // Both ends of a segment carry the segment's unit direction as their normal, which
                // the vertex format requires for lines.
                Vec3 normal = b.m_82546_(a).m_82541_();
                buffer.m_252986_(matrix, (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_)
                        .m_85950_(1.0f, 0.1f, 0.1f, 1.0f)
                        .m_5601_((float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                        .m_5752_();
                buffer.m_252986_(matrix, (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_)
                        .m_85950_(1.0f, 0.1f, 0.1f, 1.0f)
                        .m_5601_((float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                        .m_5752_();
            }
        }
        // The batch is submitted here, before the blend is switched off and the pose is popped.
        tesselator.m_85914_();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Holds one bolt's fixed points and the ticks it has left. The tick handler counts life down
     * in place.
     */
    public static class Bolt {
        final List<Vec3> points;
        int life;

        Bolt(List<Vec3> points, int life) {
            this.points = points;
            this.life = life;
        }
    }
}
