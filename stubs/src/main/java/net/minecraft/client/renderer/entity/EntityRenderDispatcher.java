// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher: keeps the camera orientation handed to billboarded renders.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() {
        return this.cameraOrientation;
    }
}
