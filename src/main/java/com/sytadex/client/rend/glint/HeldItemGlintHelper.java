package com.sytadex.client.rend.glint;

import java.util.Collections;

import net.minecraft.world.item.Item;

/**
 * 玩家第一/第三人称手持物品发光。Enabled items get a glint in hand only, while the
 * HELD_ITEM_OUTLINE feature is switched on. An item that already has its own profile keeps it,
 * since GlintRenderManager lets the earlier registration win.
 */
public final class HeldItemGlintHelper {

    private static boolean registered = false;

    private HeldItemGlintHelper() {
    }

    /** 默认预设：暖白色 + 柔和外发光 */
    public static void applyDefaultPreset() {
        HeldItemOutlineSettings.color = 0xFFF0C0;
        HeldItemOutlineSettings.intensity = 0.7f;
        HeldItemOutlineSettings.bloomStrength = 0.5f;
        HeldItemOutlineSettings.bloomRadius = 1.5f;
    }

    /**
     * The profile is built from the settings at the first call, so the preset must be applied
     * before it. Later calls only add items.
     */
    public static void enableForItems(Item... items) {
        Collections.addAll(HeldItemOutlineSettings.ITEMS, items);
        if (registered) return;
        registered = true;

        GlintEffectProfile profile = GlintEffectProfile.builder()
                .color(HeldItemOutlineSettings.color)
                .colorMode(GlintEffectProfile.ColorMode.SINGLE)
                .intensity(HeldItemOutlineSettings.intensity)
                .bloom(HeldItemOutlineSettings.bloomStrength, HeldItemOutlineSettings.bloomRadius)
                .heldOnly()
                .build();
        GlintRenderManager.register(
                stack -> ShaderFeatureManager.isEnabled(ShaderFeature.HELD_ITEM_OUTLINE)
                        && HeldItemOutlineSettings.ITEMS.contains(stack.m_41720_()),
                profile
        );
    }
}
