/*
 * Capabilities of this kind save and load their state through a CompoundTag.
 */
package com.sytadex.overworld.registry.capability.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IModCapability extends INBTSerializable<CompoundTag> {
}
