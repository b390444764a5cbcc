// Stand-in for net.minecraft.client.renderer.GameRenderer: holds the main camera; no shaders are loaded, so the shader getters give null.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() {
        return this.mainCamera;
    }

    public static ShaderInstance m_172811_() {
        return null;
    }

    public static ShaderInstance m_172814_() {
        return null;
    }

    public static ShaderInstance m_172757_() {
        return null;
    }
}
