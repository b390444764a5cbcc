/*
 * Registers the fleshbed block entity type, bound to the fleshbed block.
 */
package com.sytadex.overworld.registry;

import com.sytadex.overworld.registry.block.FleshbedBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RegisterBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "corruption");

    /**
     * The block is fetched inside the supplier, so it resolves at registration time after blocks
     * exist rather than when this class loads.
     */
    public static final RegistryObject<BlockEntityType<FleshbedBlockEntity>> FLESHBED = BLOCK_ENTITIES.register("fleshbed",
            () -> BlockEntityType.Builder.m_155273_(FleshbedBlockEntity::new, RegisterBlock.FLESHBED_BLOCK.get()).m_58966_(null));
}
