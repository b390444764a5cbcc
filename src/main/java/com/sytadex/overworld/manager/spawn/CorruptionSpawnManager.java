/*
 * Wraps one lazily created CorruptionSpawnEventHandler and forwards config reloads and the entity
 * post-processor to it. Separately, it sets a ground spawn placement for every enabled spawn-group
 * rule whose entity id is registered. The static placement pass reads the config from
 * ConfigHelper.SpawnHolder and returns without doing anything if that read throws or gives null. A
 * static set makes sure each entity type gets its placement only once, even across repeated calls.
 */
package com.sytadex.overworld.manager.spawn;

import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.CorruptionSpawnConfig;
import com.sytadex.event.handler.CorruptionSpawnEventHandler;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

@Deprecated
public class CorruptionSpawnManager {
    private static CorruptionSpawnManager instance;
    private final CorruptionSpawnEventHandler delegate = new CorruptionSpawnEventHandler();

    private CorruptionSpawnManager() {}

    public static CorruptionSpawnManager getInstance() {
        // The first call creates the instance and every later call returns that same object, so
        // callers share one delegate.
        if (instance == null) instance = new CorruptionSpawnManager();
        return instance;
    }

    public CorruptionSpawnEventHandler getDelegate() {
        return delegate;
    }

    public void reloadConfig() {
        delegate.reloadConfig();
    }

    public void setEntityPostProcessor(Consumer<Entity> processor) {
        delegate.setEntityPostProcessor(processor);
    }

    /**
     * Lives for the whole class lifetime, so a second call to registerSpawnPlacements skips every
     * type already handled by an earlier call.
     */
    private static final Set<EntityType<?>> registeredPlacements = new HashSet<>();

    public static void registerSpawnPlacements() {
        CorruptionSpawnConfig config;
        try {
            config = ConfigHelper.SpawnHolder.getConfig();
        } catch (Exception e) {
            return;
        }
        if (config == null) return;
        // Rules are handled in config order; only the first rule that reaches a given type
        // triggers its placement.
        for (CorruptionSpawnConfig.SpawnGroupEntry rule : config.spawnGroups) {
            if (!rule.enabled)
                continue;

            // A rule whose id is not registered is skipped. A malformed id string throws from
            // ResourceLocation and is not caught here.
            ResourceLocation id = new ResourceLocation(rule.entityId);
            if (!ForgeRegistries.ENTITY_TYPES.containsKey(id))
                continue;
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);

            // add returns false when the type is already present, so two rules naming the same
            // entity, or a repeated call, register its placement once.
            if (!registeredPlacements.add(type))
                continue;

            SpawnPlacements.m_21754_(
                    (EntityType<Mob>) type,
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Mob::m_217057_
            );
        }
    }
}
