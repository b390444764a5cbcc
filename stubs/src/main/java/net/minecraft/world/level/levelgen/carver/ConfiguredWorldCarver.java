// Stand-in for net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver: a configured cave carver (no world generation here).
package net.minecraft.world.level.levelgen.carver;

public class ConfiguredWorldCarver<WC> {
}
