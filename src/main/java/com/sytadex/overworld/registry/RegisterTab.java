/*
 * Registers one creative-mode tab under the "corruption" namespace, whose contents are assembled
 * by a lambda. That lambda adds hand-picked block items and mod items to an insertion-ordered set,
 * in a fixed order grouped by the existing section comments. It then appends every other
 * registered item whose namespace string equals "corruption", and finally hands each item once to
 * the output. Because the RegistryObject lookups sit inside the lambda, they run only when the
 * lambda is invoked, not when the class loads.
 */
package com.sytadex.overworld.registry;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RegisterTab {
    @SuppressWarnings("all")
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "corruption");

    /**
     * The builder receives a component made from the key "itemGroup.corruption.main", a supplier
     * producing a stack of the SPREAD_DIRT block's item, and the (params, output) lambda that
     * fills the tab; m_257652_() produces the CreativeModeTab that this supplier returns.
     */
    public static final RegistryObject<CreativeModeTab> EOD_TABLE_CREATIVE = CREATIVE_MODE_TABS.register("corruption_table", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.corruption.main"))
            .m_257737_(() -> new ItemStack(RegisterBlock.SPREAD_DIRT.get()))
            .m_257501_((params, output) -> {
                // LinkedHashSet keeps insertion order and ignores repeats, so the listed order is
                // the order items reach the output. An item added twice, by hand and again by the
                // namespace scan, keeps only its first position.
                Set<Item> items = new LinkedHashSet<>();

                //1.建筑方块
                items.add(RegisterBlock.SPIRACLE_BLOCK.get().m_5456_());
                // Blocks are converted with m_5456_() before adding, because the set holds Item
                // values rather than blocks.
                items.add(RegisterBlock.SPREAD_DIRT.get().m_5456_());                //传播泥土
                items.add(RegisterBlock.SPREAD_WOOD.get().m_5456_());                //传播木头
                items.add(RegisterBlock.SPREAD_STONE.get().m_5456_());               //传播石头
                items.add(RegisterBlock.CORRUPTION_GRASS.get().m_5456_());           //腐化草
                items.add(RegisterBlock.CORRUPTION_TRACHEA.get().m_5456_());         //腐化气管

                // The material, tool and spawn-egg groups below are read from RegisterItem rather
                // than taken from blocks.
                items.add(RegisterBlock.VARIABLE_HEIGHT_CROP.get().m_5456_());

                items.add(RegisterBlock.INFECTION_COBBLESTONE_BLOCK.get().m_5456_());
                items.add(RegisterBlock.CONNECT_BLOCK.get().m_5456_());
                items.add(RegisterBlock.DECIDUAL_TISSUE_BLOCK.get().m_5456_());
                //2.装饰方块
                items.add(RegisterBlock.FLESHBED_BLOCK.get().m_5456_());

                // Each remains family is added small, medium, large in that order, and that order
                // carries through to the output.
                items.add(RegisterBlock.HOST_REMAINS_SMALL.get().m_5456_());         //宿主残骸
                items.add(RegisterBlock.HOST_REMAINS_MEDIUM.get().m_5456_());
                items.add(RegisterBlock.HOST_REMAINS_LARGE.get().m_5456_());

                items.add(RegisterBlock.DEGENERATE_REMAINS_SMALL.get().m_5456_());         //突变体残骸
                items.add(RegisterBlock.DEGENERATE_REMAINS_MEDIUM.get().m_5456_());
                items.add(RegisterBlock.DEGENERATE_REMAINS_LARGE.get().m_5456_());

                items.add(RegisterBlock.REFACTORED_REMAINS_SMALL.get().m_5456_());         //重组者残骸
                items.add(RegisterBlock.REFACTORED_REMAINS_MEDIUM.get().m_5456_());
                items.add(RegisterBlock.REFACTORED_REMAINS_LARGE.get().m_5456_());
                //3.材料
                items.add(RegisterItem.HARD_FRAGMENTS.get());
                // From here on the entries are item registry objects, added directly without a
                // block-to-item step.
                items.add(RegisterItem.INFECTION_BONE.get());
                items.add(RegisterItem.CHITIN_POLYMER.get());
                items.add(RegisterItem.DEGENERATE_HEART.get());

                items.add(RegisterItem.HOST_TOOTH.get());
                items.add(RegisterItem.HOST_CARAPACE.get());
                items.add(RegisterItem.HOST_MEAT.get());
                items.add(RegisterItem.LIVE_MEAT.get());
                items.add(RegisterItem.ACID_SAC.get());
                items.add(RegisterItem.ACID_BOMB.get());
                items.add(RegisterItem.ACID_BALL.get());
                items.add(RegisterItem.LONG_ARM_BEAST_HEAD.get());

                items.add(RegisterItem.LONG_ARM_BEAST_TOOTH.get());
                //4.工具与武器
                items.add(RegisterItem.VICE_TEMPLATE.get());

                items.add(RegisterItem.ENVY.get());
                items.add(RegisterItem.GLUTTONY.get());
                items.add(RegisterItem.GREED.get());
                items.add(RegisterItem.LUST.get());
                items.add(RegisterItem.PRIDE.get());
                items.add(RegisterItem.SLOTH.get());
                items.add(RegisterItem.WRATH.get());

                items.add(RegisterItem.POISONED_SABER.get());
                items.add(RegisterItem.CRUDE_SWORD.get());
                items.add(RegisterItem.CRUDE_PICKAXE.get());
                items.add(RegisterItem.CRUDE_AXE.get());
                items.add(RegisterItem.CRUDE_SHOVEL.get());
                items.add(RegisterItem.CRUDE_HOE.get());
                //5.小怪刷怪蛋
                items.add(RegisterItem.INFECTION_BAT_SPAWN_EGG.get());
                items.add(RegisterItem.INFECTION_CHICKEN_SPAWN_EGG.get());
                items.add(RegisterItem.INFECTION_WOLF_SPAWN_EGG.get());
                items.add(RegisterItem.INFECTION_PIG_SPAWN_EGG.get());
                items.add(RegisterItem.INFECTION_SHEEP_SPAWN_EGG.get());
                items.add(RegisterItem.INFECTION_COW_SPAWN_EGG.get());

                items.add(RegisterItem.INFECTION_ZOMBIE_SPAWN_EGG.get());
                items.add(RegisterItem.INFECTION_VILLAGER_SPAWN_EGG.get());

                items.add(RegisterItem.INFECTION_PLAYER_SPAWN_EGG.get());
                items.add(RegisterItem.INFECTION_SKELETON_SPAWN_EGG.get());

                items.add(RegisterItem.DEGENERATE_PIG_SPAWN_EGG.get());
                items.add(RegisterItem.DEGENERATE_COW_SPAWN_EGG.get());

                items.add(RegisterItem.DEGENERATE_ZOMBIE_SPAWN_EGG.get());
                items.add(RegisterItem.DEGENERATE_VILLAGER_SPAWN_EGG.get());
                items.add(RegisterItem.GROVELER_SPAWN_EGG.get());

                items.add(RegisterItem.LONG_ARM_BEAST_SPAWN_EGG.get());
                items.add(RegisterItem.SHOCKER_SPAWN_EGG.get());
                items.add(RegisterItem.BEARER_SPAWN_EGG.get());
                items.add(RegisterItem.ATTACKER_SPAWN_EGG.get());
                items.add(RegisterItem.HUMUS_COLUMN_SPAWN_EGG.get());

                //Boss的刷怪蛋
                items.add(RegisterItem.SUMMONING_PILLAR_SPAWN_EGG.get());

                // The chips, syringes and file items are still hand-placed, so they come before
                // any item that only the namespace scan picks up.
                items.add(RegisterItem.CHIP_NULL.get());
                items.add(RegisterItem.CHIP_EXTRACT.get());
                items.add(RegisterItem.CHIP_SCAN.get());
                items.add(RegisterItem.CHIP_ENHANCED.get());
                items.add(RegisterItem.SYRINGE.get());
                items.add(RegisterItem.SYRINGE_BLOODY_CONCENTRATE.get());
                items.add(RegisterItem.FILE.get());
                items.add(RegisterItem.FILE_FOLDER.get());

                // Any remaining items registered under this mod's namespace
                ForgeRegistries.ITEMS.getValues().stream()
                        .filter(item -> item.m_204114_().m_205785_().m_135782_().m_135827_().equals("corruption"))
                        .forEach(items::add);
                // Each collected item goes to output::m_246326_ exactly once, in set order: the
                // hand-listed items first, then the scan-only items in the order getValues()
                // yields them. For example, a mod item missing from the list above still appears,
                // after FILE_FOLDER.
                items.forEach(output::m_246326_);
            })
            .m_257652_());

}
