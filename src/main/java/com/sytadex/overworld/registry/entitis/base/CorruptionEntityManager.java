/*
 * Bookkeeping for corruption mob types. registerAll records a type's attribute supplier and queues
 * the type for rendering. The mod-bus attribute event then builds every recorded supplier and
 * hands it to the game, and registerRenderers binds each queued type to GeoBaseRender and empties
 * the queue. registerAll therefore has to run before those events fire. The class also keeps a
 * weak set of the entity instances passed to register.
 */
package com.sytadex.overworld.registry.entitis.base;

import com.sytadex.client.entity.render.GeoBaseRender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 腐化生物管理：登记实体类型的属性（在 EntityAttributeCreationEvent 交给游戏）和渲染器，
 * 并记录服务端存活的腐化生物。
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CorruptionEntityManager {

    /**
     * LinkedHashMap keeps registration order, and each supplier is invoked only when the attribute
     * event fires.
     */
    private static final Map<EntityType<? extends AbstractCorruptionEntity>, Supplier<AttributeSupplier.Builder>> ATTRIBUTES = new LinkedHashMap<>();
    /**
     * Filled before registerRenderers and cleared after it, as in CorruptionProjectileManager.
     */
    private static final List<EntityType<? extends AbstractCorruptionEntity>> RENDER_TYPES = new ArrayList<>();
    // 弱引用，实体被移除后自动消失
    private static final Set<AbstractCorruptionEntity> ENTITIES = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static <T extends AbstractCorruptionEntity> EntityType<T> registerAll(
            EntityType<T> type, Supplier<AttributeSupplier.Builder> attributes) {
        // Registering a type again replaces its attribute supplier but appends it to RENDER_TYPES
        // a second time.
        ATTRIBUTES.put(type, attributes);
        RENDER_TYPES.add(type);
        return type;
    }

    public static void register(AbstractCorruptionEntity entity) {
        ENTITIES.add(entity);
    }

    public static void clearAll() {
        // Empties only the tracked set and leaves the entities themselves alone.
        ENTITIES.clear();
    }

    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        ATTRIBUTES.forEach((type, attributes) -> event.put(type, attributes.get().m_22265_()));
    }

    @OnlyIn(Dist.CLIENT)
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        for (EntityType<? extends AbstractCorruptionEntity> type : RENDER_TYPES) {
            // The unchecked cast lets every queued type share the GeoBaseRender constructor
            // reference; the method has no subscriber annotation, so it runs only when something
            // calls it.
            event.registerEntityRenderer((EntityType<AbstractCorruptionEntity>) type, GeoBaseRender::new);
        }
        // Once cleared, a second call registers nothing.
        RENDER_TYPES.clear();
    }
}
