// Stand-in for net.minecraft.data.recipes.FinishedRecipe: a built recipe ready to be written (recipe JSON
// plus its unlock advancement).
package net.minecraft.data.recipes;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface FinishedRecipe {
    void m_7917_(JsonObject json);

    /** The recipe type id, e.g. minecraft:crafting_shaped. */
    ResourceLocation recipeTypeId();

    default JsonObject m_125966_() {
        JsonObject json = new JsonObject();
        json.addProperty("type", recipeTypeId().toString());
        m_7917_(json);
        return json;
    }

    ResourceLocation m_6445_();

    @Nullable
    JsonObject m_5860_();

    @Nullable
    ResourceLocation m_6448_();
}
