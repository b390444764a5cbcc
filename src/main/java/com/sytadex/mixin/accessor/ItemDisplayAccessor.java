/*
 * Lets callers set an item display entity's shown stack by casting it to this interface and
 * calling the setter.
 */
package com.sytadex.mixin.accessor;

import net.minecraft.world.entity.Display;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.ItemDisplay.class)
public interface ItemDisplayAccessor {
    
    @Invoker("setItemStack")
    void invokeSetItemStack(ItemStack stack);
    
}
