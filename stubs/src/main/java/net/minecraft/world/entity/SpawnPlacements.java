// Stand-in for net.minecraft.world.entity.SpawnPlacements: per entity type, where it may spawn (placement) and its spawn rule; checks the rule.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    private static final Map<EntityType<?>, Data> DATA_BY_TYPE = new HashMap<>();

    private SpawnPlacements() {
    }

    // The game's signature is generic (<T extends Mob>); raw types let the mod's EntityType<?> call compile.
    @SuppressWarnings("rawtypes")
    public static void m_21754_(EntityType type, Type placementType, Heightmap.Types heightmap, SpawnPredicate predicate) {
        synchronized (DATA_BY_TYPE) {
            if (DATA_BY_TYPE.putIfAbsent(type, new Data(placementType, predicate)) != null) {
                throw new IllegalStateException("Duplicate spawn placement registration for " + type);
            }
        }
    }

    public static Type m_21752_(EntityType<?> type) {
        Data data = DATA_BY_TYPE.get(type);
        return data == null ? Type.NO_RESTRICTIONS : data.placement;
    }

    /** The type's registered spawn rule (types without one may spawn anywhere). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        Data data = DATA_BY_TYPE.get(type);
        return data == null || ((SpawnPredicate) data.predicate).m_217080_(type, level, reason, pos, random);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean m_217080_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    public enum Type {
        ON_GROUND,
        IN_WATER,
        NO_RESTRICTIONS,
        IN_LAVA
    }

    private record Data(Type placement, SpawnPredicate<?> predicate) {
    }
}
