// Stand-in for net.minecraft.client.renderer.MultiBufferSource: hands out a vertex consumer per render type; its BufferSource ends a render type's batch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    // the game's batching source: it hands out buffers and draws a render type's batch when it is ended; here nothing is drawn
    class BufferSource implements MultiBufferSource {
        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return new VertexConsumer() { };
        }

        public void m_109912_(RenderType renderType) {
        }
    }
}
