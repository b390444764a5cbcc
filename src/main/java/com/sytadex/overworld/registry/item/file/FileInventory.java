/*
 * Contract for a store of MAX_CAPACITY (20) file slots; FileInventoryImpl implements it, and
 * FileFolder works only through that class.
 */
package com.sytadex.overworld.registry.item.file;

import net.minecraft.world.item.ItemStack;

public interface FileInventory {
    int MAX_CAPACITY = 20;

    boolean isEmpty();
    int getSize();
    int getMaxSize();
    ItemStack getItem(int slot);
    ItemStack removeItem(int slot, int amount);
    void setItem(int slot, ItemStack stack);
    boolean canAddItem(ItemStack stack);
    boolean addItem(ItemStack stack);
    ItemStack removeItem();
    void clear();
}
