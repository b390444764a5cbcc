// Stand-in for net.minecraft.world.level.chunk.ChunkStatus: a chunk generation stage (the stand-in generates nothing).
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62317_ = new ChunkStatus("biomes");

    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
