/*
 * Holds a static map from UUID to an activator snapshot of position, squared range and dimension,
 * and answers whether a block position falls inside any snapshot's range in the same dimension.
 * update adds or replaces an entry, and remove drops it.
 */
package com.sytadex.event.handler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class InfectionTrackerHandler {

    public record ActivatorSnapshot(BlockPos pos, double rangeSqr, ResourceKey<Level> dimension) {
    }

    private static final Map<UUID, ActivatorSnapshot> SNAPSHOTS = new ConcurrentHashMap<>();

    public static void update(UUID id, BlockPos pos, double range, ResourceKey<Level> dimension) {
        // Squaring once here means a range of 16 is stored as 256 for every later comparison.
        SNAPSHOTS.put(id, new ActivatorSnapshot(pos, range * range, dimension));
    }

    public static void remove(UUID id) {
        SNAPSHOTS.remove(id);
    }

    public static boolean isPosActive(ResourceKey<Level> dimension, BlockPos pos) {
        if (SNAPSHOTS.isEmpty()) return false;
        for (ActivatorSnapshot snapshot : SNAPSHOTS.values()) {
            if (snapshot.dimension().equals(dimension) && pos.m_123331_(snapshot.pos()) <= snapshot.rangeSqr()) {
                return true;
            }
        }
        return false;
    }
}
