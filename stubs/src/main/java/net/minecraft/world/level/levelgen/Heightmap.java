// Stand-in for net.minecraft.world.level.levelgen.Heightmap: the heightmap kinds the mod asks for.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
    }
}
