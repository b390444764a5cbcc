// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer: every vertex call is accepted and draws nothing.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /**
     * Minecraft leaves these methods abstract for real buffers to store; here each default records
     * nothing and returns this.
     */
    default VertexConsumer m_5483_(double x, double y, double z) { return this; }

    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }

    default VertexConsumer m_7421_(float u, float v) { return this; }

    default VertexConsumer m_85969_(int packedLight) { return this; }

    default VertexConsumer m_5601_(float x, float y, float z) { return this; }

    default void m_5752_() { }

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return this.m_5483_(v.x(), v.y(), v.z());
    }

    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, int packedLight, int packedOverlay) { }
}
