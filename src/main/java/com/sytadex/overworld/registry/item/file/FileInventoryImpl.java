/*
 * Keeps a folder's files in a fixed list of MAX_CAPACITY slots that starts filled with the
 * empty-stack constant and may have gaps; the size is the count of non-empty slots. Adds fill the
 * lowest empty slot, and the no-argument remove takes from the highest filled one. For example,
 * with slots 0 and 2 filled, an add goes to slot 1 and the next remove returns slot 2.
 */
package com.sytadex.overworld.registry.item.file;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class FileInventoryImpl implements FileInventory {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(MAX_CAPACITY, ItemStack.f_41583_);

    public FileInventoryImpl() {
    }

    /**
     * Returns the live list; FileInventoryNbtHelper reads and writes it directly, skipping
     * setItem's check.
     */
    public NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getSize() {
        int count = 0;
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getMaxSize() {
        return MAX_CAPACITY;
    }

    @Override
    public ItemStack getItem(int slot) {
        // An index outside 0..19 gives the empty constant instead of throwing.
        if (slot >= 0 && slot < MAX_CAPACITY) {
            return items.get(slot);
        }
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        if (slot < 0 || slot >= MAX_CAPACITY) {
            return ItemStack.f_41583_;
        }

        ItemStack existing = items.get(slot);
        if (existing.m_41619_()) {
            return ItemStack.f_41583_;
        }

        ItemStack result = existing.m_41620_(amount);
        // If the stored stack is empty after the call, the slot is reset to the shared empty
        // constant.
        if (existing.m_41619_()) {
            items.set(slot, ItemStack.f_41583_);
        }
        return result;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= MAX_CAPACITY) {
            return;
        }

        // Only empty or File stacks are stored; any other stack is ignored without notice.
        if (stack.m_41619_() || stack.m_41720_() instanceof File) {
            items.set(slot, stack);
        }
    }

    @Override
    public boolean canAddItem(ItemStack stack) {
        // Accepts only non-empty File stacks, and only while at least one slot is empty.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof File)) {
            return false;
        }

        for (ItemStack existing : items) {
            if (existing.m_41619_()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean addItem(ItemStack stack) {
        if (!canAddItem(stack)) {
            return false;
        }

        // The copy is stored, but the following call changes the caller's stack, which is why
        // FileFolder passes held and inventory stacks in directly.
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(1);

        for (int i = 0; i < MAX_CAPACITY; i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, copy);
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemStack removeItem() {
        // Scans from the top slot down, so the highest filled slot is emptied and its stack
        // returned.
        for (int i = MAX_CAPACITY - 1; i >= 0; i--) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                items.set(i, ItemStack.f_41583_);
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void clear() {
        for (int i = 0; i < MAX_CAPACITY; i++) {
            items.set(i, ItemStack.f_41583_);
        }
    }
}
