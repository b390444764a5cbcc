/*
 * Spawns a short-lived box entity sized to a target's collision box, at the target's position. The
 * entity is handed to the level, which keeps it for the requested number of ticks.
 */
package com.sytadex.client.rend;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.population.skill.CuboidEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 在目标碰撞箱处闪现一个方框。服务端调用：生成一个 CuboidEntity，由 CuboidRenderer 在客户端绘制。
 */
public class HitboxCubeRenderer {

    /**
     * @param maxAge 方框存在的 tick 数
     */
    public static void spawnCube(LivingEntity target, int maxAge) {
        Level level = target.m_9236_();
        // It returns early when the level's f_46443_ flag is set, so the cube is only created
        // where that flag is false.
        if (level.f_46443_) return;
        // Creation can return null. In that case nothing is spawned.
        CuboidEntity cube = EntityTypeRegistry.CUBOID.get().m_20615_(level);
        if (cube == null) return;
        cube.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // The target's width is used for both horizontal sides, so the box has a square footprint
        // of width × width and the target's height.
        cube.setSize(target.m_20205_(), target.m_20206_(), target.m_20205_());
        cube.setMaxAge(maxAge);
        level.m_7967_(cube);
    }
}
