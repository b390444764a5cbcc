package com.sytadex.client.rend;

import com.sytadex.utils.ModUtils;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 模组自定义着色器。The item glint program lives in assets/corruption/shaders/core/item_glint.*
 * and is reloaded with resources, so the field is replaced on every reload.
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CorruptionShaders {

    /** Null until the first shader registration, or when the program failed to load. */
    public static ShaderInstance itemGlintShader;

    // Items are stitched into the block atlas
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    /**
     * Drawn on top of the item at equal depth, like the vanilla enchantment glint. The format is
     * the entity one, since the glint pass re-emits the item's baked quads.
     */
    private static final RenderType ITEM_GLINT = RenderType.m_173215_(
            "corruption_item_glint",
            DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
            256, false, true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(() -> itemGlintShader))
                    .m_173290_(new RenderStateShard.TextureStateShard(BLOCK_ATLAS, false, false))
                    .m_110685_(new RenderStateShard.TransparencyStateShard(
                            "glint_transparency",
                            () -> {
                                RenderSystem.enableBlend();
                                // The shader's alpha is the glint strength, so plain alpha
                                // blending lays the glint over the item only where it shines.
                                RenderSystem.blendFuncSeparate(
                                        GlStateManager.SourceFactor.SRC_ALPHA,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                                        GlStateManager.SourceFactor.ONE,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
                                );
                            },
                            () -> {
                                RenderSystem.disableBlend();
                                RenderSystem.defaultBlendFunc();
                            }
                    ))
                    .m_110661_(new RenderStateShard.CullStateShard(false))
                    .m_110671_(new RenderStateShard.LightmapStateShard(false))
                    .m_110677_(new RenderStateShard.OverlayStateShard(false))
                    .m_110663_(new RenderStateShard.DepthTestStateShard("==", 514))
                    .m_110691_(false));

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            event.registerShader(
                    new ShaderInstance(event.getResourceProvider(),
                            new ResourceLocation("corruption", "item_glint"), DefaultVertexFormat.f_85812_),
                    shader -> itemGlintShader = shader);
        } catch (IOException e) {
            // 着色器加载失败时 glint 直接跳过，不影响游戏
            itemGlintShader = null;
            ModUtils.LOGGER.error("加载 item_glint 着色器失败", e);
        }
    }

    /** Null while the shader is not loaded, which tells callers to skip the glint pass. */
    public static RenderType getItemGlintRenderType() {
        return itemGlintShader == null ? null : ITEM_GLINT;
    }
}
