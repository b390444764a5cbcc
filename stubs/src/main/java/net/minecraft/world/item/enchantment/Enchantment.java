// Stand-in for net.minecraft.world.item.enchantment.Enchantment: an enchantment entry of the registry.
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {
}
