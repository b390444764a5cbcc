/*
 * Base item type for files; FileFolder and FileInventoryImpl test stacks against it with
 * instanceof to decide what a folder may hold. Every hook here is a default: the client-only
 * screen methods do nothing, every stack may open a screen, and no content config path is given.
 */
package com.sytadex.overworld.registry.item.file;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class File extends Item {

    public File(Properties properties) {
        super(properties);
    }

    @OnlyIn(Dist.CLIENT)
    protected void showLegacyImageScreen(ItemStack stack, InteractionHand hand) {
        // Default empty implementation for subclasses
    }

    public boolean canOpenScreen(ItemStack stack) {
        return true;
    }


    /**
     * Returns null here, so callers must handle a missing path.
     */
    @Nullable
    public ResourceLocation getContentConfigPath(ItemStack stack) {
        // Default implementation for regular, non-generating files
        return null;
    }

    @OnlyIn(Dist.CLIENT)
    private void openImageScreen(ItemStack stack, Player player, InteractionHand hand) {
    }
}
