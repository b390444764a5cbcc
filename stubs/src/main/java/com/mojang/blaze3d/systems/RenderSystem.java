// Stand-in for com.mojang.blaze3d.systems.RenderSystem: GL state calls do nothing; keeps a projection matrix.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class RenderSystem {
    private static final Matrix4f projectionMatrix = new Matrix4f();

    public static void enableBlend() { }

    public static void disableBlend() { }

    public static void defaultBlendFunc() { }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) { }

    public static void enableCull() { }

    public static void disableCull() { }

    public static void depthMask(boolean flag) { }

    public static void lineWidth(float width) { }

    public static void setShader(Supplier<ShaderInstance> shader) { }

    /**
     * The game's version returns the last projection that was set; this matrix stays identity.
     */
    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }
}
