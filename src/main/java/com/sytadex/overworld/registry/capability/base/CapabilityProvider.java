/*
 * Attaches one AbstractCapability instance to an entity. getCapability hands the instance out only
 * for the matching capability, NBT save and load are delegated to it, and initSync binds it to the
 * entity so its sync packets have an owner.
 */
package com.sytadex.overworld.registry.capability.base;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * 把一个能力实例挂到实体上，存档时委托实例读写 NBT
 */
public class CapabilityProvider<T, P extends AbstractCapability<T>> implements ICapabilitySerializable<CompoundTag> {
    private final Capability<T> capability;
    private final P instance;
    private final LazyOptional<T> optional;

    @SuppressWarnings("unchecked")
    public CapabilityProvider(Capability<T> capability, P instance) {
        this.capability = capability;
        this.instance = instance;
        // The supplier returns the same instance each time, so every lookup sees the same data;
        // the unchecked cast relies on P being the type behind capability T.
        this.optional = LazyOptional.of(() -> (T) instance);
    }

    /**
     * 绑定所属实体，之后实例的数据变化会同步给客户端
     */
    public void initSync(Entity entity) {
        instance.bind(entity, capability);
    }

    @Override
    public <C> LazyOptional<C> getCapability(Capability<C> cap, @Nullable Direction side) {
        // Compared by identity, so any other Capability object gets an empty optional whatever
        // side is asked.
        return cap == capability ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return instance.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        instance.deserializeNBT(nbt);
    }
}
