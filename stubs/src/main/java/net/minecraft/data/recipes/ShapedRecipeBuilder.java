// Stand-in for net.minecraft.data.recipes.ShapedRecipeBuilder: rows, keys and unlock criteria of a
// shaped crafting recipe; saving checks the pattern and emits the recipe and its advancement.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.advancements.RequirementsStrategy;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Advancement.Builder advancement = Advancement.Builder.m_138353_();
    /**
     * Always true in this stub, since it offers no way to change it; the game's builder has a
     * setter that can turn the notification off.
     */
    private boolean showNotification = true;

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.m_5456_();
        this.count = count;
    }

    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result, 1);
    }

    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) {
        return m_126124_(symbol, Ingredient.m_43929_(item));
    }

    public ShapedRecipeBuilder m_126124_(Character symbol, Ingredient ingredient) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, ingredient);
        return this;
    }

    public ShapedRecipeBuilder m_126130_(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(row);
        return this;
    }

    @Override
    public ShapedRecipeBuilder m_126132_(String name, CriterionTriggerInstance trigger) {
        advancement.m_138386_(name, trigger);
        return this;
    }

    @Override
    public Item m_142372_() {
        return result;
    }

    @Override
    public void m_126140_(Consumer<FinishedRecipe> consumer, ResourceLocation id) {
        ensureValid(id);
        advancement.m_138396_(RecipeBuilder.f_236353_)
                .m_138386_("has_the_recipe", RecipeUnlockedTrigger.m_63728_(id))
                .m_138354_(AdvancementRewards.Builder.m_10009_(id))
                .m_138360_(RequirementsStrategy.f_15979_);
        ResourceLocation advancementId = new ResourceLocation(id.m_135827_(), "recipes/" + category.m_247710_() + "/" + id.m_135815_());
        JsonObject advancementJson = advancement.m_138400_();
        consumer.accept(new Result(id, advancementId, advancementJson));
    }

    private void ensureValid(ResourceLocation id) {
        if (rows.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        Set<Character> unused = new HashSet<>(key.keySet());
        unused.remove(' ');
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (!key.containsKey(c) && c != ' ') throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                unused.remove(c);
            }
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        if (rows.size() == 1 && rows.get(0).length() == 1) throw new IllegalStateException("Shaped recipe " + id + " only takes in a single item - should it be a shapeless recipe instead?");
        if (advancement.m_138400_().getAsJsonObject("criteria").size() == 0) throw new IllegalStateException("No way of obtaining recipe " + id);
    }

    class Result implements FinishedRecipe {
        private final ResourceLocation id;
        private final ResourceLocation advancementId;
        private final JsonObject advancementJson;

        Result(ResourceLocation id, ResourceLocation advancementId, JsonObject advancementJson) {
            this.id = id;
            this.advancementId = advancementId;
            this.advancementJson = advancementJson;
        }

        @Override
        public void m_7917_(JsonObject json) {
            // This stub's builder has no group, so the written recipe never gets a "group" field,
            // while the game's builder adds one whenever a non-empty group was set.
            json.addProperty("category", category.craftingBookCategory());
            JsonArray pattern = new JsonArray();
            for (String row : rows) pattern.add(row);
            json.add("pattern", pattern);
            JsonObject keyJson = new JsonObject();
            for (Map.Entry<Character, Ingredient> e : key.entrySet()) keyJson.add(String.valueOf(e.getKey()), e.getValue().m_43942_());
            json.add("key", keyJson);
            JsonObject resultJson = new JsonObject();
            resultJson.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(result)));
            if (count > 1) resultJson.addProperty("count", count);
            json.add("result", resultJson);
            json.addProperty("show_notification", showNotification);
        }

        @Override
        public ResourceLocation recipeTypeId() {
            return new ResourceLocation("minecraft", "crafting_shaped");
        }

        @Override
        public ResourceLocation m_6445_() {
            return id;
        }

        @Override
        public JsonObject m_5860_() {
            return advancementJson;
        }

        @Override
        public ResourceLocation m_6448_() {
            return advancementId;
        }
    }
}
