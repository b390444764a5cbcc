// Stand-in for net.minecraft.world.entity.item.ItemEntity: an item stack lying in the level, kept and saved.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        // The game also gives a new item a random yaw and starting motion; this stub does neither.
        this.item = stack;
    }

    public ItemStack m_32055_() {
        return this.item;
    }

    protected void m_8097_() {
    }

    protected void m_7380_(CompoundTag tag) {
        if (!this.item.m_41619_()) tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
    }

    protected void m_7378_(CompoundTag tag) {
        // An empty stack read here keeps the entity; the game discards it.
        this.item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
