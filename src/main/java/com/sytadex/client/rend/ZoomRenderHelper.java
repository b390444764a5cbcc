package com.sytadex.client.rend;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * 物品栏图标缩放：按配置周期性放大缩小物品模型（例如心跳）。Only GUI icons are scaled, since there
 * the pose origin is the slot centre and the item grows in place.
 */
public class ZoomRenderHelper extends AbstractItemRenderHelper {

    // 心跳：每 0.8 秒跳一次，最大放大 15%
    public static final ZoomConfig zoomHeartConfig = new ZoomConfig(0.15f, 0.8f);

    private final Item item;
    private final ZoomConfig config;

    private ZoomRenderHelper(Item item, ZoomConfig config) {
        this.item = item;
        this.config = config;
    }

    public static void registerZoomForItem(ItemRenderManager manager, Item item, ZoomConfig config) {
        manager.register(new ZoomRenderHelper(item, config));
    }

    @Override
    public boolean shouldRender(ItemStack stack, ItemDisplayContext ctx) {
        return ctx == ItemDisplayContext.GUI && stack.m_41720_() == item;
    }

    @Override
    public boolean isWrapModel() {
        return true;
    }

    @Override
    public void render(PoseStack ps, ItemStack stack, ItemDisplayContext ctx,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        float seconds = (System.currentTimeMillis() % 100000L) / 1000f;
        // sin^4 of the phase stays near 0 most of the cycle and peaks sharply once per period, so
        // the icon rests at scale 1 and briefly swells to 1 + amplitude.
        float wave = Mth.m_14031_(seconds / config.period * (float)Math.PI);
        float pulse = wave * wave * wave * wave;
        float scale = 1.0f + config.amplitude * pulse;
        ps.m_85841_(scale, scale, scale);
    }

    /**
     * amplitude is the extra scale at the peak (0.15 = 15% larger), period the seconds per pulse.
     */
    public static class ZoomConfig {
        public final float amplitude;
        public final float period;

        public ZoomConfig(float amplitude, float period) {
            this.amplitude = amplitude;
            // 周期不能为 0
            this.period = Math.max(0.05f, period);
        }
    }
}
