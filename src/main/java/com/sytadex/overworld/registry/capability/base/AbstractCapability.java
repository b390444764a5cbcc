/*
 * Base for entity capability data that keeps saved data (serializeNBT/deserializeNBT) apart from
 * the view sent to clients (writeSyncData/readSyncData). It pushes that view to tracking clients
 * whenever a subclass calls markSyncDataDirty. owner and capability stay null until
 * CapabilityProvider.initSync calls bind, and until then syncing is skipped.
 */
package com.sytadex.overworld.registry.capability.base;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.PacketSyncCapability;
import com.sytadex.overworld.registry.CapabilityRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;

/**
 * 实体能力基类：持久化用 serializeNBT/deserializeNBT，客户端同步用 writeSyncData/readSyncData。
 * 所属实体和能力由 CapabilityProvider.initSync 绑定。
 */
public abstract class AbstractCapability<T> implements IModCapability {
    private Entity owner;
    private Capability<T> capability;

    /**
     * Package-private, so only classes in this package, such as CapabilityProvider, can attach the
     * owner.
     */
    void bind(Entity owner, Capability<T> capability) {
        this.owner = owner;
        this.capability = capability;
    }

    public abstract void writeSyncData(CompoundTag tag);

    public abstract void readSyncData(CompoundTag tag);

    @Override
    public abstract CompoundTag serializeNBT();

    @Override
    public abstract void deserializeNBT(CompoundTag nbt);

    /**
     * 重建同步标签并发给追踪所属实体的客户端；未绑定或在客户端时什么也不做
     */
    protected void markSyncDataDirty() {
        // The level check keeps the client side from sending. The capability is sent as its
        // CapabilityRegistry id so the packet can name which capability the tag belongs to.
        if (owner == null || capability == null || owner.m_9236_().f_46443_) return;
        CompoundTag tag = new CompoundTag();
        writeSyncData(tag);
        NetworkHelper.sendToClient(owner, new PacketSyncCapability(owner.m_19879_(), CapabilityRegistry.getId(capability), tag));
    }
}
