/*
 * Records, per dimension, which chunks are marked dirty as packed chunk-position longs.
 * markChunkDirty creates a dimension's set on first use, isChunkDirty answers false for an unknown
 * or empty dimension, and clear forgets every dimension.
 */
package com.sytadex.overworld.registry.block.base;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class InfectionTrackerHandler {
    private static final Map<ResourceKey<Level>, LongSet> DIRTY_CHUNKS = new ConcurrentHashMap<>();

    public static boolean isChunkDirty(ResourceKey<Level> dim, BlockPos pos) {
        LongSet set = DIRTY_CHUNKS.get(dim);
        if (set == null || set.isEmpty()) return false;
        // An arithmetic shift by 4 turns a block coordinate into its chunk coordinate: x 35 gives
        // chunk 2, and x -1 gives chunk -1.
        return set.contains(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    public static void markChunkDirty(ResourceKey<Level> dim, BlockPos pos) {
        DIRTY_CHUNKS.computeIfAbsent(dim, k -> new LongOpenHashSet())
                .add(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    public static void clear() {
        DIRTY_CHUNKS.clear();
    }
}
