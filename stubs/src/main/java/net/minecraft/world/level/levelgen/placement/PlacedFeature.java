// Stand-in for net.minecraft.world.level.levelgen.placement.PlacedFeature: a placed world feature (no world generation here).
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {
}
