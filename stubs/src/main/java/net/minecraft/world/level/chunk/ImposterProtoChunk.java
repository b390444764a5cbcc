// Stand-in for net.minecraft.world.level.chunk.ImposterProtoChunk: a proto-chunk view over a full chunk, sharing its sections.
package net.minecraft.world.level.chunk;

public class ImposterProtoChunk extends ChunkAccess {
    private final LevelChunk wrapped;

    public ImposterProtoChunk(LevelChunk wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }

    public LevelChunk m_62768_() {
        return wrapped;
    }
}
