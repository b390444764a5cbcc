/*
 * Models a circular corruption source in one dimension, centred on a block position, whose reach
 * is measured on the horizontal plane only. The phase it gives a position falls off in rings, and
 * the intensity falls off linearly, with that distance. Phase points fed through addPhasePoints
 * raise the centre phase one level at a time against a threshold table the caller supplies. toNbt
 * and fromNbt round-trip every field, including the accumulated points.
 */
package com.sytadex.overworld.data.level.node;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class CorruptionNode {
    private final UUID id;              // 节点唯一标识
    private BlockPos center;            // 节点中心坐标
    private double radius;              // 感染半径
    private float intensity;            // 感染强度

    private int centerPhase;            // 中心点阶段
    private float phasePoints;          // 阶段点数
    private ResourceKey<Level> dimension;

    /**
     * 创建新的感染节点
     */
    public CorruptionNode(UUID id, BlockPos center, double radius, float intensity, int centerPhase, ResourceKey<Level> dimension) {
        this.id = id;
        this.center = center;
        this.radius = radius;
        this.intensity = intensity;
        this.centerPhase = centerPhase;
        this.phasePoints = 0.0f;
        this.dimension = dimension;
    }

    // ========== 空间计算方法 ==========

    /**
     * 计算点到节点中心的2D距离（忽略Y轴）
     */
    public double distanceTo(BlockPos pos) {
        double dx = pos.m_123341_() - center.m_123341_();
        double dz = pos.m_123343_() - center.m_123343_();
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * 检查点是否在半径内
     */
    public boolean contains(BlockPos pos) {
        return distanceTo(pos) <= radius;
    }

    /**
     * 计算点在本节点提供的腐化阶段
     */
    public int getPhaseAt(BlockPos pos) {
        // A node with no centre phase contributes nothing, which also keeps the ring-width
        // division below from dividing by zero.
        if (centerPhase <= 0) return 0;

        double dist = distanceTo(pos);
        if (dist > radius) return 0;

        // The radius is split into centerPhase equal rings; for radius 30 and centre phase 3,
        // distances 0, 15 and 25 give phases 3, 2 and 1.
        double phaseWidth = radius / centerPhase;
        int phase = centerPhase - (int) (dist / phaseWidth);

        // The clamp lifts a point exactly on the edge (distance 30 in the example, computed phase
        // 0) to phase 1, so every contained point reports at least 1.
        return Math.max(1, Math.min(phase, centerPhase));
    }

    /**
     * 计算点在本节点提供的强度
     */
    public float getIntensityAt(BlockPos pos) {
        double dist = distanceTo(pos);
        if (dist > radius) return 0;

        // Linear falloff from full intensity at the centre to zero at the radius; intensity 2.0,
        // radius 20 and distance 5 give 2.0 × 0.75 = 1.5.
        float decay = (float) (1.0 - (dist / radius));
        return intensity * decay;
    }

    /**
     * 获取单个阶段宽度
     */
    public double getPhaseWidth() {
        // Falls back to the whole radius when there are no phases.
        return centerPhase > 0 ? radius / centerPhase : radius;
    }

    // ========== 阶段管理方法 ==========

    /**
     * 添加阶段点数，返回是否触发阶段提升
     */
    public boolean addPhasePoints(float points, float[] thresholds) {
        // thresholds[i] is the cost to leave phase i. At most one promotion happens per call, and
        // the surplus carries over: thresholds {10, 20}, phase 0 and 12 points give phase 1 with 2
        // points left.
        phasePoints += points;

        if (centerPhase >= thresholds.length) {
            // Past the last threshold the node is at its highest phase, and points stop
            // accumulating.
            phasePoints = 0;
            return false;
        }

        float threshold = thresholds[centerPhase];
        if (phasePoints >= threshold) {
            phasePoints -= threshold;
            centerPhase++;
            return true;
        }
        return false;
    }

    // ========== 序列化方法 ==========

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", id);
        tag.m_128405_("cx", center.m_123341_());
        tag.m_128405_("cy", center.m_123342_());
        tag.m_128405_("cz", center.m_123343_());
        tag.m_128347_("radius", radius);
        tag.m_128350_("intensity", intensity);
        tag.m_128405_("centerPhase", centerPhase);
        tag.m_128350_("phasePoints", phasePoints);
        // The dimension is stored as its location string, and fromNbt rebuilds the level key from
        // it.
        tag.m_128359_("dimension", dimension.m_135782_().toString());
        return tag;
    }

    public static CorruptionNode fromNbt(CompoundTag tag) {
        UUID id = tag.m_128342_("id");
        BlockPos center = new BlockPos(tag.m_128451_("cx"), tag.m_128451_("cy"), tag.m_128451_("cz"));

        ResourceKey<Level> dimension = ResourceKey.m_135785_(
                Registries.f_256858_,
                new ResourceLocation(tag.m_128461_("dimension"))
        );

        CorruptionNode node = new CorruptionNode(
                id, center,
                tag.m_128459_("radius"),
                tag.m_128457_("intensity"),
                tag.m_128451_("centerPhase"),
                dimension
        );
        // Set after construction because the constructor always starts points at zero.
        node.phasePoints = tag.m_128457_("phasePoints");
        return node;
    }

    // ========== Getter/Setter方法 ==========
    public UUID getId() { return id; }
    public BlockPos getCenter() { return center; }
    public void setCenter(BlockPos center) { this.center = center; }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; }
    public float getIntensity() { return intensity; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
    public int getCenterPhase() { return centerPhase; }
    public void setCenterPhase(int centerPhase) { this.centerPhase = centerPhase; }
    public float getPhasePoints() { return phasePoints; }
    public void setPhasePoints(float phasePoints) { this.phasePoints = phasePoints; }
    public ResourceKey<Level> getDimension() { return dimension; }

    @Override
    public String toString() {
        return String.format(
                "CorruptionNode{id=%s, center=[%d,%d,%d], radius=%.1f, intensity=%.2f, phase=%d, points=%.1f}",
                id, center.m_123341_(), center.m_123342_(), center.m_123343_(),
                radius, intensity, centerPhase, phasePoints
        );
    }
}
