// Stand-in for net.minecraft.world.level.LevelReader: read access to a level's blocks, biomes, chunks and registries.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    Holder<Biome> m_204166_(BlockPos pos);

    ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus status, boolean load);

    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

    RegistryAccess m_9598_();

    boolean m_5776_();

    // hasChunkAt: every chunk of the stand-in is loaded.
    default boolean m_46749_(BlockPos pos) {
        return true;
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    // getMaxLocalRawBrightness: the stand-in computes no light.
    default int m_46803_(BlockPos pos) {
        return 0;
    }
}
