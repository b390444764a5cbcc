// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder: remembers the mode and format it was begun with; vertices are dropped.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;

    /**
     * Beginning twice throws no "already building" error as the game's builder does.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    public RenderedBuffer m_231175_() {
        RenderedBuffer rendered = new RenderedBuffer(this.mode, this.format);
        this.mode = null;
        this.format = null;
        return rendered;
    }

    public static class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final VertexFormat format;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format) {
            this.mode = mode;
            this.format = format;
        }
    }
}
