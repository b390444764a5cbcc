// Stand-in for net.minecraft.world.entity.ai.memory.MemoryModuleType: a kind of brain memory; the vanilla ones the mod's brains use.
package net.minecraft.world.entity.ai.memory;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.player.Player;

public class MemoryModuleType<U> {
    /**
     * These are plain objects, not entered in any registry as the game's memory types are.
     */
    public static final MemoryModuleType<List<LivingEntity>> f_148204_ = new MemoryModuleType<>(Optional.empty());
    public static final MemoryModuleType<NearestVisibleLivingEntities> f_148205_ = new MemoryModuleType<>(Optional.empty());
    public static final MemoryModuleType<List<Player>> f_26367_ = new MemoryModuleType<>(Optional.empty());
    public static final MemoryModuleType<Player> f_26368_ = new MemoryModuleType<>(Optional.empty());
    public static final MemoryModuleType<Player> f_148206_ = new MemoryModuleType<>(Optional.empty());
    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>(Optional.empty());
    public static final MemoryModuleType<PositionTracker> f_26371_ = new MemoryModuleType<>(Optional.empty());
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>(Optional.empty());
    /** PATH: the stand-in finds no paths, so nothing is ever stored here. */
    public static final MemoryModuleType<Object> f_26377_ = new MemoryModuleType<>(Optional.empty());
    public static final MemoryModuleType<Long> f_26326_ = new MemoryModuleType<>(Optional.empty());

    private final Optional<Codec<U>> codec;

    public MemoryModuleType(Optional<Codec<U>> codec) {
        this.codec = codec;
    }
}
