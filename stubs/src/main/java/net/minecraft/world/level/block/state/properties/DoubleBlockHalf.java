// Stand-in for net.minecraft.world.level.block.state.properties.DoubleBlockHalf: upper or lower half of a two-block plant.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}
