package com.sytadex;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.GorePacket;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterItem;
import com.sytadex.utils.HitType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ModLoadTest {

    @BeforeAll
    static void load() {
        ModLoader.load(Corruption.class, Dist.DEDICATED_SERVER);
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation(Corruption.MODID, path);
    }

    @Test
    void everyRegistryHoldsTheModsEntries() {
        ForgeRegistries.BLOCKS.getValues().stream().filter(b -> ForgeRegistries.BLOCKS.getKey(b).m_135827_().equals("corruption"))
                .forEach(block -> assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(block))));
        assertNotNull(ForgeRegistries.BLOCKS.getValue(id("spread_dirt")));
        assertEquals(21, ForgeRegistries.ITEMS.getValues().stream().filter(i -> i instanceof ForgeSpawnEggItem).count());
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id("bleeding")));
        assertEquals(RegisterItem.HARD_FRAGMENTS.get(), ForgeRegistries.ITEMS.getValue(id("hard_fragments")));
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(id("avila")));
    }

    @Test
    void everyMobTypeHasItsAttributes() {
        for (RegistryObject<EntityType<?>> entry : EntityTypeRegistry.ENTITY_TYPES.getEntries()) {
            EntityType<?> type = entry.get();
            if (type.m_20674_() == net.minecraft.world.entity.MobCategory.MONSTER) {
                assertTrue(DefaultAttributes.m_22301_(type), entry.getId() + " has no attributes");
            }
        }
    }

    @Test
    void commonSetupRegisteredEveryPacket() {
        // an unregistered message type fails on send
        assertDoesNotThrow(() -> NetworkHelper.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new GorePacket(1, 1, HitType.MELEE, 0, 0, 0, 0, 0, 0, 0f)));
    }
}
