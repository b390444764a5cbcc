/*
 * Draws a cooldown mask over inventory icons. A helper is created per item with a colour and added
 * to an ItemRenderManager. The manager asks shouldRender whether the stack is that item, shown in
 * the GUI, while the local player reports it on cooldown. It then calls render, which emits one
 * flat quad whose top edge follows the cooldown fraction. The quad uses a custom render type that
 * blends it translucently, skips lighting and ignores depth, so it always sits over the icon.
 */
package com.sytadex.client.rend;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * 物品冷却覆盖层：冷却中的物品在物品栏里盖上一层自己颜色的半透明遮罩，高度随剩余冷却缩短。
 */
public class CDRenderHelper extends AbstractItemRenderHelper {

    // Translucent, unlit and drawn over the item model regardless of depth
    private static final RenderType CD_OVERLAY = RenderType.m_173215_(
            "cd_overlay",
            DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS,
            256, false, true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
                    .m_110685_(new RenderStateShard.TransparencyStateShard(
                            "translucent_transparency",
                            () -> {
                                // Standard alpha blending: the mask's colour is weighted by its
                                // alpha, and the icon behind it shows through by the remainder.
                                RenderSystem.enableBlend();
                                RenderSystem.blendFuncSeparate(
                                        GlStateManager.SourceFactor.SRC_ALPHA,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                                        GlStateManager.SourceFactor.ONE,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
                                );
                            },
                            () -> {
                                // The blend state is switched back afterwards, so later render
                                // types that expect the default blending are not affected.
                                RenderSystem.disableBlend();
                                RenderSystem.defaultBlendFunc();
                            }
                    ))
                    .m_110661_(new RenderStateShard.CullStateShard(false))
                    .m_110671_(new RenderStateShard.LightmapStateShard(false))
                    .m_110677_(new RenderStateShard.OverlayStateShard(false))
                    .m_110663_(new RenderStateShard.DepthTestStateShard("always", 519))
                    .m_110691_(false));

    /**
     * A helper only reacts to stacks of exactly this item, compared by identity.
     */
    private final Item item;
    private final float r, g, b, a;

    /**
     * The constructor is private, so helpers are only created through registerCDForItem.
     */
    private CDRenderHelper(Item item, int argbColor) {
        this.item = item;
        // The colour's own alpha is halved so the item stays visible under the mask. For
        // example, 0xFFFF0000 becomes red at alpha about 0.5.
        this.a = (argbColor >> 24 & 255) / 255f * 0.5f;
        // Each channel is shifted out of the packed ARGB value and scaled to 0..1. For example,
        // 0x80FF8000 gives r 1.0, g about 0.5 and b 0.
        this.r = (argbColor >> 16 & 255) / 255f;
        this.g = (argbColor >> 8 & 255) / 255f;
        this.b = (argbColor & 255) / 255f;
    }

    /**
     * Each call creates and registers one more helper. Calling it twice for the same item adds two
     * masks that draw over each other.
     */
    public static void registerCDForItem(ItemRenderManager manager, Item item, int argbColor) {
        manager.register(new CDRenderHelper(item, argbColor));
    }

    @Override
    public boolean shouldRender(ItemStack stack, ItemDisplayContext ctx) {
        // Only GUI icons of the configured item qualify. Hand and world renders are rejected
        // before the player is looked up.
        if (ctx != ItemDisplayContext.GUI || stack.m_41720_() != item) return false;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player, for example before a world is loaded, nothing is drawn.
        return player != null && player.m_36335_().m_41519_(item);
    }

    @Override
    public void render(PoseStack ps, ItemStack stack, ItemDisplayContext ctx,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // The player is checked again here, because render reads the cooldown fraction from the
        // same source as shouldRender.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        // A fraction of 0 or below means nothing is left to cover, so no quad is emitted.
        float percent = player.m_36335_().m_41521_(item, 0.0F);
        if (percent <= 0.0F) return;

        // In the GUI the item spans -0.5..0.5 on x and y (y up) around the slot centre. The mask
        // grows from the bottom edge: 50% cooldown covers y -0.5..0. z 0.5 keeps it in front.
        float bottom = -0.5f;
        // The top edge rises with the fraction. At 0.25 the mask spans y -0.5..-0.25, and at 1.0
        // it reaches 0.5 and covers the whole icon.
        float top = -0.5f + percent;
        float z = 0.5f;

        // The current pose matrix already carries the slot's transform, so the quad's corners are
        // given in the icon's local space.
        Matrix4f matrix = ps.m_85850_().m_252922_();
        VertexConsumer consumer = buffers.m_6299_(CD_OVERLAY);
        // The four corners go bottom-left, bottom-right, top-right, top-left. Culling is off, so
        // the winding does not hide the quad.
        consumer.m_252986_(matrix, -0.5f, bottom, z).m_85950_(r, g, b, a).m_5752_();
        consumer.m_252986_(matrix, 0.5f, bottom, z).m_85950_(r, g, b, a).m_5752_();
        consumer.m_252986_(matrix, 0.5f, top, z).m_85950_(r, g, b, a).m_5752_();
        consumer.m_252986_(matrix, -0.5f, top, z).m_85950_(r, g, b, a).m_5752_();
    }
}
