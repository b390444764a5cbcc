/*
 * Generates block tag files for the "corruption" namespace. Two blocks, SPIRACLE_BLOCK and
 * SPREAD_STONE, are each added to the same two vanilla block tags.
 */
package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.RegisterBlock;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class BlockTagData extends BlockTagsProvider {

    public BlockTagData(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "corruption", existingFileHelper);
    }




    @Override
    protected void m_6577_(HolderLookup.Provider pProvider) {
        // Each call opens the tag given by its first argument and appends one block, so the two
        // blocks end up in the same pair of tags.
        this.m_206424_(BlockTags.f_144282_)
                .m_255245_(RegisterBlock.SPIRACLE_BLOCK.get());
        this.m_206424_(BlockTags.f_144286_)
                .m_255245_(RegisterBlock.SPIRACLE_BLOCK.get());
        this.m_206424_(BlockTags.f_144282_)
                .m_255245_(RegisterBlock.SPREAD_STONE.get());
        this.m_206424_(BlockTags.f_144286_)
                .m_255245_(RegisterBlock.SPREAD_STONE.get());
    }
}
