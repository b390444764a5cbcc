/*
 * Builds the corruption advancement tree during data generation. The provider hands one generator
 * to the Forge base provider, which calls generate and receives each finished advancement through
 * the consumer. The tree has a root tied to holding certain bone, meat and tooth items, and two
 * branches under it for crude tools and host drops. One more advancement sits under each branch.
 * Every criterion is an inventory-change check made by the shared hasItem helper.
 */
package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.RegisterItem;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.FrameType;
import net.minecraft.advancements.RequirementsStrategy;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.common.data.ForgeAdvancementProvider;

/**
 * Adds nothing beyond the constructor; writing the advancement files is left to
 * ForgeAdvancementProvider.
 */
public class AdvancementProviderData extends ForgeAdvancementProvider {

    /**
     * All three arguments pass straight to the base class, and the generator list built with
     * List.of cannot be changed afterwards.
     */
    public AdvancementProviderData(PackOutput output,
                                   CompletableFuture<HolderLookup.Provider> registries,
                                   ExistingFileHelper fileHelper) {
        super(output, registries, fileHelper, List.of(new CorruptionAdvancements()));
    }

    /**
     * Has no fields. It is reached only through the list given to super in the constructor.
     */
    private static class CorruptionAdvancements implements ForgeAdvancementProvider.AdvancementGenerator {

        /**
         * Builds five advancements in a fixed order. The crude-tools and first-kill entries take
         * the root object as their parent, and the last two take those results, so each parent
         * must be built before its children. Each chain sets an icon item, title and description
         * translation keys, a frame type and three flags, then its criteria, and ends by passing
         * the result to consumer with a corruption: id. Only the root names a background texture.
         * The poisoned saber entry has one criterion and sets no requirements strategy. The slayer
         * entry is a challenge whose third flag is true and carries a reward built from 100.
         */
        @Override
        public void generate(HolderLookup.Provider registries, Consumer<Advancement> consumer, ExistingFileHelper fileHelper) {

            // 1. 根节点进度
            Advancement root = Advancement.Builder.m_138353_()
                    .m_138371_(RegisterItem.INFECTION_BONE.get(),
                            Component.m_237115_("advancements.corruption.root.title"),
                            Component.m_237115_("advancements.corruption.root.description"),
                            new ResourceLocation("corruption:textures/block/infection_cobblestone_block.png"),
                            FrameType.TASK, false, false, false)
                    .m_138386_("has_infection_bone", hasItem(RegisterItem.INFECTION_BONE.get()))
                    .m_138386_("has_live_meat", hasItem(RegisterItem.LIVE_MEAT.get()))
                    .m_138386_("has_host_tooth", hasItem(RegisterItem.HOST_TOOTH.get()))
                    .m_138360_(RequirementsStrategy.f_15979_)
                    .m_138389_(consumer, "corruption:root");

            // 2. 进阶：粗制工具
            Advancement crudeTools = Advancement.Builder.m_138353_()
                    .m_138398_(root)
                    .m_138371_(RegisterItem.CRUDE_SWORD.get(),
                            Component.m_237115_("advancements.corruption.crude_tools.title"),
                            Component.m_237115_("advancements.corruption.crude_tools.description"),
                            null,
                            FrameType.TASK, true, true, false)
                    .m_138386_("crude_sword", hasItem(RegisterItem.CRUDE_SWORD.get()))
                    .m_138386_("crude_pickaxe", hasItem(RegisterItem.CRUDE_PICKAXE.get()))
                    .m_138386_("crude_axe", hasItem(RegisterItem.CRUDE_AXE.get()))
                    .m_138386_("crude_shovel", hasItem(RegisterItem.CRUDE_SHOVEL.get()))
                    .m_138386_("crude_hoe", hasItem(RegisterItem.CRUDE_HOE.get()))
                    .m_138360_(RequirementsStrategy.f_15979_)
                    .m_138389_(consumer, "corruption:crude_tools");

            // 3. 进阶：宿主掉落物
            Advancement firstKill = Advancement.Builder.m_138353_()
                    .m_138398_(root)
                    .m_138371_(RegisterItem.HOST_TOOTH.get(),
                            Component.m_237115_("advancements.corruption.first_kill.title"),
                            Component.m_237115_("advancements.corruption.first_kill.description"),
                            null,
                            FrameType.TASK, true, true, false)
                    .m_138386_("host_tooth", hasItem(RegisterItem.HOST_TOOTH.get()))
                    .m_138386_("host_carapace", hasItem(RegisterItem.HOST_CARAPACE.get()))
                    .m_138386_("host_meat", hasItem(RegisterItem.HOST_MEAT.get()))
                    .m_138386_("degenerate_heart", hasItem(RegisterItem.DEGENERATE_HEART.get()))
                    .m_138360_(RequirementsStrategy.f_15979_)
                    .m_138389_(consumer, "corruption:first_kill");

            // 4. 目标：毒刃（前置为粗制工具）
            Advancement.Builder.m_138353_()
                    .m_138398_(crudeTools)
                    .m_138371_(RegisterItem.POISONED_SABER.get(),
                            Component.m_237115_("advancements.corruption.poisoned_saber.title"),
                            Component.m_237115_("advancements.corruption.poisoned_saber.description"),
                            null,
                            FrameType.GOAL, true, true, false)
                    .m_138386_("poisoned_saber", hasItem(RegisterItem.POISONED_SABER.get()))
                    .m_138389_(consumer, "corruption:poisoned_saber");

            // 5. 挑战：长臂兽掉落物（前置为宿主掉落物，隐藏进度）
            Advancement.Builder.m_138353_()
                    .m_138398_(firstKill)
                    .m_138371_(RegisterItem.LONG_ARM_BEAST_HEAD.get(),
                            Component.m_237115_("advancements.corruption.refactored_slayer.title"),
                            Component.m_237115_("advancements.corruption.refactored_slayer.description"),
                            null,
                            FrameType.CHALLENGE, true, true, true)
                    .m_138386_("long_arm_beast_head", hasItem(RegisterItem.LONG_ARM_BEAST_HEAD.get()))
                    .m_138386_("long_arm_beast_tooth", hasItem(RegisterItem.LONG_ARM_BEAST_TOOTH.get()))
                    .m_138360_(RequirementsStrategy.f_15979_)
                    .m_138354_(AdvancementRewards.Builder.m_10005_(100))
                    .m_138389_(consumer, "corruption:refactored_slayer");
        }

        /**
         * Turns each item into one criterion so every check above is a single call, each with its
         * own string key in the chain.
         */
        private static InventoryChangeTrigger.TriggerInstance hasItem(ItemLike item) {
            // HOST_TOOTH is checked in both the root and the first-kill entry, and each use builds
            // its own criterion through this call.
            return InventoryChangeTrigger.TriggerInstance.m_43199_(item);
        }
    }
}
