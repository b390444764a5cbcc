// Stand-in for net.minecraft.world.item.crafting.Ingredient: a set of accepted item stacks.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only item stacks are held here, so this stub cannot hold the tag entries that the game's
 * Ingredient can, and toJson only ever writes "item" entries.
 */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of());

    private final List<ItemStack> items;

    protected Ingredient(List<ItemStack> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        List<ItemStack> stacks = new ArrayList<>();
        for (ItemLike item : items) {
            ItemStack stack = new ItemStack(item);
            if (!stack.m_41619_()) stacks.add(stack);
        }
        return stacks.isEmpty() ? f_43901_ : new Ingredient(List.copyOf(stacks));
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (items.isEmpty()) return stack.m_41619_();
        for (ItemStack s : items) {
            if (s.m_41720_() == stack.m_41720_()) return true;
        }
        return false;
    }

    /** toJson: {"item": id} for one item, an array of those for several. */
    public JsonElement m_43942_() {
        if (items.size() == 1) return itemJson(items.get(0));
        JsonArray array = new JsonArray();
        for (ItemStack stack : items) array.add(itemJson(stack));
        return array;
    }

    private static JsonObject itemJson(ItemStack stack) {
        JsonObject o = new JsonObject();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        o.addProperty("item", String.valueOf(id));
        return o;
    }
}
