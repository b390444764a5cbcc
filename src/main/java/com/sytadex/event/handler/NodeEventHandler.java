/*
 * Seeds and grows corruption nodes. When the main world loads with no nodes, one node is placed at
 * a seed-derived random offset inside a circle around the level's spawn position. Every 100 server
 * ticks, the per-tick radius and intensity growth, times 100, is added to every node in each level
 * the server returns, capped by positive maxima, and each changed manager is marked dirty. Config
 * reads fall back to a new NodeConfig when ConfigHelper throws.
 */
package com.sytadex.event.handler;

import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.NodeConfig;
import com.sytadex.overworld.data.level.node.CorruptionNode;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.utils.ModUtils;

import java.util.Collection;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class NodeEventHandler {
    
    private static final int GROWTH_TICK_INTERVAL = 100; // 每100tick批量更新一次
    private int ticks = 0;
    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!level.m_46472_().equals(Level.f_46428_)) return; // 只在主世界处理
        
        CorruptionNodeManager mgr = CorruptionNodeManager.get(level);
        // A nonzero count means nodes already exist, so reloading a world never adds a second
        // initial node.
        if (mgr.getNodeCount() != 0) {
            ModUtils.debug("[Node] 主世界已有 {} 个节点，跳过初始生成", mgr.getNodeCount());
            return;
        }
        
        // 生成初始节点
        generateInitialNode(level, mgr);
    }
    
    /**
     * 在主世界出生点附近生成一个初始腐化节点
     */
    private void generateInitialNode(ServerLevel level, CorruptionNodeManager mgr) {
        // 基于世界种子确定性生成，确保每个世界都不同
        NodeConfig cfg = safeCfg();
        BlockPos spawn = level.m_220360_();
        // The same level value gives the same offset each time, so a world's initial node position
        // is reproducible.
        Random rng = new Random(level.m_7328_() ^ 0x436f727275707400L); // 固定 XOR KEY
        
        // 在出生点附近 spawnNodeRadius 范围内随机位置
        int range = cfg.spawnNodeRadius;
        int attempts = 0;
        int ox, oz;
        
        // 在圆形范围内取随机偏移，多次失败则退回出生点
        do {
            // Each axis is drawn from -range to range, for example -50 to 50 for a range of 50.
            // The loop rejects square corners outside the circle, a range of 0 always gives 0, and
            // a negative range makes nextInt throw.
            ox = rng.nextInt(range * 2 + 1) - range;
            oz = rng.nextInt(range * 2 + 1) - range;
            attempts++;
            // After 1000 rejected pairs, the node falls back to the spawn column itself.
            if (attempts > 1000) {
                ox = 0;
                oz = 0;
                break;
            }
        } while (Math.sqrt((double) ox * ox + (double) oz * oz) > range);
        
        // Y is fixed at 64 whatever the terrain height.
        BlockPos nodeCenter = new BlockPos(spawn.m_123341_() + ox, 64, spawn.m_123343_() + oz);
        
        // The log line only runs when createNode returns a node; an empty result passes silently.
        mgr.createNode(nodeCenter,
                cfg.initialRadius,
                cfg.initialIntensity,
                cfg.initialCenterPhase,
                level.m_46472_()
        ).ifPresent(node -> ModUtils.debug("[Node] 初始腐化节点生成: 中心={}, 半径={}, 强度={}, 阶段={}",
                nodeCenter, cfg.initialRadius, cfg.initialIntensity, cfg.initialCenterPhase));
    }
    
    /**
     * 服务线程定时扫描
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ticks++;
        // ticks counts this handler instance's calls, not game time, and starts at 0.
        if (ticks % GROWTH_TICK_INTERVAL != 0) return;
        
        // 取出配置实例
        // 通过 ConfigHelper.NodeHolder 读取配置值
        NodeConfig cfg = safeCfg();
        boolean hasGrowth = cfg.radiusGrowthPerTick > 0 || cfg.intensityGrowthPerTick > 0;
        if (!hasGrowth) return;
        
        // 预计算每轮增长量
        float radiusDelta = (float)(cfg.radiusGrowthPerTick * GROWTH_TICK_INTERVAL);
        float intensityDelta = (float)(cfg.intensityGrowthPerTick * GROWTH_TICK_INTERVAL);
        
        // 对所有维度的节点管理器执行更新
        for (ServerLevel level : event.getServer().m_129785_()) {
            CorruptionNodeManager mgr = CorruptionNodeManager.get(level);
            Collection<CorruptionNode> allNodes = mgr.getAllNodes();
            if (allNodes.isEmpty()) continue;
            
            boolean dirty = false;
            for (CorruptionNode node : allNodes) {
                if (radiusDelta > 0) {
                    double newRadius = node.getRadius() + radiusDelta;
                    // A max of 0 or below disables the cap; a node already above a positive max is
                    // pulled down to it.
                    if (cfg.maxRadius > 0) {
                        newRadius = Math.min(newRadius, cfg.maxRadius);
                    }
                    node.setRadius(newRadius);
                    // dirty is set whenever a delta applies, even if the cap left the value
                    // unchanged.
                    dirty = true;
                }
                if (intensityDelta > 0) {
                    float newIntensity = node.getIntensity() + intensityDelta;
                    if (cfg.maxIntensity > 0) {
                        newIntensity = Math.min(newIntensity, cfg.maxIntensity);
                    }
                    node.setIntensity(newIntensity);
                    dirty = true;
                }
            }
            
            if (dirty) {
                mgr.markDirty();
            }
        }
    }
    
    /**
     * 安全地获取节点配置，出错时返回默认配置
     */
    private static NodeConfig safeCfg() {
        try {
            return ConfigHelper.NodeHolder.getConfig();
        } catch (Exception e) {
            return new NodeConfig(); // 返回默认值
        }
    }
}
