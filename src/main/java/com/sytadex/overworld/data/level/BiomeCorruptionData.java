/*
 * Provides this level's saved-data entry under the key "corruption_data" and initialises the
 * corruption processor's storage on every fetch. The entry carries no fields: loading ignores the
 * tag and saving returns it unchanged, so markDirty only schedules an empty save.
 */
package com.sytadex.overworld.data.level;

import com.sytadex.overworld.registry.block.base.BiomeCorruptionProcessor;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class BiomeCorruptionData extends SavedData {
    private static final String DATA_ID = "corruption_data";

    public static BiomeCorruptionData get(ServerLevel level) {
        BiomeCorruptionData data = level.m_8895_().m_164861_(
                BiomeCorruptionData::load,
                BiomeCorruptionData::new,
                DATA_ID
        );
        BiomeCorruptionProcessor.initStorage(level);
        return data;
    }

    public static BiomeCorruptionData load(CompoundTag nbt) {
        return new BiomeCorruptionData();
    }

    @Nonnull
    @Override
    public CompoundTag m_7176_(@Nonnull CompoundTag nbt) {
        return nbt;
    }

    /**
     * 直接标记数据脏，触发保存
     */
    public void markDirty() {
        m_77762_();
    }
}
