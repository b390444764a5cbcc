/*
 * Aggregates the corruption nodes that cover one position. The constructor sums each node's phase
 * and intensity at that point once and caps both totals. It keeps the node list for later
 * questions, such as which node is nearest or contributes the most.
 */
package com.sytadex.overworld.data.level.node;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

public class NodeQueryResult {
    private final BlockPos queryPos;                // 查询坐标
    private final List<CorruptionNode> nodes;       // 辐射该点的节点列表
    private final int combinedPhase;                // 综合阶段（带上限）
    private final float combinedIntensity;          // 综合强度（带上限）

    public NodeQueryResult(BlockPos queryPos, List<CorruptionNode> nodes, int phaseMax, float intMax) {
        this.queryPos = queryPos;
        // Wraps the caller's list in a read-only view rather than copying it; the combined totals
        // are computed only here.
        this.nodes = Collections.unmodifiableList(nodes);

        int phase = 0;
        float intensity = 0.0f;

        for (CorruptionNode n : nodes) {
            phase += n.getPhaseAt(queryPos);
            intensity += n.getIntensityAt(queryPos);
        }

        // A cap of zero or less means no cap: phases 2 and 3 give 4 with phaseMax 4, and 5 with
        // phaseMax 0.
        this.combinedPhase = phaseMax > 0 ? Math.min(phase, phaseMax) : phase;
        this.combinedIntensity = intMax > 0 ? Math.min(intensity, intMax) : intensity;
    }

    /**
     * 判断该点是否被腐化
     */
    public boolean isInfected() {
        // Depends only on whether any node was passed in, not on their summed contributions.
        return !nodes.isEmpty();
    }

    /**
     * 判断是否触发生物群系扩散
     */
    public boolean isBiomeDiffusing(int biomeDiffusionThreshold) {
        // Compares each node's centre phase, not the phase it gives at this position.
        return nodes.stream().anyMatch(n -> n.getCenterPhase() >= biomeDiffusionThreshold);
    }

    /**
     * 获取节点数量
     */
    public int getNodeCount() {
        return nodes.size();
    }

    /**
     * 获取最近节点
     */
    @Nullable
    public CorruptionNode getNearestNode() {
        // Uses the same horizontal distance as the nodes; null when the list is empty.
        return nodes.stream()
                .min((a, b) -> Double.compare(a.distanceTo(queryPos), b.distanceTo(queryPos)))
                .orElse(null);
    }

    /**
     * 获取主导节点（贡献强度最大）
     */
    @Nullable
    public CorruptionNode getDominantNode() {
        return nodes.stream()
                .max((a, b) -> Float.compare(
                        a.getIntensityAt(queryPos),
                        b.getIntensityAt(queryPos)
                ))
                .orElse(null);
    }

    // Getters
    public BlockPos getQueryPos() { return queryPos; }
    public List<CorruptionNode> getNodes() { return nodes; }
    public int getCombinedPhase() { return combinedPhase; }
    public float getCombinedIntensity() { return combinedIntensity; }

    @Override
    public String toString() {
        return String.format(
                "NodeQueryResult{pos=[%d,%d,%d], nodes=%d, phase=%d, intensity=%.2f}",
                queryPos.m_123341_(), queryPos.m_123342_(), queryPos.m_123343_(),
                nodes.size(), combinedPhase, combinedIntensity
        );
    }
}
