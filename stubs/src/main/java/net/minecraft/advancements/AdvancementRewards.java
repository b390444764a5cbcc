// Stand-in for net.minecraft.advancements.AdvancementRewards: experience and recipe rewards.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class AdvancementRewards {
    public static final AdvancementRewards f_9978_ = new AdvancementRewards(0, List.of());

    private final int experience;
    private final List<ResourceLocation> recipes;

    public AdvancementRewards(int experience, List<ResourceLocation> recipes) {
        this.experience = experience;
        this.recipes = recipes;
    }

    /**
     * The game also writes "loot" and "function" entries here; this stub has no loot tables or
     * function reward, so only "experience" and "recipes" can appear.
     */
    public JsonElement m_9997_() {
        if (this == f_9978_) return JsonNull.INSTANCE;
        JsonObject json = new JsonObject();
        if (experience != 0) json.addProperty("experience", experience);
        if (!recipes.isEmpty()) {
            JsonArray array = new JsonArray();
            for (ResourceLocation r : recipes) array.add(r.toString());
            json.add("recipes", array);
        }
        return json;
    }

    public static class Builder {
        private int experience;
        private final List<ResourceLocation> recipes = new ArrayList<>();

        public static Builder m_10005_(int experience) {
            return new Builder().m_10007_(experience);
        }

        public Builder m_10007_(int experience) {
            this.experience += experience;
            return this;
        }

        public static Builder m_10009_(ResourceLocation recipe) {
            return new Builder().m_10011_(recipe);
        }

        public Builder m_10011_(ResourceLocation recipe) {
            this.recipes.add(recipe);
            return this;
        }

        public AdvancementRewards m_10004_() {
            return new AdvancementRewards(experience, List.copyOf(recipes));
        }
    }
}
