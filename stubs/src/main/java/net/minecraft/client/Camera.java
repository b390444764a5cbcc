// Stand-in for net.minecraft.client.Camera: keeps the viewing entity, position and rotation.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Entity entity;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private final Quaternionf rotation = new Quaternionf();

    public Entity m_90592_() {
        return this.entity;
    }

    public Vec3 m_90583_() {
        return this.position;
    }

    public Quaternionf m_253121_() {
        return this.rotation;
    }

    // set by a loader or test in place of the game's per-frame setup
    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
