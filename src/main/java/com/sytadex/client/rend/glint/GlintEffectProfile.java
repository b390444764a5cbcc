/*
 * Holds the settings for an item glint shader pass. A Builder collects colours, mode, speed,
 * intensity, bloom, palette and a held-only flag, then build copies them into the profile, and the
 * profile has no setters. Static presets cover common looks. The getters turn packed RGB ints into
 * 0..1 floats, ready to be written to uniforms, and shouldRender filters by display context.
 */
package com.sytadex.client.rend.glint;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * 物品 glint 效果的参数，渲染时写入着色器 uniform。Colours are six-digit RGB with full alpha. The
 * profile is immutable once built.
 */
public class GlintEffectProfile {

    /** 颜色模式，shaderValue 直接写入着色器的 ColorMode uniform */
    public enum ColorMode {
        /**
         * Each mode's float is the value written to the shader, from 0 for SINGLE up to 3 for
         * AUTO_SAMPLE.
         */
        SINGLE(0f),        // 单色
        DUAL_SCROLL(1f),   // 主色与副色交替滚动
        PALETTE(2f),       // 在调色板颜色之间循环
        AUTO_SAMPLE(3f);   // 着色器从物品自身贴图采样颜色

        /**
         * Stored as a float because the uniform it feeds is a float.
         */
        public final float shaderValue;

        ColorMode(float shaderValue) {
            this.shaderValue = shaderValue;
        }
    }

    // 着色器里只有 8 个调色板槽位
    public static final int MAX_PALETTE = 8;

    /**
     * The builder always masks this to 24 bits, so no alpha byte survives into the profile.
     */
    private final int color;
    private final int secondaryColor;
    private final ColorMode colorMode;
    private final float speed;
    private final float intensity;
    private final float bloomStrength;
    private final float bloomRadius;
    /**
     * This holds between 0 and MAX_PALETTE entries. It is never null, because the builder starts
     * with an empty array.
     */
    private final int[] palette;
    /**
     * When set, shouldRender only accepts the four hand contexts.
     */
    private final boolean heldOnly;

    private GlintEffectProfile(Builder b) {
        this.color = b.color;
        // Without a secondary colour the second band repeats the first.
        this.secondaryColor = b.secondaryColor == null ? b.color : b.secondaryColor;
        this.colorMode = b.colorMode;
        this.speed = b.speed;
        this.intensity = b.intensity;
        this.bloomStrength = b.bloomStrength;
        this.bloomRadius = b.bloomRadius;
        this.palette = b.palette;
        this.heldOnly = b.heldOnly;
    }

    /**
     * Every preset starts from a fresh Builder holding the default values.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The secondary colour is left unset, so it falls back to rgb and both bands show the same
     * colour.
     */
    public static GlintEffectProfile singleColor(int rgb) {
        return builder().color(rgb).colorMode(ColorMode.SINGLE).build();
    }

    /**
     * Bloom is not set here, so this preset keeps the builder's bloom strength of 0.
     */
    public static GlintEffectProfile goldenGlint() {
        return builder()
                .color(0xFFD700)          // 金色
                .secondaryColor(0xFFF4B0) // 淡金高光
                .colorMode(ColorMode.DUAL_SCROLL)
                .speed(0.8f)
                .intensity(0.8f)
                .build();
    }

    /** 彩虹渐变：七色调色板循环 */
    public static GlintEffectProfile rainbow() {
        // The seven colours fit within the eight palette slots, so none are dropped. The primary
        // colour stays at the default white.
        return builder()
                .palette(0xFF0000, 0xFF8000, 0xFFFF00, 0x00FF00, 0x00FFFF, 0x0000FF, 0x8000FF)
                .colorMode(ColorMode.PALETTE)
                .speed(0.5f)
                .intensity(0.8f)
                .build();
    }

    /**
     * The colours are not picked here: in AUTO_SAMPLE mode the shader reads the item's own texture
     * under each pixel, so any item gets a glint in its own colours plus a bloom glow.
     */
    public static GlintEffectProfile autoSampleWithBloom(Item item) {
        // The bloom radius of 2.0 is above the 0.01 floor and is kept as given.
        return builder()
                .colorMode(ColorMode.AUTO_SAMPLE)
                .speed(0.6f)
                .intensity(0.9f)
                .bloom(0.6f, 2.0f)
                .build();
    }

    /**
     * Held-only profiles render in first and third person hands; others everywhere an item is
     * shown.
     */
    public boolean shouldRender(ItemDisplayContext context) {
        // NONE is rejected before the held-only check, so it never renders, even for profiles that
        // render everywhere else.
        if (context == ItemDisplayContext.NONE) return false;
        if (!heldOnly) return true;
        return context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
    }

