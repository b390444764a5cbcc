/*
 * Registers datapack registry entries for the corruption namespace from BUILDER, which pairs two
 * registry keys with the methods that fill them. The bootstrap method here defines three rigid
 * structure template pools made from tree template pieces: a single base trunk, a weighted middle
 * trunk, and a canopy. All three pools fall back to the same empty pool.
 */
package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.structure.CorruptionTreePools;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.data.worldgen.Pools;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;

/**
 * Handles world generation datapack entries.
 * Part of the bootstrap logic lives in {@link CorruptionBiomeData}.
 */

public class WorldGenData extends DatapackBuiltinEntriesProvider {

    /**
     * The built set is passed to the super constructor together with a set containing only the
     * corruption namespace.
     */
    public static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .m_254916_(Registries.f_256952_, CorruptionBiomeData::bootstrap)
            .m_254916_(Registries.f_256948_, WorldGenData::bootstrap);

    public WorldGenData(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, BUILDER, Set.of("corruption"));
    }
    /**
     * The pool getter and the empty pool reference are looked up first because each pool needs a
     * fallback holder, and all three pools share that one.
     */
    public static void bootstrap(BootstapContext<StructureTemplatePool> context) {
        HolderGetter<StructureTemplatePool> templatePools = context.m_255420_(Registries.f_256948_);
        Holder.Reference<StructureTemplatePool> emptyPool = templatePools.m_255043_(Pools.f_127186_);

        // Corrupt Tree Pool
        context.m_255272_(CorruptionTreePools.CORRUPT_TREE_POOL, new StructureTemplatePool(
                emptyPool,
                List.of(
                        Pair.of(StructurePoolElement.m_210526_("corruption:tree/base_trunk"), 1)
                ),
                StructureTemplatePool.Projection.RIGID
        ));

        // Weights are relative: with straight_trunk at 3 and fork_trunk at 1, the straight piece
        // is picked in about three of every four draws.
        context.m_255272_(CorruptionTreePools.MIDDLE_POOL, new StructureTemplatePool(
                emptyPool,
                List.of(
                        Pair.of(StructurePoolElement.m_210526_("corruption:tree/straight_trunk"), 3),
                        Pair.of(StructurePoolElement.m_210526_("corruption:tree/fork_trunk"), 1)
                ),
                StructureTemplatePool.Projection.RIGID
        ));

        // Equal weights of 1 give each leaves template a one-in-two chance.
        context.m_255272_(CorruptionTreePools.CANOPY_POOL, new StructureTemplatePool(
                emptyPool,
                List.of(
                        // This one picks either big or small leaves
                        Pair.of(StructurePoolElement.m_210526_("corruption:tree/leaves_large"), 1),
                        Pair.of(StructurePoolElement.m_210526_("corruption:tree/leaves_small"), 1)
                ),
                StructureTemplatePool.Projection.RIGID
        ));
    }
}
