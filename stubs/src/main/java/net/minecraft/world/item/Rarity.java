// Stand-in for net.minecraft.world.item.Rarity: the item rarity levels.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
