// Stand-in for net.minecraft.client.renderer.entity.DisplayRenderer: base for display-entity renderers, incl. the item display one; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Display;

public abstract class DisplayRenderer<T extends Display> extends EntityRenderer<T> {
    protected DisplayRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public static class ItemDisplayRenderer extends DisplayRenderer<Display.ItemDisplay> {
        protected ItemDisplayRenderer(EntityRendererProvider.Context context) {
            super(context);
        }
    }
}
