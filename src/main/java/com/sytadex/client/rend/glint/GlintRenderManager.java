/*
 * Keeps a static, insertion-ordered table from item-stack tests to glint effect profiles and looks
 * profiles up by scanning it. getProfile checks the tests in registration order and returns the
 * first match, so an earlier registration wins when several tests accept the same stack.
 */
package com.sytadex.client.rend.glint;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** 全局 Glint 注册表，按物品查询对应的 glint 效果。 */
public class GlintRenderManager {

    private static final Map<Predicate<ItemStack>, GlintEffectProfile> REGISTRY = new LinkedHashMap<>();

    public static void register(Predicate<ItemStack> predicate, GlintEffectProfile profile) {
        REGISTRY.put(predicate, profile);
    }

    public static void registerForItem(Item item, GlintEffectProfile profile) {
        // Each call builds a new lambda key, so registering the same item twice adds a second
        // entry that the first one always shadows.
        register(stack -> stack.m_41720_() == item, profile);
    }

    /** 查询给定 ItemStack 的 glint 效果 Profile，没有匹配时返回 null。 */
    public static GlintEffectProfile getProfile(ItemStack stack) {
        // Null and empty stacks return null without testing any entry.
        if (stack == null || stack.m_41619_()) return null;

        for (Map.Entry<Predicate<ItemStack>, GlintEffectProfile> entry : REGISTRY.entrySet()) {
            if (entry.getKey().test(stack)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static boolean hasProfile(ItemStack stack) {
        return getProfile(stack) != null;
    }
}
