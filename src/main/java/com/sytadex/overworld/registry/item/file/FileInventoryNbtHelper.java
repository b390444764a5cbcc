/*
 * Converts a FileInventoryImpl to and from a compound holding an "Items" list and a "Size" count;
 * FileFolder stores it under "FileFolderData". Only filled slots are written, each with its "Slot"
 * index next to the stack's own data, so gaps survive a round trip.
 */
package com.sytadex.overworld.registry.item.file;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public final class FileInventoryNbtHelper {

    private FileInventoryNbtHelper() {
    }

    public static CompoundTag serialize(FileInventoryImpl inventory) {
        CompoundTag tag = new CompoundTag();
        ListTag listTag = new ListTag();

        for (int i = 0; i < FileInventoryImpl.MAX_CAPACITY; i++) {
            ItemStack stack = inventory.getItems().get(i);
            if (!stack.m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128405_("Slot", i);
                stack.m_41739_(itemTag);
                listTag.add(itemTag);
            }
        }

        tag.m_128365_("Items", listTag);
        tag.m_128405_("Size", inventory.getSize());
        return tag;
    }

    public static void deserialize(FileInventoryImpl inventory, CompoundTag nbt) {
        // Clears first so that slots missing from the list end up empty instead of keeping earlier
        // contents.
        inventory.clear();
        // 9 = list tag type, 10 = compound tag type
        if (nbt.m_128425_("Items", 9)) {
            ListTag listTag = nbt.m_128437_("Items", 10);
            for (int i = 0; i < listTag.size(); i++) {
                CompoundTag itemTag = listTag.m_128728_(i);
                int slot = itemTag.m_128451_("Slot");
                // Entries whose slot lies outside 0..19, or whose stack is empty or not a File,
                // are skipped.
                if (slot >= 0 && slot < FileInventoryImpl.MAX_CAPACITY) {
                    ItemStack stack = ItemStack.m_41712_(itemTag);
                    if (!stack.m_41619_() && stack.m_41720_() instanceof File) {
                        inventory.getItems().set(slot, stack);
                    }
                }
            }
        }
    }
}
