/*
 * Runs block corruption spread on the server through BiomeCorruptionProcessor. Each server level's
 * end-of-tick processes a batch, and server stop forces a flush. Loading the Level.f_46428_ level
 * hands that level to the processor and marks the chunk at every node's centre dirty in
 * InfectionTrackerHandler. An unload that passes the m_5776_ check clears the entity manager and
 * the tracker, and sets the processor's level to null.
 */
package com.sytadex.event;

import com.sytadex.overworld.data.level.BiomeCorruptionData;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.registry.block.base.BiomeCorruptionProcessor;
import com.sytadex.overworld.registry.block.base.InfectionTrackerHandler;
import com.sytadex.overworld.registry.entitis.base.CorruptionEntityManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 感染事件处理器
 */
@Mod.EventBusSubscriber(modid = "corruption")
public class SpreadEventHandler {

    /**
     * 服务器Tick事件 - 处理感染队列
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {

        // 服务端处理
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            if (event.level instanceof ServerLevel serverLevel) {
                // The END phase fires after that level's own tick work. Every ServerLevel is
                // passed here, not only the one set on load.
                BiomeCorruptionProcessor.processBatch(serverLevel);
            }
        }
    }

    /**
     * 服务器停止事件 - 确保所有待处理任务完成
     */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {

        BiomeCorruptionProcessor.forceFlushAll();
    }

    /**
     * 世界加载事件 - 初始化数据
     */
    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // BiomeCorruptionData.get runs for every ServerLevel and its result is discarded; only the
        // Level.f_46428_ level goes on to become the processor's level.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // 1. 确保数据就绪
            BiomeCorruptionData.get(serverLevel);

            // 2. 检查是否加载了主世界
            if (!serverLevel.f_46443_ && serverLevel.m_46472_() == Level.f_46428_) {

                // 设置处理器的活跃 Level
                BiomeCorruptionProcessor.setServerLevel(serverLevel);

                // Each node adds one dirty mark for the chunk containing its getCenter(), keyed by
                // this level's dimension.
                CorruptionNodeManager.get(serverLevel).getAllNodes().forEach(node -> {
                    // 标记节点中心所在区块为脏
                    InfectionTrackerHandler.markChunkDirty(serverLevel.m_46472_(), node.getCenter());
                });


            }
        }
    }
    /**
     * 世界卸载事件
     */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (!event.getLevel().m_5776_()) {

            // These resets take no level, so unloading any one level empties the entity manager
            // and the tracker for all of them.
            CorruptionEntityManager.clearAll();

            // 清空所有追踪记录
            InfectionTrackerHandler.clear();

            // 清除服务器引用
            BiomeCorruptionProcessor.setServerLevel(null);

        }
    }
}
