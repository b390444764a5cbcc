// Stand-in for net.minecraft.world.level.chunk.ChunkAccess: a chunk column's height range and sections (biomes per 4x4x4 cell).
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;

public abstract class ChunkAccess {
    protected final ChunkPos f_187604_;
    protected final LevelChunkSection[] f_187612_;
    private final int minBuildHeight;
    private final int height;
    private boolean unsaved;

    protected ChunkAccess(ChunkPos pos, int minBuildHeight, int height, Holder<Biome> initialBiome) {
        this.f_187604_ = pos;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
        this.f_187612_ = new LevelChunkSection[height >> 4];
        for (int i = 0; i < f_187612_.length; i++) {
            // Each section starts with every biome cell set to initialBiome, whereas vanilla fills
            // new sections with plains and also gives them block states.
            f_187612_[i] = new LevelChunkSection(new PalettedContainer<>(4, initialBiome));
        }
    }

    protected ChunkAccess(ChunkAccess shared) {
        this.f_187604_ = shared.f_187604_;
        this.minBuildHeight = shared.minBuildHeight;
        this.height = shared.height;
        this.f_187612_ = shared.f_187612_;
    }

    public ChunkPos m_7697_() {
        return f_187604_;
    }

    public int m_141937_() {
        return minBuildHeight;
    }

    public int m_141928_() {
        return height;
    }

    // getSectionIndex for a block y.
    public int m_151564_(int blockY) {
        return (blockY >> 4) - (minBuildHeight >> 4);
    }

    public LevelChunkSection[] m_7103_() {
        return f_187612_;
    }

    // The biome of a quart (4-block) cell; qy is clamped to the height range.
    public Holder<Biome> m_203495_(int qx, int qy, int qz) {
        int minQ = minBuildHeight >> 2;
        int maxQ = minQ + (height >> 2) - 1;
        int y = Math.max(minQ, Math.min(maxQ, qy));
        int section = m_151564_(y << 2);
        return f_187612_[section].m_187996_().m_63087_(qx & 3, y & 3, qz & 3);
    }

    public void m_8092_(boolean unsaved) {
        this.unsaved = unsaved;
    }
}
