/*
 * Collects projectile entity types as they are registered, then binds each one to a renderer on
 * the client renderer event. Types whose entities implement IAutoRenderableProjectile get
 * GeoProjectileRenderer, and all others get SkillProjectileRenderer. Both register methods return
 * their argument unchanged, so they can wrap a registration expression. Types must be collected
 * before the event fires; each list is cleared after use, so types added later get no renderer.
 */
package com.sytadex.overworld.registry.entitis.base;

import com.sytadex.client.entity.IAutoRenderableProjectile;
import com.sytadex.client.entity.render.GeoProjectileRenderer;
import com.sytadex.client.entity.render.SkillProjectileRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class CorruptionProjectileManager {

    private static final List<EntityType<? extends Entity>> RENDER_TYPES = new ArrayList<>();
    private static final List<EntityType<? extends Entity>> SIMPLE_RENDER_TYPES = new ArrayList<>();

    /**
     * The intersection bound keeps entity types that are not auto-renderable out of the GeckoLib
     * renderer path.
     */
    public static <T extends Entity & IAutoRenderableProjectile> EntityType<T> registerProjectile(
            EntityType<T> type) {
        RENDER_TYPES.add(type);
        return type;
    }

    public static <T extends Entity> EntityType<T> registerSimpleProjectile(
            EntityType<T> type) {
        SIMPLE_RENDER_TYPES.add(type);
        return type;
    }

    @OnlyIn(Dist.CLIENT)
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        for (EntityType<? extends Entity> type : RENDER_TYPES) {
            // Only types registered through registerProjectile end up here.
            doRegisterRenderer(event, (EntityType) type);
        }
        RENDER_TYPES.clear();
        for (EntityType<? extends Entity> type : SIMPLE_RENDER_TYPES) {
            // Unchecked cast; SkillProjectileRenderer::new is accepted for any entity type here.
            event.registerEntityRenderer((EntityType<Entity>) type, SkillProjectileRenderer::new);
        }
        SIMPLE_RENDER_TYPES.clear();
    }

    /**
     * The bound here lets GeoProjectileRenderer::new type-check, and the raw cast at the call site
     * satisfies it.
     */
    private static <T extends Entity & IAutoRenderableProjectile> void doRegisterRenderer(
            EntityRenderersEvent.RegisterRenderers event, EntityType<T> type) {
        event.registerEntityRenderer(type, GeoProjectileRenderer::new);
    }
}
