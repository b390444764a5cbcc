// Stand-in for net.minecraft.data.worldgen.placement.VegetationPlacements: the placed-feature key the mod names.
package net.minecraft.data.worldgen.placement;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class VegetationPlacements {
    // vanilla id not confirmed from the mod's code (guess)
    public static final ResourceKey<PlacedFeature> f_195461_ =
            ResourceKey.m_135785_(Registries.f_256988_, new ResourceLocation("minecraft", "patch_dead_bush"));
}
