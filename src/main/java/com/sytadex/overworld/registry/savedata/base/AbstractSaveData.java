package com.sytadex.overworld.registry.savedata.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 统一 SavedData 基类 — 继承 Minecraft 原版 {@link SavedData} 实现世界级持久化，
 * 同时额外暴露一份独立的 {@code SyncTag}，供 S→C 网络数据包定向推送。
 *
 * <p><b>设计思路</b>：</p>
 * <ul>
 *   <li>SavedData 的保存由 Minecraft 框架调用，写入 {@link #serializeNBT()} 的结果。</li>
 *   <li>{@code syncTag} 是一份独立于 SavedData 的 CompoundTag，
 *       允许在不触发 I/O 写入的情况下按需推送最新数据。</li>
 * </ul>
 *
 * <p><b>使用方式</b>：</p>
 * <pre>{@code
 * public class CorruptionData extends AbstractSaveData {
 *     private int globalCount;
 *
 *     @Override
 *     public CompoundTag serializeNBT() {
 *         CompoundTag tag = new CompoundTag();
 *         tag.putInt("GlobalCount", globalCount);
 *         return tag;
 *     }
 *     @Override
 *     public void deserializeNBT(CompoundTag tag) {
 *         globalCount = tag.getInt("GlobalCount");
 *     }
 *     @Override
 *     public void writeSyncData(CompoundTag tag) {
 *         tag.putInt("GlobalCount", globalCount);
 *     }
 *     @Override
 *     public void readSyncData(CompoundTag tag) {
 *         globalCount = tag.getInt("GlobalCount");
 *     }
 * }
 * }</pre>
 */
public abstract class AbstractSaveData extends SavedData implements ISaveData {

    /**
     * getSyncTag hands out this same instance, so any holder of it sees markSyncDirty clear it and
     * rewrite it in place.
     */
    protected final CompoundTag syncTag = new CompoundTag();
    private boolean syncDirty;

    // ---- SavedData 持久化 ----

    @Override
    public final CompoundTag m_7176_(CompoundTag tag) {
        // 忽略传入的 tag，直接返回与 INBTSerializable 一致的完整 NBT。
        return serializeNBT();
    }

    @Override
    public abstract CompoundTag serializeNBT();

    // static load(CompoundTag tag) 不能放在抽象类：子类必须自己实现。
    @Override
    public abstract void deserializeNBT(CompoundTag tag);

    // ---- 字段读写（子类实现） ----

    @Override
    public abstract void writeSyncData(CompoundTag tag);

    @Override
    public abstract void readSyncData(CompoundTag tag);

    // ---- 同步脏标记 ----

    /**
     * 标记同步标签脏：清空并重建 {@code syncTag}，然后触发回调。
     *
     * <p>建议在修改数据后和 setDirty 一起调用。</p>
     */
    @Override
    public final void markSyncDirty() {
        syncDirty = true;
        // Emptying first means keys that writeSyncData no longer writes do not linger from an
        // earlier sync.
        syncTag.m_128431_().clear();
        writeSyncData(syncTag);
        // The callback runs after the tag is rebuilt, so it reads fresh data. It is skipped when
        // no callback is set.
        if (onSync != null) onSync.run();
    }

    /**
     * 当前同步标签是否脏（未被消费）。
     */
    @Override
    public final boolean isSyncDirty() {
        return syncDirty;
    }

    /**
     * 清除脏标记。
     */
    @Override
    public final void clearSyncDirty() {
        // Only the flag is reset. The tag keeps its last contents until the next markSyncDirty.
        syncDirty = false;
    }

    /**
     * 获取最新同步标签（由 {@link #markSyncDirty} 重建）。
     */
    @Override
    public final CompoundTag getSyncTag() {
        return syncTag;
    }

    // ---- 同步回调 ----

    public final void setOnSync(Runnable callback) {
        this.onSync = callback;
    }

    public final void clearOnSync() {
        this.onSync = null;
    }

    /**
     * One callback at a time: setOnSync replaces the previous one. It is not saved with the data.
     */
    private Runnable onSync;
}
