/*
 * Starts one dedicated server for the class on a temporary game folder and stops it at the end.
 * The registry test walks each of the mod's deferred registers, requiring it to be non-empty with
 * every entry present. It then checks the biome modifier codec and the creative tab by id, a
 * BlockItem for each mod block, the spawn-egg count and one named entity. The setup test checks a
 * spread rule, a spawn placement and that a network message can be sent.
 */
package com.sytadex;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.GorePacket;
import com.sytadex.overworld.manager.SpreadRuleManager;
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
import com.sytadex.utils.HitType;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

// The mod loaded as the console does (Main.startServer) fills every registry and runs its common setup.
class ModLoadTest {
    /**
     * Static so the single shared server runs on one folder for the whole class.
     */
    @TempDir
    static Path gameDir;
    static MinecraftServer server;

    @BeforeAll
    static void start() {
        // Started once before any test; both tests read the state it leaves.
        server = Main.startServer(Corruption.class, Dist.DEDICATED_SERVER, gameDir);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(Corruption.MODID, path);
    }

    @Test
    void everyRegistryHoldsTheModsEntries() {
        for (DeferredRegister<?> register : List.of(RegisterBlock.BLOCKS, RegisterItem.ITEMS, RegisterEffect.EFFECTS, SoundEventRegistry.SOUND_EVENTS,
                EntityTypeRegistry.ENTITY_TYPES, RegisterParticles.PARTICLE_TYPES, MemoryModuleTypeRegistry.MEMORY_MODULES,
                RegisterBlockEntities.BLOCK_ENTITIES, RegisterTab.CREATIVE_MODE_TABS)) {
            // An empty register would pass the per-entry check trivially, so emptiness is rejected
            // first.
            assertFalse(register.getEntries().isEmpty());
            // The message names the entry that failed to register.
            register.getEntries().forEach(entry -> assertTrue(entry.isPresent(), entry.getId() + " not registered"));
        }
        // assertSame requires the registered value to be the very codec instance, not just an
        // equal one.
        assertSame(ConfigDrivenSpawnModifier.CODEC, RegistryManager.getOrCreate(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS).getValue(id("config_driven_spawns")));
        assertSame(RegisterTab.EOD_TABLE_CREATIVE.get(), RegistryManager.getOrCreate(Registries.f_279569_).getValue(id("corruption_table")));
        // Every block in the corruption namespace must have an item under the same id, and that
        // item must be a BlockItem.
        ForgeRegistries.BLOCKS.getValues().stream().filter(b -> ForgeRegistries.BLOCKS.getKey(b).m_135827_().equals("corruption"))
                .forEach(block -> assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(block))));
        // Counts every Forge spawn egg in the item registry, whatever its namespace.
        assertEquals(21, ForgeRegistries.ITEMS.getValues().stream().filter(i -> i instanceof ForgeSpawnEggItem).count());
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(id("avila")));
    }

    @Test
    void commonSetupRan() {
        // Setup must have registered a spread rule for this block's default state.
        assertTrue(SpreadRuleManager.exists(Blocks.f_50493_.m_49966_()));
        // This entity type must be placed on the ground.
        assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.m_21752_(EntityTypeRegistry.ORIGINAL_BUG.get()));
        // the messages are registered (an unregistered type fails on send)
        assertDoesNotThrow(() -> NetworkHelper.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new GorePacket(1, 1, HitType.MELEE, 0, 0, 0, 0, 0, 0, 0f)));
    }
}
