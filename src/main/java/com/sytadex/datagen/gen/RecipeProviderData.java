/*
 * Declares the mod's crafting recipes: shaped grids for the syringe, template, chitin polymer,
 * flesh bed and crude tools, and shapeless mixes for the bloody concentrate syringe and the file
 * items. Each recipe is one independent builder chain. The chain sets the category and result,
 * then the pattern rows with their key mappings or the shapeless ingredients, then a named unlock
 * criterion. It ends by handing the recipe to pWriter. The chains share no state, so their order
 * only changes the order in which recipes reach pWriter.
 */
package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.RegisterItem;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.world.item.Items;

public class RecipeProviderData extends RecipeProvider {

    public RecipeProviderData(PackOutput pOutput) {
        super(pOutput);
    }

    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pWriter) {

        //NORMAL RECIPES-----------------------------------------------------------------------------------------

        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, RegisterItem.SYRINGE.get())
                .m_126130_("  I")
                .m_126130_(" G ")
                .m_126130_("I  ")
                .m_126127_('I', Items.f_42416_)
                .m_126127_('G', Items.f_42027_)
                .m_126132_("has_iron", m_125977_(Items.f_42416_))
                .m_176498_(pWriter);

        // Shapeless, so placement does not matter: one syringe plus three live meat yields the
        // bloody concentrate syringe. The count argument adds the same ingredient that many times.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.TOOLS, RegisterItem.SYRINGE_BLOODY_CONCENTRATE.get())
                .m_126209_(RegisterItem.SYRINGE.get())
                .m_126211_(RegisterItem.LIVE_MEAT.get(), 3)
                .m_126132_("has_live_meat", m_125977_(RegisterItem.LIVE_MEAT.get()))
                .m_176498_(pWriter);

        // A ring of eight hard fragments surrounds the single center ingredient D.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, RegisterItem.VICE_TEMPLATE.get())
                .m_126130_("HHH")
                .m_126130_("HDH")
                .m_126130_("HHH")
                .m_126127_('H', RegisterItem.HARD_FRAGMENTS.get())
                .m_126127_('D', Items.f_42415_)
                .m_126132_("has_diamond", m_125977_(Items.f_42415_))
                .m_176498_(pWriter);

        // Uses the same ring of hard fragments as the template above, so only the center
        // ingredient tells the two grids apart.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, RegisterItem.CHITIN_POLYMER.get())
                .m_126130_("HHH")
                .m_126130_("HDH")
                .m_126130_("HHH")
                .m_126127_('H', RegisterItem.HARD_FRAGMENTS.get())
                .m_126127_('D', RegisterItem.LIVE_MEAT.get())
                .m_126132_("has_diamond", m_125977_(Items.f_42415_))
                .m_176498_(pWriter);

        // A ring of live meat around one host meat yields the flesh bed block.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, RegisterBlock.FLESHBED_BLOCK.get())
                .m_126130_("HHH")
                .m_126130_("HDH")
                .m_126130_("HHH")
                .m_126127_('H', RegisterItem.LIVE_MEAT.get())
                .m_126127_('D', RegisterItem.HOST_MEAT.get())
                .m_126132_("has_diamond", m_125977_(Items.f_42415_))
                .m_176498_(pWriter);

        //Crude Set-----------------------------------------------------------------------------------------

        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, RegisterItem.CRUDE_SWORD.get())
                .m_126130_(" C ")
                .m_126130_("LCL")
                .m_126130_(" I ")
                .m_126127_('I', RegisterItem.INFECTION_BONE.get())
                .m_126127_('L', RegisterItem.LIVE_MEAT.get())
                .m_126127_('C', RegisterItem.CHITIN_POLYMER.get())
                .m_126132_("has_diamond", m_125977_(Items.f_42415_))
                .m_176498_(pWriter);
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, RegisterItem.CRUDE_SHOVEL.get())
                .m_126130_(" C ")
                .m_126130_("CLC")
                .m_126130_(" I ")
                .m_126127_('I', RegisterItem.INFECTION_BONE.get())
                .m_126127_('L', RegisterItem.LIVE_MEAT.get())
                .m_126127_('C', RegisterItem.CHITIN_POLYMER.get())
                .m_126132_("has_diamond", m_125977_(Items.f_42415_))
                .m_176498_(pWriter);
        // Pickaxe grid: a full chitin top row, then live meat on both sides of a bone, with a
        // second bone below forming the handle.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, RegisterItem.CRUDE_PICKAXE.get())
                .m_126130_("CCC")
                .m_126130_("LIL")
                .m_126130_(" I ")
                .m_126127_('I', RegisterItem.INFECTION_BONE.get())
                .m_126127_('L', RegisterItem.LIVE_MEAT.get())
                .m_126127_('C', RegisterItem.CHITIN_POLYMER.get())
                .m_126132_("has_diamond", m_125977_(Items.f_42415_))
                .m_176498_(pWriter);
        // Hoe grid: chitin in the two top-left slots, a bone handle down the center column, and
        // live meat to the right of the upper bone.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, RegisterItem.CRUDE_HOE.get())
                .m_126130_("CC ")
                .m_126130_(" IL")
                .m_126130_(" I ")
                .m_126127_('I', RegisterItem.INFECTION_BONE.get())
                .m_126127_('L', RegisterItem.LIVE_MEAT.get())
                .m_126127_('C', RegisterItem.CHITIN_POLYMER.get())
                .m_126132_("has_diamond", m_125977_(Items.f_42415_))
                .m_176498_(pWriter);
        // Axe grid: chitin fills the top row and the left of the middle row, with a bone handle in
        // the center column and live meat at middle right.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, RegisterItem.CRUDE_AXE.get())
                .m_126130_("CCC")
                .m_126130_("CIL")
                .m_126130_(" I ")
                .m_126127_('I', RegisterItem.INFECTION_BONE.get())
                .m_126127_('L', RegisterItem.LIVE_MEAT.get())
                .m_126127_('C', RegisterItem.CHITIN_POLYMER.get())
                .m_126132_("has_diamond", m_125977_(Items.f_42415_))
                .m_176498_(pWriter);

        // Four of the same item, placed in any slots, make one file.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, RegisterItem.FILE.get())
                .m_126211_(Items.f_42516_, 4)
                .m_126132_("has_paper", m_125977_(Items.f_42516_))
                .m_176498_(pWriter);


        // Takes the file recipe's four items plus one extra ingredient. A shapeless match needs
        // the exact ingredient set, so this five-item input makes the folder and not the file.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, RegisterItem.FILE_FOLDER.get())
                .m_126211_(Items.f_42516_, 4)
                .m_126209_(Items.f_42454_)
                .m_126132_("has_paper", m_125977_(Items.f_42516_))
                .m_176498_(pWriter);
    }
}
