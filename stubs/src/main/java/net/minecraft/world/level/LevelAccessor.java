// Stand-in for net.minecraft.world.level.LevelAccessor: read/write access to a level (blocks, entities, ticks, sounds, particles).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader, EntityGetter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7471_(BlockPos pos, boolean isMoving);

    /**
     * Abstract here; in the game this form is a default that forwards to a four-argument version
     * taking a recursion limit.
     */
    boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker);

    default boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return m_46953_(pos, dropBlock, null);
    }

    boolean m_7967_(Entity entity);

    void m_186460_(BlockPos pos, Block block, int delay);

    DifficultyInstance m_6436_(BlockPos pos);

    MinecraftServer m_7654_();

    RandomSource m_213780_();

    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
}
