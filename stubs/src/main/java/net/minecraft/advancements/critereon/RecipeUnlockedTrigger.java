// Stand-in for net.minecraft.advancements.critereon.RecipeUnlockedTrigger: "has the recipe" conditions.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public class RecipeUnlockedTrigger {
    static final ResourceLocation ID = new ResourceLocation("minecraft", "recipe_unlocked");

    public static TriggerInstance m_63728_(ResourceLocation recipe) {
        return new TriggerInstance(recipe);
    }

    public static class TriggerInstance implements CriterionTriggerInstance {
        private final ResourceLocation recipe;

        TriggerInstance(ResourceLocation recipe) {
            this.recipe = recipe;
        }

        @Override
        public ResourceLocation m_7294_() {
            return ID;
        }

        @Override
        public JsonObject m_7683_() {
            JsonObject conditions = new JsonObject();
            conditions.addProperty("recipe", recipe.toString());
            return conditions;
        }
    }
}
