// Stand-in for net.minecraft.world.level.chunk.LevelChunkSection: a 16-block-high slice of a chunk holding its 4x4x4 biome cells.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class LevelChunkSection {
    private final PalettedContainer<Holder<Biome>> biomes;

    public LevelChunkSection(PalettedContainer<Holder<Biome>> biomes) {
        this.biomes = biomes;
    }

    public PalettedContainer<Holder<Biome>> m_187996_() {
        return biomes;
    }
}
