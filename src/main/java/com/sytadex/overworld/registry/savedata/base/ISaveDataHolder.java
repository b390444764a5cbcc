package com.sytadex.overworld.registry.savedata.base;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * 可附加 SavedData 的容器接口，通过 {@link #getSaveData(ResourceLocation)} 按 ID 获取附加的 {@link ISaveData}。
 */
public interface ISaveDataHolder {
    /**
     * 按 ID 查询已附加的 SavedData。
     *
     * @param id 数据 ID
     * @return 已附加的实例，未附加返回 {@code null}
     */
    @Nullable
    ISaveData getSaveData(ResourceLocation id);
}
