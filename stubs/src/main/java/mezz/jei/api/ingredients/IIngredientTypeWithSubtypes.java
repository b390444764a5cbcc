// Stand-in for JEI's IIngredientTypeWithSubtypes: an ingredient type with a base (e.g. Item for ItemStack).
package mezz.jei.api.ingredients;

public interface IIngredientTypeWithSubtypes<B, I> extends IIngredientType<I> {
}
