/*
 * Hooks three points of ItemRenderer.render: at its head ItemRenderManager applies wrap transforms
 * and renders attached effects, just before render pops its pose a glint pass redraws the model's
 * quads through a shared shader set up from the stack's GlintEffectProfile, and at its return the
 * wrap transforms captured at the head are restored. The appliedWrapHelpers field is the only
 * state carried between hooks, so each head call must be matched by its return before the next
 * render begins on the same renderer.
 */
package com.sytadex.mixin;

import com.sytadex.client.rend.AbstractItemRenderHelper;
import com.sytadex.client.rend.CorruptionShaders;
import com.sytadex.client.rend.ItemRenderManager;
import com.sytadex.client.rend.glint.GlintEffectProfile;
import com.sytadex.client.rend.glint.GlintRenderManager;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {

    /**
     * Helpers returned by applyWrapTransforms for the render call in progress; null means there is
     * nothing to restore.
     */
    private List<AbstractItemRenderHelper> appliedWrapHelpers = null;

    /**
     * Running at HEAD puts the wrap transforms on poseStack before render pushes its own pose, so
     * the item and its attached effects are drawn under them.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void onRenderItem(ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay,
            BakedModel model, CallbackInfo ci) {
        
        // At the beginning, capture any wrap transforms and queue attached effects
        appliedWrapHelpers = ItemRenderManager.getInstance().applyWrapTransforms(
                poseStack, stack, context, buffer, combinedLight, combinedOverlay);
        
        // Queue attached effects to render with the item
        ItemRenderManager.getInstance().renderAttachedEffects(
                poseStack, stack, context, buffer, combinedLight, combinedOverlay);
    }

    /**
     * Runs before each return in render and undoes only what the head hook applied.
     */
    @Inject(method = "render", at = @At("RETURN"))
    private void onRenderItemReturn(ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay,
            BakedModel model, CallbackInfo ci) {

        // At the end, restore the transforms
        if (appliedWrapHelpers != null) {
            ItemRenderManager.getInstance().restoreWrapTransforms(poseStack, appliedWrapHelpers);
            // Cleared so a later return with no matching head capture cannot restore the same
            // helpers twice.
            appliedWrapHelpers = null;
        }
    }

    /**
     * Runs before render pops its pose, so the glint quads get the display transform and offset
     * that the item's own quads were drawn with.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;popPose()V"))
    private void onRenderItemPopPose(ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay,
            BakedModel model, CallbackInfo ci) {

        // Render glint pass
        renderGlintPass(stack, context, poseStack, buffer, combinedLight, combinedOverlay, model);
    }

    /**
     * Redraws the quads the model returns for a null side into the glint render type after
     * uploading every glint uniform from the profile. It returns early, drawing nothing, when the
     * stack has no profile, the profile rejects this display context, the shader or render type is
     * unavailable, or the model's block-light flag is set.
     */
    private static void renderGlintPass(
            ItemStack stack,
            ItemDisplayContext context,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int combinedLight,
            int combinedOverlay,
            BakedModel model) {

        GlintEffectProfile profile = GlintRenderManager.getProfile(stack);
        if (profile == null || !profile.shouldRender(context))
            return;

        ShaderInstance shader = CorruptionShaders.itemGlintShader;
        RenderType glintType = CorruptionShaders.getItemGlintRenderType();
        if (shader == null || glintType == null)
            return;

        // Skip if model uses block light
        if (model.m_7521_())
            return; // usesBlockLight()

        // Set all shader uniforms from profile
        shader.m_173356_("GlintColor").m_5805_(
                profile.getRed(), profile.getGreen(), profile.getBlue(), profile.getAlpha());
        shader.m_173356_("SecondaryColor").m_5805_(
                profile.getSecondaryRed(), profile.getSecondaryGreen(),
                profile.getSecondaryBlue(), profile.getSecondaryAlpha());
        shader.m_173356_("ColorMode").m_5985_(profile.getColorMode().shaderValue);
        shader.m_173356_("GlintSpeed").m_5985_(profile.getSpeed());
        shader.m_173356_("GlintIntensity").m_5985_(profile.getIntensity());
        shader.m_173356_("BloomStrength").m_5985_(profile.getBloomStrength());
        shader.m_173356_("BloomRadius").m_5985_(profile.getBloomRadius());

        // All MAX_PALETTE slots are written on each call, not just PaletteSize of them, so no slot
        // keeps a value left by a previous item's profile on the shared shader.
        shader.m_173356_("PaletteSize").m_5985_(profile.getPaletteSize());
        for (int i = 0; i < GlintEffectProfile.MAX_PALETTE; i++) {
            shader.m_173356_("PaletteColor" + i).m_5805_(
                    profile.getPaletteR(i), profile.getPaletteG(i), profile.getPaletteB(i), profile.getPaletteA(i));
        }

        // Time is seconds modulo 10,000: 12,345,678 ms becomes 2,345,678 ms, then 2345.678.
        // Staying below 10,000,000 ms keeps every millisecond step representable in a float, whose
        // 24-bit mantissa holds integers up to about 16.7 million.
        shader.m_173356_("Time").m_5985_((System.currentTimeMillis() % 10000000L) / 1000f);

        // Get vertex consumer for glint layer
        VertexConsumer consumer = buffer.m_6299_(glintType);

        // Render quads using same model the game already fetched
        RandomSource random = RandomSource.m_216327_();
        List<BakedQuad> quads = model.m_213637_(null, null, random);

        for (BakedQuad quad : quads) {
            consumer.m_85987_(poseStack.m_85850_(), quad, 1f, 1f, 1f, combinedLight, combinedOverlay);
        }

        // The uniforms live on the one shared shader, so this item's batch is drawn now, before
        // the next item's profile overwrites them.
        if (buffer instanceof MultiBufferSource.BufferSource source)
            source.m_109912_(glintType);
    }
}
