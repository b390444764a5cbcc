/*
 * Bootstraps the mod: the constructor attaches each deferred register and a biome modifier codec
 * to the mod event bus, subscribes the node and spawn handlers on the Forge game bus, and hooks a
 * common setup step. Registration has to happen here so entries exist before Forge fires its
 * registry events; setup then queues manager loading from config.
 */
package com.sytadex;

import com.sytadex.config.ConfigHelper;
import com.sytadex.event.handler.CorruptionSpawnEventHandler;
import com.sytadex.event.handler.NodeEventHandler;
import com.sytadex.network.NetworkHelper;
import com.sytadex.overworld.manager.AssimilationMapManager;
import com.sytadex.overworld.manager.BearerManager;
import com.sytadex.overworld.manager.SpreadRuleManager;
import com.sytadex.overworld.manager.spawn.CorruptionSpawnManager;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.MemoryModuleTypeRegistry;
import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.RegisterBlockEntities;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterItem;
import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.overworld.registry.RegisterTab;
import com.sytadex.overworld.registry.SoundEventRegistry;
import com.sytadex.overworld.registry.world.ConfigDrivenSpawnModifier;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod("corruption")
public class Corruption {

    public static final String MODID = "corruption";

    public static final Logger LOGGER = LogUtils.getLogger();

    private static final DeferredRegister<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
        DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, MODID);

    public Corruption() {


        // Registries and lifecycle listeners use the mod bus; the gameplay handlers below go to
        // MinecraftForge.EVENT_BUS instead.
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        RegisterTab.CREATIVE_MODE_TABS.register(modEventBus);
        RegisterBlock.BLOCKS.register(modEventBus);
        RegisterItem.ITEMS.register(modEventBus);
        RegisterEffect.EFFECTS.register(modEventBus);
        SoundEventRegistry.SOUND_EVENTS.register(modEventBus);
        EntityTypeRegistry.ENTITY_TYPES.register(modEventBus);
        RegisterParticles.PARTICLE_TYPES.register(modEventBus);
        MemoryModuleTypeRegistry.MEMORY_MODULES.register(modEventBus);
        RegisterBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        BIOME_MODIFIER_SERIALIZERS.register(modEventBus);

        // Adding the codec after attaching the register still works, since entries are created
        // only when the registry event fires; the id becomes corruption:config_driven_spawns.
        BIOME_MODIFIER_SERIALIZERS.register("config_driven_spawns", () -> ConfigDrivenSpawnModifier.CODEC);

        modEventBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(new NodeEventHandler());
        MinecraftForge.EVENT_BUS.register(new CorruptionSpawnEventHandler());

        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers each task to the main thread after the parallel setup work, so
        // manager loading does not run on loader threads.
        event.enqueueWork(AssimilationMapManager.getInstance()::loadFromConfig);
        event.enqueueWork(BearerManager.getInstance()::registryEvolution);
        event.enqueueWork(SpreadRuleManager::init);


        event.enqueueWork(CorruptionSpawnManager::registerSpawnPlacements);


        // These two calls run at once inside the event rather than being queued, so they can
        // finish before the enqueued tasks above.
        NetworkHelper.register();
        ConfigHelper.registry();
    }


}
