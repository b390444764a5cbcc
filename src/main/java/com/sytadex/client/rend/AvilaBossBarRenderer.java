/*
 * Draws a boss health bar for an AvilaEntity at the top of the screen after each GUI render. The
 * handler picks one Avila, the one under the crosshair or else the nearest living one within
 * BAR_RANGE, and turns its current and maximum health into a fraction. renderBossBar then fills
 * the inner strip with a solid color, pink normally and red in phase two, and draws the framed PNG
 * over it. Nothing is drawn outside a world, while the GUI is hidden, or when no living Avila is
 * found.
 */
package com.sytadex.client.rend;

import com.sytadex.overworld.registry.entitis.population.king.messager.AvilaEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus for the client distribution only, so the static handler is
 * found without manual registration and never runs on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class AvilaBossBarRenderer {

    /**
     * The PNG is the frame only; the health fill is a plain rectangle drawn beneath it.
     */
    private static final ResourceLocation HEALTH_AVILA_TEXTURE =
            new ResourceLocation("corruption", "textures/gui/health_avila.png");

    // PNG layout
    private static final int TEX_WIDTH = 182;
    /**
     * These sizes are passed both as the drawn region and as the full texture size, so the PNG is
     * drawn at 1:1 scale from its top-left corner.
     */
    private static final int TEX_HEIGHT = 32;

    // Inner fill bar (inside the frame)
    private static final int FILL_X1 = 2;
    /**
     * Used as an exclusive right edge: FILL_X1 + FILL_WIDTH lands on 181, giving 179 fillable
     * pixels.
     */
    private static final int FILL_X2 = 181;
    /**
     * With bottom 23 the fill strip is 5 pixels tall, offset from the bar's top.
     */
    private static final int FILL_Y_TOP = 18;
    private static final int FILL_Y_BOTTOM = 23;
    private static final int FILL_WIDTH = FILL_X2 - FILL_X1; // 179

    // Colors
    private static final int PINK_ARGB = 0xFFFF69B4; // normal
    private static final int RED_ARGB  = 0xFFFF0000; // phase two

    // How far to scan for Avila if we aren't directly looking at it
    private static final float BAR_RANGE = 30.0F;

    /**
     * Runs after the whole GUI has rendered, so the bar appears on top of the other HUD elements.
     */
    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();

        // Render only while in a world
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (mc.f_91066_.f_92062_) return; // hide while the GUI is hidden

        AvilaEntity avila = findTargetAvila(mc);
        // The second check matters because the looked-at or cached entity may have just died; a
        // dead Avila shows no bar.
        if (avila == null || !avila.m_6084_()) return;

        float maxHp = avila.m_21233_();
        float hp = avila.m_21223_();
        // Not clamped here; renderBossBar clamps it. If maxHp were 0 the result would be NaN,
        // which survives the clamp and casts to a fill width of 0, so only the empty frame is
        // drawn.
        float percent = hp / maxHp;

        // Any phase other than TWO uses the pink fill.
        boolean rage = avila.getPhase() == AvilaEntity.Phase.TWO;

        renderBossBar(event.getGuiGraphics(), percent, rage);
    }

    /**
     * Prefers the entity under the crosshair, so that Avila wins even when another is closer; only
     * when none is targeted does it search the surrounding area.
     */
    private static AvilaEntity findTargetAvila(Minecraft mc) {
        // 1) If the player is looking at Avila, use it
        if (mc.f_91077_ instanceof EntityHitResult entityHit) {
            // A targeted entity that is not an Avila or fails m_6084_ falls through to the area
            // search rather than returning null.
            if (entityHit.m_82443_() instanceof AvilaEntity avila && avila.m_6084_()) {
                return avila;
            }
        }

        // 2) Otherwise find the closest living Avila nearby
        if (mc.f_91074_ == null) return null;
        // The search box is the player's m_20191_ box passed through m_82400_ with BAR_RANGE, 30.
        AABB range = mc.f_91074_.m_20191_().m_82400_(BAR_RANGE);
        // The filter keeps only entities passing m_6084_, so the list can be empty even when Avila
        // entities are in range.
        List<AvilaEntity> avilas = mc.f_91073_.m_6443_(AvilaEntity.class, range, e -> e.m_6084_());
        if (avilas.isEmpty()) return null;

        // Sorted ascending by m_20280_ against the player, so get(0) is the one with the smallest
        // value; ties keep list order.
        avilas.sort((a, b) -> Double.compare(a.m_20280_(mc.f_91074_), b.m_20280_(mc.f_91074_)));
        return avilas.get(0);
    }

    private static void renderBossBar(GuiGraphics guiGraphics, float healthPercent, boolean angry) {
        // Clamps to 0..1 so overhealed or negative values cannot draw past the frame, e.g. 1.3
        // becomes 1 and -0.2 becomes 0.
        float percent = Math.max(0.0F, Math.min(1.0F, healthPercent));

        int screenWidth = guiGraphics.m_280182_();
        // Centers the 182-wide frame horizontally, e.g. a 480-wide screen gives (480 - 182) / 2 =
        // 149.
        int barX = (screenWidth - TEX_WIDTH) / 2;

        // Fixed 12 pixels from the top, independent of screen height.
        int barY = 12;

        // Inner fill only
        int fillPixelWidth = (int) (FILL_WIDTH * percent);
        int fillColor = angry ? RED_ARGB : PINK_ARGB;

        // A zero-width fill is skipped, leaving an empty frame at 0 health.
        if (fillPixelWidth > 0) {
            guiGraphics.m_280509_(
                    barX + FILL_X1, barY + FILL_Y_TOP,
                    barX + FILL_X1 + fillPixelWidth, barY + FILL_Y_BOTTOM,
                    fillColor
            );
        }

        // Draw the frame PNG centered
        RenderSystem.enableBlend();
        // Drawn after the fill, so the frame covers the fill's edges; reversing the order would
        // paint the solid color over the frame.
        guiGraphics.m_280163_(
                HEALTH_AVILA_TEXTURE,
                barX, barY,
                0.0F, 0.0F,
                TEX_WIDTH, TEX_HEIGHT,
                TEX_WIDTH, TEX_HEIGHT
        );
        // Blending is switched off again right after the frame, so later GUI drawing does not
        // inherit this state.
        RenderSystem.disableBlend();
    }
}
