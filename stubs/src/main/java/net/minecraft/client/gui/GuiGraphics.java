// Stand-in for net.minecraft.client.gui.GuiGraphics: keeps the GUI width; fill and blit draw nothing.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int guiWidth;

    public GuiGraphics(int guiWidth) {
        this.guiWidth = guiWidth;
    }

    public int m_280182_() {
        return this.guiWidth;
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) { }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) { }
}
