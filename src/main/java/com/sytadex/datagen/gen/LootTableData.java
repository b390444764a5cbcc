/*
 * Sets up loot table generation with no required tables and a single entity loot sub-provider.
 */
package com.sytadex.datagen.gen;

import java.util.List;
import java.util.Set;

import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTableData extends LootTableProvider {

    public LootTableData(PackOutput output) {
        // EntityLootProvider's tables are built against the given loot context parameter set.
        super(
                output,
                Set.of(),
                List.of(
                        new SubProviderEntry(EntityLootProvider::new, LootContextParamSets.f_81415_)
                )
        );
    }
}
