/*
 * Registers all items on one DeferredRegister. First comes a BlockItem for every entry already in
 * RegisterBlock.BLOCKS, then materials, tools, seven sin items and spawn eggs. Small helpers wrap
 * the common shapes, passing biomass to InfectionItem, an enum constant to SevenSinsItem, and an
 * entity supplier with two colours to ForgeSpawnEggItem. Because static initialisers run in
 * textual order, the block items are queued ahead of every item declared below.
 */
package com.sytadex.overworld.registry;

import com.sytadex.api.ISevenSins.SevenSins;
import com.sytadex.overworld.registry.item.BaseSyringeItem;
import com.sytadex.overworld.registry.item.BloodyConcentrateSyringeItem;
import com.sytadex.overworld.registry.item.CrudeAxeItem;
import com.sytadex.overworld.registry.item.CrudePickaxeItem;
import com.sytadex.overworld.registry.item.CrudeShovelItem;
import com.sytadex.overworld.registry.item.CrudeSwordItem;
import com.sytadex.overworld.registry.item.DebugItem;
import com.sytadex.overworld.registry.item.InfectionItem;
import com.sytadex.overworld.registry.item.KingBigSwordItem;
import com.sytadex.overworld.registry.item.PoisonedSaberItem;
import com.sytadex.overworld.registry.item.SevenSinsItem;
import com.sytadex.overworld.registry.item.file.File;
import com.sytadex.overworld.registry.item.file.FileFolder;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RegisterItem {
    /**
     * Has to be declared before the static block and the fields, which all register into it while
     * the class initialises.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "corruption");

    // 每个方块一个同名的 BlockItem（创造栏和 JEI 通过方块取物品）
    static {
        // Reading RegisterBlock.BLOCKS initialises RegisterBlock first, so every block field there
        // is already queued; a block added to BLOCKS after this point would get no item. The item
        // id is taken from the block's id, and block.get() sits in the supplier so the block
        // resolves only when items register.
        RegisterBlock.BLOCKS.getEntries().forEach(block ->
                ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties())));
    }

    // ---- 材料：感染物品可以为肉床提供生物质 ----
    public static final RegistryObject<Item> LIVE_MEAT = infection("live_meat", 10);
    public static final RegistryObject<Item> HOST_MEAT = infection("host_meat", 10);
    public static final RegistryObject<Item> HOST_TOOTH = infection("host_tooth", 5);
    public static final RegistryObject<Item> HOST_CARAPACE = infection("host_carapace", 15);
    public static final RegistryObject<Item> INFECTION_BONE = infection("infection_bone", 5);
    public static final RegistryObject<Item> DEGENERATE_HEART = infection("degenerate_heart", 50);
    public static final RegistryObject<Item> ACID_SAC = infection("acid_sac", 15);
    public static final RegistryObject<Item> LONG_ARM_BEAST_HEAD = infection("long_arm_beast_head", 40);
    public static final RegistryObject<Item> LONG_ARM_BEAST_TOOTH = infection("long_arm_beast_tooth", 20);
    /**
     * Plain items with default properties and no behaviour of their own in this class.
     */
    public static final RegistryObject<Item> HARD_FRAGMENTS = item("hard_fragments");
    public static final RegistryObject<Item> CHITIN_POLYMER = item("chitin_polymer");
    public static final RegistryObject<Item> ACID_BOMB = item("acid_bomb");
    public static final RegistryObject<Item> ACID_BALL = item("acid_ball");
    public static final RegistryObject<Item> KING_SHELL = item("king_shell");
    public static final RegistryObject<Item> KING_HEARTHSTONE = item("king_hearthstone");
    public static final RegistryObject<Item> KING_FIBER = item("king_fiber");
    public static final RegistryObject<Item> KING_BONE = item("king_bone");

    // ---- 工具与道具 ----
    public static final RegistryObject<Item> SYRINGE = ITEMS.register("syringe",
            () -> new BaseSyringeItem(new Item.Properties()) {});
    public static final RegistryObject<Item> SYRINGE_BLOODY_CONCENTRATE = ITEMS.register("syringe_bloody_concentrate",
            () -> new BloodyConcentrateSyringeItem(new Item.Properties()));
    public static final RegistryObject<Item> VICE_TEMPLATE = item("vice_template");
    /**
     * The seven sin items share SevenSinsItem and differ only by the SevenSins constant passed in.
     */
    public static final RegistryObject<Item> ENVY = sin("envy", SevenSins.ENVY);
    public static final RegistryObject<Item> GLUTTONY = sin("gluttony", SevenSins.GLUTTONY);
    public static final RegistryObject<Item> GREED = sin("greed", SevenSins.GREED);
    public static final RegistryObject<Item> LUST = sin("lust", SevenSins.LUST);
    public static final RegistryObject<Item> PRIDE = sin("pride", SevenSins.PRIDE);
    public static final RegistryObject<Item> SLOTH = sin("sloth", SevenSins.SLOTH);
    public static final RegistryObject<Item> WRATH = sin("wrath", SevenSins.WRATH);
    /**
     * Weapon and tool classes with no-argument constructors set up their own properties.
     */
    public static final RegistryObject<Item> POISONED_SABER = ITEMS.register("poisoned_saber", PoisonedSaberItem::new);
    public static final RegistryObject<Item> CRUDE_SWORD = ITEMS.register("crude_sword", CrudeSwordItem::new);
    public static final RegistryObject<Item> CRUDE_PICKAXE = ITEMS.register("crude_pickaxe", CrudePickaxeItem::new);
    public static final RegistryObject<Item> CRUDE_AXE = ITEMS.register("crude_axe", CrudeAxeItem::new);
    public static final RegistryObject<Item> CRUDE_SHOVEL = ITEMS.register("crude_shovel", CrudeShovelItem::new);
    /**
     * A HoeItem on the Tiers constant with -2 attack damage and -1.0 attack speed modifiers;
     * besides the bow, it is the only tool here built straight from a vanilla class.
     */
    public static final RegistryObject<Item> CRUDE_HOE = ITEMS.register("crude_hoe",
            () -> new HoeItem(Tiers.f_43321_, -2, -1.0f, new Item.Properties()));
    public static final RegistryObject<Item> KING_BIG_SWORD = ITEMS.register("king_big_sword", KingBigSwordItem::new);
    public static final RegistryObject<Item> RED_DWARF_BOW = ITEMS.register("red_dwarf_bow", () -> new BowItem(new Item.Properties()));
    /**
     * The four chips are plain items, told apart here only by id.
     */
    public static final RegistryObject<Item> CHIP_NULL = item("chip_null");
    public static final RegistryObject<Item> CHIP_SCAN = item("chip_scan");
    public static final RegistryObject<Item> CHIP_EXTRACT = item("chip_extract");
    public static final RegistryObject<Item> CHIP_ENHANCED = item("chip_enhanced");
    /**
     * File and FileFolder are the mod's own classes from item.file, not java.io.File.
     */
    public static final RegistryObject<Item> FILE = ITEMS.register("file", () -> new File(new Item.Properties()));
    public static final RegistryObject<Item> FILE_FOLDER = ITEMS.register("file_folder", () -> new FileFolder(new Item.Properties()));
    public static final RegistryObject<Item> DEBUG_ITEM = ITEMS.register("debug_item", () -> new DebugItem(new Item.Properties()));

    // ---- 刷怪蛋：宿主暗红，突变体土黄，重组者紫，其他暗绿 ----
    public static final RegistryObject<Item> INFECTION_BAT_SPAWN_EGG = egg("infection_bat", EntityTypeRegistry.INFECTION_BAT, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_CHICKEN_SPAWN_EGG = egg("infection_chicken", EntityTypeRegistry.INFECTION_CHICKEN, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_WOLF_SPAWN_EGG = egg("infection_wolf", EntityTypeRegistry.INFECTION_WOLF, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_PIG_SPAWN_EGG = egg("infection_pig", EntityTypeRegistry.INFECTION_PIG, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_SHEEP_SPAWN_EGG = egg("infection_sheep", EntityTypeRegistry.INFECTION_SHEEP, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_COW_SPAWN_EGG = egg("infection_cow", EntityTypeRegistry.INFECTION_COW, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_ZOMBIE_SPAWN_EGG = egg("infection_zombie", EntityTypeRegistry.INFECTION_ZOMBIE, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_VILLAGER_SPAWN_EGG = egg("infection_villager", EntityTypeRegistry.INFECTION_VILLAGER, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_PLAYER_SPAWN_EGG = egg("infection_player", EntityTypeRegistry.INFECTION_PLAYER, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> INFECTION_SKELETON_SPAWN_EGG = egg("infection_skeleton", EntityTypeRegistry.INFECTION_SKELETON, 0x5A1A1A, 0xB03030);
    public static final RegistryObject<Item> DEGENERATE_PIG_SPAWN_EGG = egg("degenerate_pig", EntityTypeRegistry.DEGENERATE_PIG, 0x6B5A2A, 0xC8A050);
    public static final RegistryObject<Item> DEGENERATE_COW_SPAWN_EGG = egg("degenerate_cow", EntityTypeRegistry.DEGENERATE_COW, 0x6B5A2A, 0xC8A050);
    public static final RegistryObject<Item> DEGENERATE_ZOMBIE_SPAWN_EGG = egg("degenerate_zombie", EntityTypeRegistry.DEGENERATE_ZOMBIE, 0x6B5A2A, 0xC8A050);
    public static final RegistryObject<Item> DEGENERATE_VILLAGER_SPAWN_EGG = egg("degenerate_villager", EntityTypeRegistry.DEGENERATE_VILLAGER, 0x6B5A2A, 0xC8A050);
    public static final RegistryObject<Item> GROVELER_SPAWN_EGG = egg("groveler", EntityTypeRegistry.GROVELER, 0x2A3A2A, 0x6A8A5A);
    public static final RegistryObject<Item> LONG_ARM_BEAST_SPAWN_EGG = egg("long_arm_beast", EntityTypeRegistry.LONG_ARM_BEAST, 0x3A1A4A, 0x8A4AA0);
    public static final RegistryObject<Item> SHOCKER_SPAWN_EGG = egg("shocker", EntityTypeRegistry.SHOCKER, 0x3A1A4A, 0x8A4AA0);
    public static final RegistryObject<Item> BEARER_SPAWN_EGG = egg("bearer", EntityTypeRegistry.BEARER, 0x3A1A4A, 0x8A4AA0);
    public static final RegistryObject<Item> ATTACKER_SPAWN_EGG = egg("attacker", EntityTypeRegistry.ATTACKER, 0x3A1A4A, 0x8A4AA0);
    public static final RegistryObject<Item> HUMUS_COLUMN_SPAWN_EGG = egg("humus_column", EntityTypeRegistry.HUMUS_COLUMN, 0x2A3A2A, 0x6A8A5A);
    public static final RegistryObject<Item> SUMMONING_PILLAR_SPAWN_EGG = egg("summoning_pillar", EntityTypeRegistry.SUMMONING_PILLAR, 0x2A3A2A, 0x6A8A5A);

    /**
     * Each helper builds fresh Item.Properties inside its supplier, so no two items share a
     * properties object.
     */
    private static RegistryObject<Item> item(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    /**
     * biomass is captured by the lambda and handed to InfectionItem as is; no range is checked
     * here.
     */
    private static RegistryObject<Item> infection(String name, int biomass) {
        return ITEMS.register(name, () -> new InfectionItem(new Item.Properties(), biomass));
    }

    private static RegistryObject<Item> sin(String name, SevenSins sins) {
        return ITEMS.register(name, () -> new SevenSinsItem(new Item.Properties(), sins));
    }

    /**
     * Appends _spawn_egg to the name, so egg("shocker", …) registers corruption:shocker_spawn_egg;
     * background is the first colour argument and highlight the second.
     */
    private static RegistryObject<Item> egg(String name, Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight) {
        return ITEMS.register(name + "_spawn_egg", () -> new ForgeSpawnEggItem(type, background, highlight, new Item.Properties()));
    }
}
