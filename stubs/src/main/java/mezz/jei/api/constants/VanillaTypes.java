// Stand-in for JEI's VanillaTypes: the item-stack ingredient type.
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class VanillaTypes {
    /**
     * JEI's ITEM_STACK reports its ItemStack and Item classes, but this one reports nothing.
     */
    public static final IIngredientTypeWithSubtypes<Item, ItemStack> ITEM_STACK = new IIngredientTypeWithSubtypes<Item, ItemStack>() {
        @Override
        public String toString() {
            return "ITEM_STACK";
        }
    };

    private VanillaTypes() {
    }
}
