/*
 * Static accessors for five RenderStateShard constants: translucent transparency, less-or-equal
 * depth test, no culling, and the colour-plus-depth and colour-only write masks, so code outside
 * the class can reuse those shard instances.
 */
package com.sytadex.mixin.accessor;

import net.minecraft.client.renderer.RenderStateShard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderStateShard.class)
public interface AccessorRenderStateShard {
    
    @Accessor(value = "TRANSLUCENT_TRANSPARENCY")
    static RenderStateShard.TransparencyStateShard corruption$getTranslucentTransparency() {
        // Placeholder body; the mixin swaps in the field read, so reaching this throw means the
        // accessor was not applied.
        throw new UnsupportedOperationException();
    }
    
    @Accessor(value = "LEQUAL_DEPTH_TEST")
    static RenderStateShard.DepthTestStateShard corruption$getLequalDepthTest() {
        throw new UnsupportedOperationException();
    }
    
    @Accessor(value = "NO_CULL")
    static RenderStateShard.CullStateShard corruption$getNoCull() {
        throw new UnsupportedOperationException();
    }
    
    @Accessor(value = "COLOR_DEPTH_WRITE")
    static RenderStateShard.WriteMaskStateShard corruption$getColorDepthWrite() {
        throw new UnsupportedOperationException();
    }
    
    @Accessor(value = "COLOR_WRITE")
    static RenderStateShard.WriteMaskStateShard corruption$getColorWrite() {
        throw new UnsupportedOperationException();
    }
}
