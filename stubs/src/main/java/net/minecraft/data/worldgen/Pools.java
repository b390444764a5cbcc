// Stand-in for net.minecraft.data.worldgen.Pools: the key of the empty template pool.
package net.minecraft.data.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class Pools {
    public static final ResourceKey<StructureTemplatePool> f_127186_ =
            ResourceKey.m_135785_(Registries.f_256948_, new ResourceLocation("minecraft", "empty"));
}
