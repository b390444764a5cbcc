/*
 * Adds JEI information pages so that each listed item or block shows a localized description in
 * JEI. JEI finds the class through the @JeiPlugin annotation and reads its identifier from
 * getPluginUid. It then calls registerRecipes, which sends every entry through addInfo to pair one
 * ItemStack with its translation key. The description text comes from language entries under those
 * keys, so adding an entry here also needs a matching language line.
 */
package com.sytadex.compat.jei;

import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.RegisterItem;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * 在JEI中添加提示信息，帮助玩家发现脚本化材料来源
 */
@JeiPlugin
public class CorruptionJeiPlugin implements IModPlugin {
    
    /**
     * JEI uses this identifier to tell plugins apart. Its "corruption" namespace matches the
     * prefix of every translation key registered below.
     */
    private static final ResourceLocation PLUGIN_UID = new ResourceLocation("corruption", "jei_plugin");
    
    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }
    
    /**
     * JEI calls this during its registration phase. Each call adds one independent info page, so
     * entries can be added or removed one at a time without affecting the others.
     */
    @Override
    public void registerRecipes(IRecipeRegistration reg) {
        // 为所有脚本化材料添加获取信息
        addInfo(reg, RegisterItem.INFECTION_BONE.get(), "jei.corruption.infection_bone.desc");
        addInfo(reg, RegisterItem.LIVE_MEAT.get(), "jei.corruption.live_meat.desc");
        addInfo(reg, RegisterItem.HARD_FRAGMENTS.get(), "jei.corruption.hard_fragments.desc");
        addInfo(reg, RegisterItem.HOST_CARAPACE.get(), "jei.corruption.host_carapace.desc");
        addInfo(reg, RegisterItem.DEGENERATE_HEART.get(), "jei.corruption.degenerate_heart.desc");
        addInfo(reg, RegisterItem.ACID_SAC.get(), "jei.corruption.acid_sac.desc");
        addInfo(reg, RegisterItem.SYRINGE.get(), "jei.corruption.syringe.desc");

        addInfo(reg, RegisterItem.SYRINGE_BLOODY_CONCENTRATE.get(), "jei.corruption.syringe_bloody_concentrate.desc");
        addInfo(reg, RegisterItem.CHIP_NULL.get(), "jei.corruption.chip_null.desc");
        addInfo(reg, RegisterItem.CHIP_SCAN.get(), "jei.corruption.chip_scan.desc");
        addInfo(reg, RegisterItem.CHIP_EXTRACT.get(), "jei.corruption.chip_extract.desc");
        addInfo(reg, RegisterItem.CHIP_ENHANCED.get(), "jei.corruption.chip_enhanced.desc");
        addInfo(reg, RegisterItem.VICE_TEMPLATE.get(), "jei.corruption.vice_template.desc");
        addInfo(reg, RegisterItem.DEBUG_ITEM.get(), "jei.corruption.debug_item.desc");
        // 添加侵蚀块的信息
        addInfo(reg, RegisterBlock.SPREAD_DIRT.get(), "jei.corruption.spread_dirt.desc");
        addInfo(reg, RegisterBlock.SPREAD_STONE.get(), "jei.corruption.spread_stone.desc");
    }
    
    /**
     * Builds a new ItemStack from the ItemLike and registers it as the only ingredient of type
     * VanillaTypes.ITEM_STACK. The key is passed to Component.m_237115_ to get the text. Blocks
     * and items both go through here because each is passed as an ItemLike.
     */
    private static void addInfo(IRecipeRegistration reg, ItemLike item, String translationKey) {
        reg.addIngredientInfo(List.of(new ItemStack(item)), 
            VanillaTypes.ITEM_STACK, 
            Component.m_237115_(translationKey));
    }
}
