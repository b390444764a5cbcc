// Stand-in for net.minecraft.world.entity.player.Inventory: 36 main slots kept here; armour (36-39), the selected slot and offhand (40) are the player's equipment slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAIN_SIZE = 36;
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(MAIN_SIZE, ItemStack.f_41583_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public int m_6643_() {
        return MAIN_SIZE + ARMOR.length + 1;
    }

    // The player's equipment slot behind an inventory slot, or null for a plain main slot.
    private EquipmentSlot equipmentSlot(int slot) {
        if (slot == this.f_35977_) return EquipmentSlot.MAINHAND;
        if (slot >= MAIN_SIZE && slot < MAIN_SIZE + ARMOR.length) return ARMOR[slot - MAIN_SIZE];
        if (slot == MAIN_SIZE + ARMOR.length) return EquipmentSlot.OFFHAND;
        return null;
    }

    public ItemStack m_8020_(int slot) {
        EquipmentSlot eq = this.equipmentSlot(slot);
        if (eq != null) return this.f_35978_.m_6844_(eq);
        return slot >= 0 && slot < MAIN_SIZE ? this.f_35974_.get(slot) : ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        EquipmentSlot eq = this.equipmentSlot(slot);
        if (eq != null) this.f_35978_.m_8061_(eq, stack);
        else if (slot >= 0 && slot < MAIN_SIZE) this.f_35974_.set(slot, stack);
    }

    /** Moves the whole stack into the first empty main slot (no merging into partial stacks); the passed stack ends empty. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (this.m_8020_(i).m_41619_()) {
                this.m_6836_(i, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        }
        return false;
    }
}
