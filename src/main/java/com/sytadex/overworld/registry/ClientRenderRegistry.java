/*
 * Stores per-entity-type render extras in two static maps, with at most one model behavior and an
 * ordered list of layers per type, both read back by type.
 */
package com.sytadex.overworld.registry;

import com.sytadex.client.entity.IGeoLayerProvider;
import com.sytadex.client.entity.IGeoModelBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;

/**
 * 按实体类型登记额外的模型行为和渲染层，由 GeoBaseModel / GeoBaseRender 读取
 */
public class ClientRenderRegistry {
    private static final Map<EntityType<?>, IGeoModelBehavior> MODEL_BEHAVIORS = new HashMap<>();
    private static final Map<EntityType<?>, List<IGeoLayerProvider>> RENDER_LAYERS = new HashMap<>();

    /**
     * 每种实体只有一个模型行为，后注册的覆盖先注册的
     */
    public static void registerModelBehavior(EntityType<?> type, IGeoModelBehavior behavior) {
        MODEL_BEHAVIORS.put(type, behavior);
    }

    @Nullable
    public static IGeoModelBehavior getModelBehavior(EntityType<?> type) {
        // Null when the type has no behavior, so readers must check.
        return MODEL_BEHAVIORS.get(type);
    }

    /**
     * 一种实体可以有多个渲染层，按注册顺序渲染
     */
    public static void registerRenderLayer(EntityType<?> type, IGeoLayerProvider layer) {
        RENDER_LAYERS.computeIfAbsent(type, k -> new ArrayList<>()).add(layer);
    }

    public static List<IGeoLayerProvider> getRenderLayers(EntityType<?> type) {
        // Types without layers get an immutable empty list; registered types get the live backing
        // ArrayList, so later registrations show up in it.
        return RENDER_LAYERS.getOrDefault(type, List.of());
    }
}
