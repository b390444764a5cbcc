/*
 * Loads the mod for the client once for the class, then checks two client-facing views. The
 * creative tab's contents are built, then compared as a set and by size against every item
 * registered in the mod's namespace, and its first two entries are fixed. The JEI plugin is found
 * by its annotation and run against a fresh registration, and its sixteen info pages are checked
 * for their item and translation key.
 */
package com.sytadex;

import com.sytadex.compat.jei.CorruptionJeiPlugin;
import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.RegisterItem;
import com.sytadex.overworld.registry.RegisterTab;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.load.registration.RecipeRegistration;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// What the client shows of the mod's items: the creative tab and JEI's info pages.
@Tag("client")
class CreativeTabJeiTest {

    @BeforeAll
    static void load() {
        // Loaded once before all tests; both tests read the same registries.
        ModLoader.load(Corruption.class, Dist.CLIENT);
    }

    @Test
    void creativeTabListsEveryBlockAndItemOfTheModOnce() {
        // the client builds a tab's contents with its enabled features and registries
        CreativeModeTab tab = RegisterTab.EOD_TABLE_CREATIVE.get();
        // Contents must be built before they can be read; only the vanilla feature flag is enabled
        // and the registry access is empty.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(new FeatureFlagSet(Set.of("vanilla")), false,
                new RegistryAccess.ImmutableRegistryAccess(List.of())));
        List<Item> shown = tab.m_261235_().stream().map(ItemStack::m_41720_).toList();
        Set<Item> modItems = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals(Corruption.MODID)).collect(Collectors.toSet());
        // Set equality catches missing or extra items.
        assertEquals(modItems, new LinkedHashSet<>(shown));
        // The size check catches duplicates, since a repeated item makes the list longer than the
        // set.
        assertEquals(shown.size(), modItems.size());
        // the hand-written order comes first
        assertEquals(List.of(RegisterBlock.SPIRACLE_BLOCK.get().m_5456_(), RegisterBlock.SPREAD_DIRT.get().m_5456_()), shown.subList(0, 2));
    }

    @Test
    void jeiRegistersTheInfoPages() throws Exception {
        // JEI finds its plugins by the annotation and constructs them
        assertTrue(CorruptionJeiPlugin.class.isAnnotationPresent(JeiPlugin.class));
        IModPlugin plugin = CorruptionJeiPlugin.class.getDeclaredConstructor().newInstance();
        RecipeRegistration registration = new RecipeRegistration();
        plugin.registerRecipes(registration);

        // Exactly sixteen info pages are expected.
        assertEquals(16, registration.getIngredientInfos().size());
        for (RecipeRegistration.IngredientInfo<?> page : registration.getIngredientInfos()) {
            Item item = ((ItemStack) page.ingredients().get(0)).m_41720_();
            String key = ((TranslatableContents) page.description().get(0).m_214077_()).getKey();
            // Each key is built from the item's registry path, so an item with path x must use
            // jei.corruption.x.desc.
            assertEquals("jei.corruption." + ForgeRegistries.ITEMS.getKey(item).m_135815_() + ".desc", key);
        }
        // The infection bone's page must be registered first.
        assertEquals(RegisterItem.INFECTION_BONE.get(), ((ItemStack) registration.getIngredientInfos().get(0).ingredients().get(0)).m_41720_());
    }
}
