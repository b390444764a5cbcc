// Stand-in for net.minecraft.world.item.TooltipFlag: the tooltip flags the items' tooltip hook takes.
package net.minecraft.world.item;

public interface TooltipFlag {
}
