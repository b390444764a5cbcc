package com.sytadex.overworld.registry.savedata.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * 统一 SavedData 接口 —— S→C 数据包同步所需的最小契约。
 *
 * <p>约定：</p>
 * <ul>
 *   <li>{@link INBTSerializable} 用于 SavedData 的 save/load</li>
 *   <li>{@link #writeSyncData} / {@link #readSyncData} 仅处理"网络同步"字段</li>
 *   <li>{@link #markSyncDirty} / {@link #isSyncDirty} / {@link #clearSyncDirty} 用于脏标记</li>
 * </ul>
 */
public interface ISaveData extends INBTSerializable<CompoundTag> {

    // ---- 网络同步 ----

    /**
     * 将「需要同步到客户端」的字段序列化到同步标签。
     * 子类只需写入真正需要推包的字段即可。
     */
    void writeSyncData(CompoundTag tag);

    /**
     * 从同步标签读取字段。
     */
    void readSyncData(CompoundTag tag);

    // ---- 脏标记 ----

    /**
     * 标记同步数据脏，之后 {@link #isSyncDirty} 会为 {@code true}。
     * 子类在修改字段后调用 {@code markSyncDirty()} 即可，无需手动记录状态。
     */
    void markSyncDirty();

    /**
     * 当前同步数据是否脏（即有待推送字段）。
     */
    boolean isSyncDirty();

    /**
     * 数据包推送完成后调用此方法清除脏标记。
     */
    void clearSyncDirty();

    /**
     * 获取同步字段内存镜像。
     */
    CompoundTag getSyncTag();
}
