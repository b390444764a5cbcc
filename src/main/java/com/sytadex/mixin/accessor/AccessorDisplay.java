/*
 * Mixin accessor that lets other code call Display's billboard-constraint setter by casting to
 * this interface.
 */
package com.sytadex.mixin.accessor;

import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.class)
public interface AccessorDisplay {
    
    @Invoker("setBillboardConstraints")
    void invokeSetBillboardConstraints(Display.BillboardConstraints constraints);
    
}
