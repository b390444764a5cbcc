/*
 * Keeps a per-level saved registry of corruption nodes keyed by UUID and answers position queries
 * about them. State changes (create, delete, clear, an advancing phase, markDirty) are each
 * followed by m_77762_ and markSyncDirty, so save and sync flags move together. serializeNBT and
 * deserializeNBT write and rebuild the whole node list, while writeSyncData sends only a node
 * count and the highest phase. Queries scan every node; queryAt bundles the covering nodes with
 * stacking caps from NodeConfig, and the spawn-category and biome checks build on it. Config is
 * fetched on each call through cfg.
 */
package com.sytadex.overworld.manager;

import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.NodeConfig;
import com.sytadex.overworld.data.level.node.CorruptionNode;
import com.sytadex.overworld.data.level.node.NodeQueryResult;
import com.sytadex.overworld.registry.savedata.base.AbstractSaveData;
import com.sytadex.overworld.registry.savedata.base.ISaveData;
import com.sytadex.overworld.registry.savedata.base.ISaveDataHolder;
import com.sytadex.utils.ModUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class CorruptionNodeManager extends AbstractSaveData implements ISaveDataHolder {

    public static final String DATA_NAME = "corruption_nodes";

    public static final ResourceLocation SAVE_DATA_KEY =
            new ResourceLocation("corruption", "nodes");

    /**
     * LinkedHashMap keeps creation order, so serializeNBT writes nodes in the order they were
     * added and getAllNodes iterates the same way; a put with an existing id replaces the old
     * entry.
     */
    private final Map<UUID, CorruptionNode> nodes = new LinkedHashMap<>();

    // ========== 构造与基本 ==========

    public static CorruptionNodeManager get(ServerLevel level) {
        // Hands load and the no-argument constructor to the level's storage call together with
        // DATA_NAME; load fills a fresh manager through deserializeNBT.
        return level.m_8895_().m_164861_(
                CorruptionNodeManager::load,
                CorruptionNodeManager::new,
                DATA_NAME
        );
    }

    // ========== 存档序列化 ==========

    @Override
    @Nonnull
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        // Each node writes its own tag through toNbt; an empty manager still writes an empty list
        // under "nodes".
        nodes.values().forEach(n -> list.add(n.toNbt()));
        tag.m_128365_("nodes", list);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Clearing first makes loading a full replacement rather than a merge; if two saved
        // entries share an id, the later one wins.
        nodes.clear();
        ListTag list = tag.m_128437_("nodes", 10);
        for (int i = 0; i < list.size(); i++) {
            CorruptionNode node = CorruptionNode.fromNbt(list.m_128728_(i));
            nodes.put(node.getId(), node);
        }
        ModUtils.debug("[Node] 已从存档加载 {} 个腐化节点", nodes.size());
    }

    @Override
    public void writeSyncData(CompoundTag tag) {
        // 只同步基本信息，不同步完整节点列表
        tag.m_128405_("nodeCount", nodes.size());
        // 最高阶段
        int maxPhase = nodes.values().stream()
                .mapToInt(CorruptionNode::getCenterPhase)
                .max().orElse(0);
        // maxPhase is the largest centre phase among all nodes, or 0 when there are none; nodes at
        // phases 2, 5 and 3 send 5.
        tag.m_128405_("maxPhase", maxPhase);
    }

    @Override
    public void readSyncData(CompoundTag tag) {
        // 客户端同步数据 — 当前无额外需求
    }

    @Nullable
    @Override
    public ISaveData getSaveData(ResourceLocation key) {
        // Answers only for SAVE_DATA_KEY; any other key, including null, gives null.
        return SAVE_DATA_KEY.equals(key) ? this : null;
    }
    // ========== 加载 ==========

    private static CorruptionNodeManager load(CompoundTag tag) {
        CorruptionNodeManager mgr = new CorruptionNodeManager();
        mgr.deserializeNBT(tag);
        ModUtils.debug("[Node] 已从存档加载 {} 个腐化节点", mgr.nodes.size());
        return mgr;
    }

    // ========== 创建 ==========

    public boolean createNode(CorruptionNode node) {
        // The cap is checked before insertion with >=, so with maxNodesPerLevel 3 and three nodes
        // the fourth is refused, and a cap of 0 or less refuses every node; the count covers every
        // node held here.
        int max = cfg().maxNodesPerLevel;
        if (nodes.size() >= max) {
            ModUtils.debug("[Node] 节点数量已达上限 {}，创建失败", max);
            return false;
        }
        nodes.put(node.getId(), node);
        m_77762_();
        markSyncDirty();
        ModUtils.debug("[Node] 创建节点: {}", node);
        return true;
    }

    public Optional<CorruptionNode> createNode(BlockPos center, double radius,
                                               float intensity, int centerPhase,
                                               ResourceKey<Level> dimension) {
        // A random UUID gives each call a new id; the node is returned only if the capacity check
        // in createNode(CorruptionNode) accepted it.
        CorruptionNode node = new CorruptionNode(
                UUID.randomUUID(), center, radius, intensity, centerPhase, dimension);
        return createNode(node) ? Optional.of(node) : Optional.empty();
    }

    // ========== 删除 ==========

    public boolean deleteNode(UUID id) {
        // Only a real removal marks data dirty; an unknown id leaves state untouched and returns
        // false.
        CorruptionNode removed = nodes.remove(id);
        if (removed != null) {
            m_77762_();
            markSyncDirty();
            ModUtils.debug("[Node] 删除节点: {}", removed);
            return true;
        }
        return false;
    }

    public boolean deleteNode(CorruptionNode node) {
        return deleteNode(node.getId());
    }

    public void clearAllNodes() {
        int count = nodes.size();
        nodes.clear();
        // Marks dirty even when the map was already empty.
        m_77762_();
        markSyncDirty();
        ModUtils.debug("[Node] 已清空 {} 个节点", count);
    }

    // ========== 查询 ==========

    @Nullable
    public CorruptionNode getNode(UUID id) {
        return nodes.get(id);
    }

    public Collection<CorruptionNode> getAllNodes() {
        // Read-only view over the live values: callers cannot modify it, but it reflects later
        // additions and removals.
        return Collections.unmodifiableCollection(nodes.values());
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public boolean isFull() {
        return nodes.size() >= cfg().maxNodesPerLevel;
    }

    public List<CorruptionNode> getNodesAt(BlockPos pos) {
        // Keeps nodes whose contains accepts pos and sorts them nearest first by distanceTo, so
        // the first element is the closest covering node.
        return nodes.values().stream()
                .filter(n -> n.contains(pos))
                .sorted(Comparator.comparingDouble(n -> n.distanceTo(pos)))
                .collect(Collectors.toList());
    }

    public boolean isInfected(BlockPos pos) {
        return nodes.values().stream().anyMatch(n -> n.contains(pos));
    }

    public NodeQueryResult queryAt(BlockPos pos) {
        // The two stacking caps are handed to the result together with the sorted covering nodes.
        NodeConfig cfg = cfg();
        List<CorruptionNode> covering = getNodesAt(pos);
        return new NodeQueryResult(pos, covering,
                cfg.maxStackedPhase,
                cfg.maxStackedIntensity);
    }

    public int getCombinedPhaseAt(BlockPos pos) {
        // Each call builds a full query, so asking for both combined phase and intensity scans the
        // nodes twice.
        return queryAt(pos).getCombinedPhase();
    }

    public float getCombinedIntensityAt(BlockPos pos) {
        return queryAt(pos).getCombinedIntensity();
    }

    public List<CorruptionNode> getNodesInRange(BlockPos center, double range) {
        // The range widens each node's radius: radius 10 and range 5 include a node whose centre
        // is 14 away, but not one 16 away.
        return nodes.values().stream()
                .filter(n -> n.distanceTo(center) <= n.getRadius() + range)
                .collect(Collectors.toList());
    }

    // ========== 阶段推进 ==========

    public boolean addPhasePoints(UUID nodeId, float points) {
        CorruptionNode node = nodes.get(nodeId);
        // Unknown ids return false before any config is read.
        if (node == null) return false;
        // Only an advance to a new centre phase marks the data dirty; points added without
        // advancing are not flagged here.
        boolean advanced = node.addPhasePoints(points, cfg().phaseThresholds);
        if (advanced) {
            m_77762_();
            markSyncDirty();
            ModUtils.debug("[Node] 节点 {} 提升至中心阶段 {}", nodeId, node.getCenterPhase());
        }
        return advanced;
    }

    // ========== 标记脏 ==========

    public void markDirty() {
        m_77762_();
        markSyncDirty();
    }

    // ========== 刷怪分类与生物群系判断 ==========

    public String resolveSpawnCategory(NodeQueryResult result) {
        // Uncovered positions give NONE; otherwise the combined phase picks a band, so 6 gives
        // PHASE_ADVANCED, 8 or more PHASE_ELITE, and 0 to 2 PHASE_BASIC.
        if (!result.isInfected()) return "NONE";
        int phase = result.getCombinedPhase();
        if (phase >= 8) return "PHASE_ELITE";
        if (phase >= 5) return "PHASE_ADVANCED";
        if (phase >= 3) return "PHASE_STANDARD";
        return "PHASE_BASIC";
    }

    public boolean shouldDiffuseBiome(BlockPos pos) {
        NodeQueryResult result = queryAt(pos);
        // The threshold biomeDiffusionPhase is passed to the query result, which makes the
        // comparison.
        return result.isBiomeDiffusing(cfg().biomeDiffusionPhase);
    }

    // ========== 内部配置辅助 ==========

    private static NodeConfig cfg() {
        // Any exception from the config holder yields a fresh NodeConfig, so config failures do
        // not propagate to callers.
        try {
            return ConfigHelper.NodeHolder.getConfig();
        } catch (Exception e) {
            // 读取配置失败时返回 NodeConfig 默认值
            return new NodeConfig();
        }
    }
}