    /**
     * For example, 0xFFD700 gives red 1.0, green 215/255 ≈ 0.843 and blue 0.
     */
    public float getRed() { return (color >> 16 & 255) / 255f; }
    public float getGreen() { return (color >> 8 & 255) / 255f; }
    public float getBlue() { return (color & 255) / 255f; }
    /**
     * The alpha is fixed at 1, since colours are stored without an alpha byte.
     */
    public float getAlpha() { return 1f; }

    public float getSecondaryRed() { return (secondaryColor >> 16 & 255) / 255f; }
    public float getSecondaryGreen() { return (secondaryColor >> 8 & 255) / 255f; }
    public float getSecondaryBlue() { return (secondaryColor & 255) / 255f; }
    public float getSecondaryAlpha() { return 1f; }

    public ColorMode getColorMode() { return colorMode; }
    public float getSpeed() { return speed; }
    public float getIntensity() { return intensity; }
    public float getBloomStrength() { return bloomStrength; }
    public float getBloomRadius() { return bloomRadius; }

    /**
     * A value from 0 to 8 that tells the shader how many of its slots hold real colours.
     */
    public int getPaletteSize() { return palette.length; }

    // Slots past the palette size read as transparent black.
    public float getPaletteR(int i) { return i < palette.length ? (palette[i] >> 16 & 255) / 255f : 0f; }
    /**
     * The index is only checked against the upper bound. A negative index is not guarded here.
     */
    public float getPaletteG(int i) { return i < palette.length ? (palette[i] >> 8 & 255) / 255f : 0f; }
    public float getPaletteB(int i) { return i < palette.length ? (palette[i] & 255) / 255f : 0f; }
    /**
     * Filled slots report alpha 1 and empty slots report 0, matching the colour channels above.
     */
    public float getPaletteA(int i) { return i < palette.length ? 1f : 0f; }

    /**
     * The defaults give white, SINGLE mode, speed 1, intensity 0.8, no bloom, an empty palette and
     * rendering in every context.
     */
    public static class Builder {
        private int color = 0xFFFFFF;
        /**
         * Null means no secondary colour was given, which the profile constructor replaces with
         * the primary colour.
         */
        private Integer secondaryColor = null;
        private ColorMode colorMode = ColorMode.SINGLE;
        private float speed = 1.0f;
        private float intensity = 0.8f;
        /**
         * This stays 0 unless bloom() is called.
         */
        private float bloomStrength = 0f;
        // 半径不为 0，着色器里会用它做除数
        private float bloomRadius = 1.0f;
        /**
         * An empty palette makes getPaletteSize 0, and every palette getter then returns 0.
         */
        private int[] palette = new int[0];
        private boolean heldOnly = false;

        /**
         * Any alpha byte is stripped, so 0x80FF0000 is stored as 0xFF0000.
         */
        public Builder color(int rgb) { this.color = rgb & 0xFFFFFF; return this; }
        public Builder secondaryColor(int rgb) { this.secondaryColor = rgb & 0xFFFFFF; return this; }
        public Builder colorMode(ColorMode mode) { this.colorMode = mode; return this; }
        public Builder speed(float speed) { this.speed = speed; return this; }
        public Builder intensity(float intensity) { this.intensity = intensity; return this; }

        /**
         * This is package-private, so only code in this package can set bloom. The radius is
         * clamped to at least 0.01, so 0 becomes 0.01.
         */
        Builder bloom(float strength, float radius) {
            this.bloomStrength = strength;
            this.bloomRadius = Math.max(0.01f, radius);
            return this;
        }

        /** Colours past the eighth are dropped. */
        Builder palette(int... rgbs) {
            // Given ten colours, only the first eight are kept. Given none, the palette becomes
            // empty.
            int n = Math.min(rgbs.length, MAX_PALETTE);
            this.palette = new int[n];
            // Each kept colour is masked to 24 bits into a new array, so the caller's array is not
            // stored.
            for (int i = 0; i < n; i++) this.palette[i] = rgbs[i] & 0xFFFFFF;
            return this;
        }

        /**
         * This is package-private, like bloom and palette. Once set, it cannot be cleared on the
         * same builder.
         */
        Builder heldOnly() { this.heldOnly = true; return this; }

        /**
         * The same builder can be built again, and each call returns a new profile from its
         * current values.
         */
        public GlintEffectProfile build() {
            return new GlintEffectProfile(this);
        }
    }
}
