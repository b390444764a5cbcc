// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSets: the loot table types the mod names.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet f_81415_ = new LootContextParamSet("minecraft:entity");
}
