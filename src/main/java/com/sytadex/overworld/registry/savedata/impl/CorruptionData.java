/*
 * Persists the corruption system's evolutionary value and difficulty in a server level's saved
 * data and mirrors them with SyncDataHelper.Instance in both directions. Outbound, mark(level)
 * copies the helper's current numbers into the stored instance and calls m_77762_. Inbound, both
 * loading a saved tag and applying a sync tag overwrite the helper's fields. get(level) obtains
 * the instance from the level's DimensionDataStorage under DATA_NAME, using load for existing data
 * or the no-argument constructor otherwise, and throws for any level that is not a ServerLevel.
 */
package com.sytadex.overworld.registry.savedata.impl;

import com.sytadex.overworld.data.SyncDataHelper;
import com.sytadex.overworld.registry.savedata.base.AbstractSaveData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * 腐化系统世界数据 — 使用原版 SavedData 持久化到世界存档，名称为 {@code corruption_system_data}。
 *
 * <p>使用方式：数值放在 {@link SyncDataHelper#Instance}，标记时抄入本数据：</p>
 * <pre>{@code
 * SyncDataHelper.Instance.setEvolutionary(50.0f);
 * CorruptionData.mark(level);
 * }</pre>
 */
public class CorruptionData extends AbstractSaveData {

    /**
     * Name used for the storage lookup in get; every caller reaches the same entry through it.
     */
    private static final String DATA_NAME = "corruption_system_data";

    // ---- 字段 ----

    public float evolutionary = 0.0f;
    /**
     * Both fields start at zero, so a level with no stored entry reports zeros until mark copies
     * in values from the helper.
     */
    public int difficulty = 0;

    // ---- SavedData 持久化 ----

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("Evolutionary", this.evolutionary);
        tag.m_128405_("Difficulty", this.difficulty);
        return tag;
    }

    /**
     * The load factory calls this, so loading a save also overwrites SyncDataHelper.Instance with
     * the stored values. The keys read here must match those written by serializeNBT.
     */
    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.evolutionary = tag.m_128457_("Evolutionary");
        this.difficulty = tag.m_128451_("Difficulty");
        // 同步到内存缓存
        SyncDataHelper.Instance.evolutionary = this.evolutionary;
        SyncDataHelper.Instance.difficulty = this.difficulty;
    }

    // ---- 同步数据 ----

    @Override
    public void writeSyncData(CompoundTag tag) {
        // Writes the same two keys as serializeNBT, so a sync tag and a save tag carry the same
        // content.
        tag.m_128350_("Evolutionary", this.evolutionary);
        tag.m_128405_("Difficulty", this.difficulty);
    }

    @Override
    public void readSyncData(CompoundTag tag) {
        this.evolutionary = tag.m_128457_("Evolutionary");
        this.difficulty = tag.m_128451_("Difficulty");
        // 同步到内存缓存
        SyncDataHelper.Instance.evolutionary = this.evolutionary;
        SyncDataHelper.Instance.difficulty = this.difficulty;
    }

    // ---- SavedData 静态工具 ----

    /**
     * 获取服务端世界的腐化数据；非服务端世界时抛出异常。
     */
    public static CorruptionData get(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            DimensionDataStorage storage = serverLevel.m_8895_();
            return storage.m_164861_(
                CorruptionData::load,
                CorruptionData::new,
                DATA_NAME
            );
        }
        // Client levels end up here, so mark, which calls get, must also run only on the server.
        throw new RuntimeException("SavedData should only be accessed on Server Side!");
    }

    /**
     * 从 SyncDataHelper.Instance 抄入数值并标记为脏，触发持久化写入。
     *
     * <p>建议配合 {@link #markSyncDirty()} 一起调用。</p>
     */
    public static void mark(Level level) {
        CorruptionData data = get(level);
        // The helper is the source of truth: any change made directly to these fields, bypassing
        // the helper, is overwritten by the next mark. This method does not call markSyncDirty
        // itself.
        data.evolutionary = SyncDataHelper.Instance.evolutionary;
        data.difficulty = SyncDataHelper.Instance.difficulty;
        data.m_77762_();
    }

    // ---- 反序列化工厂方法 ----

    private static CorruptionData load(CompoundTag tag) {
        // A fresh instance starts at the defaults and is then filled by deserializeNBT, which also
        // refreshes the helper.
        CorruptionData data = new CorruptionData();
        data.deserializeNBT(tag);
        return data;
    }
}
