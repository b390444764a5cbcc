/*
 * Turns one stored item into a configured output by feeding it biomass. The block keeps a
 * horizontal facing and owns a FleshbedBlockEntity that holds the item and the running total. A
 * sneaking use with an item that has a recipe entry stores one of it. Using an InfectionItem
 * afterwards adds that item's biomass, and once the total reaches the recipe's biomassRequired,
 * the output drops above the block and the entity is cleared. Recipes are looked up by the item's
 * registry id string on each use.
 */
package com.sytadex.overworld.registry.block;

import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.FleshbedRecipeConfig;
import com.sytadex.overworld.registry.item.InfectionItem;
import com.sytadex.utils.ModUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class FleshbedBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public FleshbedBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283913_)
                .m_60913_(2.0f, 6.0f)
                .m_60918_(SoundType.f_56742_)
                .m_60999_());
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(f_54117_);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is stored as the opposite of the direction given by m_8125_.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FleshbedBlockEntity(pos, state);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // This runs only when the block itself is replaced, not on a mere state change of the same
        // block. The stored item is dropped first, read from the entity at pos before super runs.
        // Any biomass built up is discarded with nothing given back.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof FleshbedBlockEntity fleshbed) {
                if (fleshbed.hasCultivationItem()) {
                    m_49840_(level, pos, fleshbed.getCultivationItem());
                }
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // On the side where f_46443_ is true the method just reports SUCCESS, so all changes to
        // the entity happen on the other side.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof FleshbedBlockEntity fleshbed)) {
            return InteractionResult.PASS;
        }

        ItemStack heldItem = player.m_21120_(hand);

        // Case 1: Player is SHIFT + Right-Clicking with an item
        if (player.m_6144_() && !heldItem.m_41619_()) {
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(heldItem.m_41720_());
            if (itemId == null) return InteractionResult.PASS;

            FleshbedRecipeConfig.RecipeEntry recipe = getFleshbedRecipeConfig().getRecipe(itemId.toString());
            if (recipe == null) return InteractionResult.PASS;

            // Only one item is held at a time; a second attempt passes and the held stack is not
            // reduced.
            if (fleshbed.hasCultivationItem()) {
                return InteractionResult.PASS;
            }

            // m_41620_(1) takes a count of one from the held stack, and setCultivationItem stores
            // its own copy of it.
            fleshbed.setCultivationItem(heldItem.m_41620_(1));
            return InteractionResult.SUCCESS;
        }

        // Case 2: Player is using Infection to add biomass
        if (heldItem.m_41720_() instanceof InfectionItem infectionItem && fleshbed.hasCultivationItem()) {
            int biomassValue = infectionItem.getBiomass();
            fleshbed.addBiomass(biomassValue);
            // One infection item is used per interaction, and its biomass is counted before the
            // completion check below.
            heldItem.m_41774_(1);

            // Check if crafting is now complete using the input item ID
            ResourceLocation inputId = ForgeRegistries.ITEMS.getKey(fleshbed.getCultivationItem().m_41720_());
            // Completion is checked only here, after feeding, and uses the current config. If the
            // stored item's recipe has since been removed, biomass keeps adding up and the craft
            // never completes. For example, with 100 required and 40 per feed, the totals are 40,
            // 80 and then 120, which completes; the extra 20 is lost on reset.
            if (inputId != null) {
                FleshbedRecipeConfig.RecipeEntry recipe = getFleshbedRecipeConfig().getRecipe(inputId.toString());
                if (recipe != null && fleshbed.getCurrentBiomass() >= recipe.biomassRequired) {
                    Item resultItem = ModUtils.getItem(recipe.output);

                    // If the output id does not resolve, nothing drops, yet the reset below still
                    // clears the stored item and biomass.
                    if (resultItem != null) {
                        m_49840_(level, pos.m_7494_(),
                                new ItemStack(resultItem));
                    }
                    fleshbed.resetCultivation();
                }
            }

            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    /**
     * The config is fetched fresh from ConfigHelper on every call rather than cached.
     */
    private static FleshbedRecipeConfig getFleshbedRecipeConfig() {
        return ConfigHelper.FleshbedRecipeHolder.getConfig();
    }
}
