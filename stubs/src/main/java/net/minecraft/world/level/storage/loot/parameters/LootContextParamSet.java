// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSet: a loot table type, kept by its id.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
    public final String id;

    LootContextParamSet(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
