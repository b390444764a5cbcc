/*
 * Holds one integer deterrence value. Both the sync data and the saved NBT store it under the same
 * "deterrence_value" key.
 */
package com.sytadex.overworld.registry.capability.impl;

import com.sytadex.api.IDeterrence;
import com.sytadex.overworld.registry.capability.base.AbstractCapability;

import net.minecraft.nbt.CompoundTag;

public class Deterrence extends AbstractCapability<IDeterrence> implements IDeterrence {
    private int value = 0;

    @Override
    public int getValue() {
        return this.value;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
        // Only this setter marks the sync data dirty. readSyncData and deserializeNBT assign the
        // field directly without marking it.
        markSyncDataDirty();
    }

    @Override
    public void writeSyncData(CompoundTag tag) {
        tag.m_128405_("deterrence_value", value);
    }

    @Override
    public void readSyncData(CompoundTag tag) {
        this.value = tag.m_128451_("deterrence_value");
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("deterrence_value", value);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.value = nbt.m_128451_("deterrence_value");
    }
}
