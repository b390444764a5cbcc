/*
 * Queues biome rewrites per dimension and applies them in bounded batches. It also remembers each
 * position's block state from before its first forward conversion, so a later reverse can restore
 * it. enqueueForward records that prior state and adds a task only if the position is not already
 * pending. processBatch (up to 64 tasks per call) or forceFlushAll drains a queue through process,
 * which rewrites the biome, marks the tracker chunk dirty and resends each touched chunk once. The
 * per-dimension maps are created lazily by initStorage, and the enqueue, batch and flush methods
 * are synchronized on the class, since the inner ArrayDeque, HashSet and HashMap are not
 * thread-safe.
 */
package com.sytadex.overworld.registry.block.base;

import com.sytadex.utils.ModUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 生物群系转换队列：扩散方块把位置排进来，每 tick 分批改写生物群系，
 * 并记住位置原来的方块状态，回退时还原。
 */
public class BiomeCorruptionProcessor {
    // 每个世界每 tick 最多处理的位置数
    private static final int BATCH_SIZE = 64;
    // 队列达到此长度时负载为 1
    private static final int QUEUE_CAPACITY = 4096;

    /**
     * One pending rewrite; it carries its own level so process can handle a queue without looking
     * the level up again.
     */
    private record Task(ServerLevel level, BlockPos pos, ResourceKey<Biome> biome) {}

    private static final Map<ResourceKey<Level>, Deque<Task>> QUEUES = new ConcurrentHashMap<>();
    /**
     * QUEUED holds the same positions as the matching queue in QUEUES, which lets enqueueForward
     * reject duplicates in constant time; process removes from both, so a position can be queued
     * again once it has been applied.
     */
    private static final Map<ResourceKey<Level>, Set<BlockPos>> QUEUED = new ConcurrentHashMap<>();
    // 每个世界记录的原方块状态
    private static final Map<ResourceKey<Level>, Map<BlockPos, BlockState>> ORIGINAL_STATES = new ConcurrentHashMap<>();

    @Nullable
    private static volatile ServerLevel serverLevel;

    /**
     * Both enqueue methods call this first, so the map get calls that follow never return null;
     * computeIfAbsent makes repeated calls harmless.
     */
    public static void initStorage(ServerLevel level) {
        ResourceKey<Level> dim = level.m_46472_();
        QUEUES.computeIfAbsent(dim, k -> new ArrayDeque<>());
        QUEUED.computeIfAbsent(dim, k -> new HashSet<>());
        ORIGINAL_STATES.computeIfAbsent(dim, k -> new HashMap<>());
    }

    /**
     * 排入一次正向转换；同一位置只记录第一次的原状态，已在队列中的位置不重复排队
     */
    public static synchronized void enqueueForward(ServerLevel level, BlockPos pos, Holder<Biome> target, BlockState previousState) {
        initStorage(level);
        ResourceKey<Level> dim = level.m_46472_();
        // Copied into a fresh BlockPos so that a mutable position passed by the caller cannot
        // change a key after it has been hashed into the maps.
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        // Recorded before the target check, and putIfAbsent keeps the first value, so repeated
        // conversions of one spot restore the block from before any conversion rather than an
        // intermediate one.
        ORIGINAL_STATES.get(dim).putIfAbsent(key, previousState);
        // A holder without a resource key cannot become a Task, so such a call only records the
        // prior state.
        if (target == null || target.m_203543_().isEmpty()) return;
        if (QUEUED.get(dim).add(key)) {
            QUEUES.get(dim).add(new Task(level, key, target.m_203543_().get()));
        }
    }

    /**
     * 回退：返回该位置记录的原状态并忘掉它，没有记录时返回 fallback
     */
    public static synchronized BlockState enqueueReverse(ServerLevel level, BlockPos pos, BlockState fallback) {
        initStorage(level);
        // Removing the entry means a second reverse at the same position returns the fallback;
        // lookup matches by coordinates, since BlockPos equality compares them.
        BlockState original = ORIGINAL_STATES.get(level.m_46472_()).remove(pos);
        return original != null ? original : fallback;
    }

    public static synchronized void processBatch(ServerLevel level) {
        Deque<Task> queue = QUEUES.get(level.m_46472_());
        // Null when nothing has been enqueued yet for this dimension, because only initStorage
        // creates the queue.
        if (queue == null || queue.isEmpty()) return;
        process(queue, BATCH_SIZE);
    }

    /**
     * 一次处理完所有世界的全部队列
     */
    public static synchronized void forceFlushAll() {
        for (Deque<Task> queue : QUEUES.values()) {
            // With Integer.MAX_VALUE as the limit, each loop in process ends only when its queue
            // is empty.
            process(queue, Integer.MAX_VALUE);
        }
    }

    private static void process(Deque<Task> queue, int limit) {
        // Chunks are gathered per level, so a batch of many positions in one chunk causes one
        // update for it; for example, 64 positions spread over 2 chunks lead to 2 update calls.
        Map<ServerLevel, Set<ChunkPos>> changed = new HashMap<>();
        for (int i = 0; i < limit && !queue.isEmpty(); i++) {
            Task task = queue.poll();
            // Cleared before the rewrite so that the position can be enqueued again right away.
            QUEUED.get(task.level().m_46472_()).remove(task.pos());
            ChunkPos chunk = ModUtils.setBlockPosBiome(task.level(), task.pos(), task.biome());
            InfectionTrackerHandler.markChunkDirty(task.level().m_46472_(), task.pos());
            changed.computeIfAbsent(task.level(), k -> new HashSet<>()).add(chunk);
        }
        // 每个区块只重发一次
        changed.forEach((level, chunks) -> chunks.forEach(chunk -> ModUtils.updateChunkAfterBiomeChange(level, chunk)));
    }

    /**
     * 待处理位置占容量的比例，扩散方块据此节流
     */
    public static double getLoadFactor() {
        int pending = 0;
        for (Deque<Task> queue : QUEUES.values()) {
            pending += queue.size();
        }
        // The sum over all dimensions is not capped: 6144 pending tasks give 6144 / 4096 = 1.5.
        return (double) pending / QUEUE_CAPACITY;
    }

    public static void setServerLevel(@Nullable ServerLevel level) {
        serverLevel = level;
    }

    @Nullable
    public static ServerLevel getServerLevel() {
        return serverLevel;
    }
}
