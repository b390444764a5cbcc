/*
 * Holds one fleshbed's stored item and running biomass total. Each mutator calls m_6596_ after
 * changing a field. Both values are written to and read from NBT under the keys "CultivationItem"
 * and "CurrentBiomass".
 */
package com.sytadex.overworld.registry.block;

import com.sytadex.overworld.registry.RegisterBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FleshbedBlockEntity extends BlockEntity {
    /**
     * An empty stack stands for "no item stored", which is what hasCultivationItem tests.
     */
    private ItemStack cultivationItem = ItemStack.f_41583_;
    private int currentBiomass = 0;

    public FleshbedBlockEntity(BlockPos pos, BlockState state) {
        super(RegisterBlockEntities.FLESHBED.get(), pos, state);
    }

    public ItemStack getCultivationItem() {
        return this.cultivationItem;
    }

    public void setCultivationItem(ItemStack stack) {
        // The entity keeps the result of m_41777_, not the caller's stack object, so later changes
        // to that stack do not reach it.
        this.cultivationItem = stack.m_41777_();
        this.m_6596_();
    }

    public int getCurrentBiomass() {
        return this.currentBiomass;
    }

    public void addBiomass(int biomass) {
        // The total has no cap here and can go past any recipe requirement until resetCultivation
        // clears it.
        this.currentBiomass += biomass;
        this.m_6596_();
    }

    public void resetCultivation() {
        this.cultivationItem = ItemStack.f_41583_;
        this.currentBiomass = 0;
        this.m_6596_();
    }

    public boolean hasCultivationItem() {
        return !this.cultivationItem.m_41619_();
    }

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        // An empty item writes no tag, and loading treats a missing tag as empty, so both states
        // survive a save and load.
        if (!this.cultivationItem.m_41619_()) {
            CompoundTag itemTag = new CompoundTag();
            this.cultivationItem.m_41739_(itemTag);
            nbt.m_128365_("CultivationItem", itemTag);
        }
        nbt.m_128405_("CurrentBiomass", this.currentBiomass);
    }

    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        if (nbt.m_128441_("CultivationItem")) {
            this.cultivationItem = ItemStack.m_41712_(nbt.m_128469_("CultivationItem"));
        } else {
            this.cultivationItem = ItemStack.f_41583_;
        }
        // Biomass is read whether or not the key is present.
        this.currentBiomass = nbt.m_128451_("CurrentBiomass");
    }

    @Override
    public CompoundTag m_5995_() {
        // m_5995_ returns super's tag with the same two fields that m_183515_ saves.
        CompoundTag nbt = super.m_5995_();
        this.m_183515_(nbt);
        return nbt;
    }
}
