/*
 * Hooks the start of Item's client initialization so each item implementing IAutoRenderableItem
 * registers a client extension returning a CorruptionGeoItemRenderer; other items are left alone.
 */
package com.sytadex.mixin;

import com.sytadex.api.IAutoRenderableItem;
import com.sytadex.client.entity.render.CorruptionGeoItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Item.class)
public abstract class ItemGeoInitializeMixin {

    @Inject(method = "initializeClient", at = @At("HEAD"), remap = false)
    private void onInitializeClient(Consumer<IClientItemExtensions> consumer, CallbackInfo ci) {
        // The cast through Object reaches the Item instance this mixin is merged into.
        Item self = (Item) (Object) this;
        if (self instanceof IAutoRenderableItem) {
            // Created once per item and captured by the extension, so every getCustomRenderer call
            // returns this same instance.
            final CorruptionGeoItemRenderer<?> renderer = new CorruptionGeoItemRenderer<>();
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return renderer;
                }
            });
        }
    }
}
