/*
 * Keeps the held-item glint parameters as package-level statics with defaults, plus a concurrent
 * set of enabled items; HeldItemGlintHelper fills them, and describe() renders the current values
 * as one grey chat line.
 */
package com.sytadex.client.rend.glint;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

/**
 * 手持物品发光的当前设置，由 HeldItemGlintHelper 写入。Colours are six-digit RGB.
 */
public final class HeldItemOutlineSettings {

    static int color = 0xFFFFFF;
    static float intensity = 0.8f;
    static float bloomStrength = 0f;
    static float bloomRadius = 1.0f;
    /** 启用了手持发光的物品 */
    static final Set<Item> ITEMS = ConcurrentHashMap.newKeySet();

    private HeldItemOutlineSettings() {
    }

    /** Reads as "color=#FFAA33, intensity=0.80, bloom=0.60/2.00, items=1". */
    public static Component describe() {
        // %06X zero-pads the colour to six hex digits, so 0xFF prints #0000FF; Locale.ROOT keeps
        // the decimal point a dot in any locale.
        return Component.m_237113_(String.format(Locale.ROOT, "color=#%06X, intensity=%.2f, bloom=%.2f/%.2f, items=%d",
                color, intensity, bloomStrength, bloomRadius, ITEMS.size()))
                .m_130940_(ChatFormatting.GRAY);
    }
}
