/*
 * Declares every block of the mod on one DeferredRegister in the corruption namespace, each as a
 * supplier that builds the block only when registration runs. Small helpers produce property sets
 * for soft, stone-like and plant blocks, and remains() registers the remains variants.
 * RegisterItem later walks this register's entries to give each block an item, so everything
 * registered here also becomes an item.
 */
package com.sytadex.overworld.registry;

import com.sytadex.overworld.registry.block.CorruptionAttachedBlock;
import com.sytadex.overworld.registry.block.CorruptionDirtBlock;
import com.sytadex.overworld.registry.block.CorruptionInfectionLeavesBlock;
import com.sytadex.overworld.registry.block.CorruptionInfectionWoodBlock;
import com.sytadex.overworld.registry.block.CorruptionStoneBlock;
import com.sytadex.overworld.registry.block.CorruptionVariableHeightCropBlock;
import com.sytadex.overworld.registry.block.FleshbedBlock;
import com.sytadex.overworld.registry.block.Remains;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 方块注册。每个方块的 BlockItem 在 RegisterItem 里注册。
 */
public class RegisterBlock {
    /**
     * Must stay the first static field: the field initializers below call BLOCKS.register during
     * class initialisation and would hit null if it were declared after them.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "corruption");

    // ---- 传播方块 ----
    public static final RegistryObject<Block> SPREAD_DIRT = BLOCKS.register("spread_dirt",
            () -> new CorruptionDirtBlock(soft(SoundType.f_56740_)));
    public static final RegistryObject<Block> SPREAD_STONE = BLOCKS.register("spread_stone",
            () -> new CorruptionStoneBlock(stone()));
    /**
     * Wood and leaves are built through their no-argument constructors, so their properties come
     * from those classes and not from the helpers below.
     */
    public static final RegistryObject<Block> SPREAD_WOOD = BLOCKS.register("spread_wood", CorruptionInfectionWoodBlock::new);
    public static final RegistryObject<Block> SPREAD_LEAVES = BLOCKS.register("spread_leaves", CorruptionInfectionLeavesBlock::new);

    // ---- 植被 ----
    public static final RegistryObject<Block> CORRUPTION_GRASS = BLOCKS.register("corruption_grass",
            () -> new Block(plant()));
    /**
     * Same plant properties as the grass, with the GRASS attach type passed on to
     * CorruptionAttachedBlock.
     */
    public static final RegistryObject<Block> CORRUPTION_TRACHEA = BLOCKS.register("corruption_trachea",
            () -> new CorruptionAttachedBlock(plant(), CorruptionAttachedBlock.AttachType.GRASS));
    public static final RegistryObject<Block> VARIABLE_HEIGHT_CROP = BLOCKS.register("variable_height_crop",
            () -> new CorruptionVariableHeightCropBlock(plant()));

    // ---- 建筑方块 ----
    public static final RegistryObject<Block> SPIRACLE_BLOCK = BLOCKS.register("spiracle_block", () -> new Block(soft(SoundType.f_56740_)));
    public static final RegistryObject<Block> INFECTION_COBBLESTONE_BLOCK = BLOCKS.register("infection_cobblestone_block", () -> new Block(stone()));
    public static final RegistryObject<Block> CONNECT_BLOCK = BLOCKS.register("connect_block", () -> new Block(soft(SoundType.f_56740_)));
    public static final RegistryObject<Block> DECIDUAL_TISSUE_BLOCK = BLOCKS.register("decidual_tissue_block", () -> new Block(soft(SoundType.f_56740_)));
    /**
     * FLESHBED_BLOCK is also looked up by RegisterBlockEntities for the fleshbed block entity
     * type.
     */
    public static final RegistryObject<Block> FLESHBED_BLOCK = BLOCKS.register("fleshbed_block", FleshbedBlock::new);

    // ---- 残骸 ----
    public static final RegistryObject<Block> HOST_REMAINS_SMALL = remains("host_remains_small");
    /**
     * Nine remains blocks in three groups of small, medium and large, all built by remains() with
     * the same code.
     */
    public static final RegistryObject<Block> HOST_REMAINS_MEDIUM = remains("host_remains_medium");
    public static final RegistryObject<Block> HOST_REMAINS_LARGE = remains("host_remains_large");
    public static final RegistryObject<Block> DEGENERATE_REMAINS_SMALL = remains("degenerate_remains_small");
    public static final RegistryObject<Block> DEGENERATE_REMAINS_MEDIUM = remains("degenerate_remains_medium");
    public static final RegistryObject<Block> DEGENERATE_REMAINS_LARGE = remains("degenerate_remains_large");
    public static final RegistryObject<Block> REFACTORED_REMAINS_SMALL = remains("refactored_remains_small");
    public static final RegistryObject<Block> REFACTORED_REMAINS_MEDIUM = remains("refactored_remains_medium");
    public static final RegistryObject<Block> REFACTORED_REMAINS_LARGE = remains("refactored_remains_large");

    // ---- 王之领域 ----
    public static final RegistryObject<Block> KING_DIRT = BLOCKS.register("king_dirt", () -> new Block(soft(SoundType.f_56740_)));
    public static final RegistryObject<Block> KING_BRICK = BLOCKS.register("king_brick", () -> new Block(stone()));
    public static final RegistryObject<Block> KING_STONE_DIRT = BLOCKS.register("king_stone_dirt", () -> new Block(stone()));
    public static final RegistryObject<Block> KING_STONE = BLOCKS.register("king_stone", () -> new Block(stone()));
    public static final RegistryObject<Block> KING_LEAVES = BLOCKS.register("king_leaves", () -> new Block(plant()));

    /**
     * Registers under the given name, so the id becomes corruption:<name>.
     */
    private static RegistryObject<Block> remains(String name) {
        // Remains 自己设定属性，传入的 Properties 不会被使用
        return BLOCKS.register(name, () -> new Remains(BlockBehaviour.Properties.m_284310_()));
    }

    /**
     * Soft blocks pass 0.6 for both numbers of the two-float call and take the sound given by the
     * caller; every use in this class passes the same SoundType constant.
     */
    private static BlockBehaviour.Properties soft(SoundType sound) {
        return BlockBehaviour.Properties.m_284310_().m_60913_(0.6f, 0.6f).m_60918_(sound);
    }

    private static BlockBehaviour.Properties stone() {
        // Stone-like blocks pass 1.5 and 6.0 and add one more flag call; spread stone, infection
        // cobblestone and the king brick, stone dirt and stone use it.
        return BlockBehaviour.Properties.m_284310_().m_60913_(1.5f, 6.0f).m_60999_();
    }

    private static BlockBehaviour.Properties plant() {
        // Plant blocks pass 0 for both numbers plus one flag call; grass, trachea, the
        // variable-height crop and king leaves use it.
        return BlockBehaviour.Properties.m_284310_().m_60913_(0.0f, 0.0f).m_60955_();
    }
}
