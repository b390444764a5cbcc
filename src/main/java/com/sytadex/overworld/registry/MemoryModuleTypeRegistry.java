/*
 * Queues one memory module type, corruption:ai_state, that holds a BrainsState.BrainTree, through
 * a DeferredRegister on Forge's memory module registry.
 */
package com.sytadex.overworld.registry;

import com.sytadex.overworld.registry.entitis.ai.brains.BrainsState;

import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MemoryModuleTypeRegistry {
    public static final DeferredRegister<MemoryModuleType<?>> MEMORY_MODULES =
            DeferredRegister.create(ForgeRegistries.MEMORY_MODULE_TYPES, "corruption");

    public static final RegistryObject<MemoryModuleType<BrainsState.BrainTree>> AI_STATE =
            MEMORY_MODULES.register("ai_state", () -> new MemoryModuleType<>(Optional.empty()));
}
