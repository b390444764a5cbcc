// Stand-in for JEI's RecipeRegistration: keeps every info page a plugin adds, in order.
package mezz.jei.library.load.registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.network.chat.Component;

public class RecipeRegistration implements IRecipeRegistration {
    private final List<IngredientInfo<?>> ingredientInfos = new ArrayList<>();

    @Override
    public <T> void addIngredientInfo(List<T> ingredients, IIngredientType<T> ingredientType, Component... descriptionComponents) {
        // Empty ingredient or description lists are accepted here, while JEI's registration
        // rejects them.
        ingredientInfos.add(new IngredientInfo<>(List.copyOf(ingredients), ingredientType, List.of(descriptionComponents)));
    }

    public List<IngredientInfo<?>> getIngredientInfos() {
        return Collections.unmodifiableList(ingredientInfos);
    }

    public record IngredientInfo<T>(List<T> ingredients, IIngredientType<T> ingredientType, List<Component> description) {
    }
}
