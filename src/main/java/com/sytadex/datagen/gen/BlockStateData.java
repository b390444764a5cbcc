/*
 * Generates blockstate, block model and item model files for the "corruption" namespace during a
 * Forge data run. registerStatesAndModels passes each block to a helper chosen by its shape. Each
 * helper builds or references a block model and maps every block state to it, adding a rotation
 * where needed, then writes a matching item model. Model names come from name(block) and texture
 * locations from blockTexture plus suffixes added by extend, so a block's registry path sets both
 * its file names and the textures it expects.
 */
package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.block.CorruptionVariableHeightCropBlock;

import java.util.Objects;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ConfiguredModel;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockStateData extends BlockStateProvider {

    public BlockStateData(PackOutput output, ExistingFileHelper exFileHelper) {
        // Files are written under the "corruption" namespace, and the hand-built locations later
        // in this class repeat the same literal, so the two must stay in step.
        super(output, "corruption", exFileHelper);
    }

    /**
     * The provider calls this during the data run; a block with no call here gets no blockstate or
     * item model from this class.
     */
    @Override
    protected void registerStatesAndModels() {
        simpleBlockWithItem(RegisterBlock.KING_DIRT.get());
        simpleBlockWithItem(RegisterBlock.KING_BRICK.get());
        simpleBlockWithItem(RegisterBlock.KING_STONE_DIRT.get());
        leavesBlockWithItem(RegisterBlock.KING_LEAVES.get());
        simpleBlockWithItem(RegisterBlock.KING_STONE.get());


        simpleBlockWithItem(RegisterBlock.SPREAD_DIRT.get());
        simpleBlockWithItem(RegisterBlock.SPREAD_STONE.get());
        simpleBlockWithItem(RegisterBlock.SPIRACLE_BLOCK.get());
        simpleBlockWithItem(RegisterBlock.CONNECT_BLOCK.get());
        simpleBlockWithItem(RegisterBlock.INFECTION_COBBLESTONE_BLOCK.get());
        simpleBlockWithItem(RegisterBlock.DECIDUAL_TISSUE_BLOCK.get());
        crossBlockWithItem(RegisterBlock.CORRUPTION_GRASS.get());
        directionalCrossBlockWithItem(RegisterBlock.CORRUPTION_TRACHEA.get());
        // The crop helper reads CorruptionVariableHeightCropBlock.SECTION from every state, so the
        // block passed here must declare that property or the state lookup throws.
        corruptionCropBlockWithItem(RegisterBlock.VARIABLE_HEIGHT_CROP.get());


        // Each of these blocks must have the six-way facing property read in the helper, and needs
        // both a base texture and a "_side" texture on disk.
        directionComplexBlockWithItem(RegisterBlock.HOST_REMAINS_SMALL.get());
        directionComplexBlockWithItem(RegisterBlock.HOST_REMAINS_MEDIUM.get());
        directionComplexBlockWithItem(RegisterBlock.HOST_REMAINS_LARGE.get());
        directionComplexBlockWithItem(RegisterBlock.DEGENERATE_REMAINS_SMALL.get());
        directionComplexBlockWithItem(RegisterBlock.DEGENERATE_REMAINS_MEDIUM.get());
        directionComplexBlockWithItem(RegisterBlock.DEGENERATE_REMAINS_LARGE.get());
        directionComplexBlockWithItem(RegisterBlock.REFACTORED_REMAINS_SMALL.get());
        directionComplexBlockWithItem(RegisterBlock.REFACTORED_REMAINS_MEDIUM.get());
        directionComplexBlockWithItem(RegisterBlock.REFACTORED_REMAINS_LARGE.get());
        logBlockWithItem(RegisterBlock.SPREAD_WOOD.get());
        leavesBlockWithItem(RegisterBlock.SPREAD_LEAVES.get());

        // This block needs a hand-written model at corruption:block/<name> and the horizontal
        // facing property, since only the blockstate and item model are generated for it.
        horizontalBlockStateWithItem(RegisterBlock.FLESHBED_BLOCK.get());
    }

    /**
     * 变高度作物模型生成 - 支持多阶段切换
     * 使用单一 Block State，通过 section 属性切换模型
     */
    private void corruptionCropBlockWithItem(Block block) {
        // Derives three sibling textures from the block texture; for example
        // corruption:block/<name> becomes corruption:block/<name>_bottom, _middle and _top.
        ResourceLocation bottomTexture = extend(blockTexture(block), "_bottom");
        ResourceLocation middleTexture = extend(blockTexture(block), "_middle");
        ResourceLocation topTexture = extend(blockTexture(block), "_top");

        // 创建三个模型
        ModelFile bottomModel = models().cross(name(block) + "_bottom", bottomTexture)
                .renderType("cutout");
        ModelFile middleModel = models().cross(name(block) + "_middle", middleTexture)
                .renderType("cutout");
        ModelFile topModel = models().cross(name(block) + "_top", topTexture)
                .renderType("cutout");

        // 使用单一 Block State，根据 section 属性切换模型
        getVariantBuilder(block)
                .forAllStates(state -> {
                    // forAllStates visits every combination of the block's properties, so states
                    // that differ only in other properties share the model picked by their
                    // section.
                    CorruptionVariableHeightCropBlock.StemSection section =
                            state.m_61143_(CorruptionVariableHeightCropBlock.SECTION);

                    ModelFile model = switch (section) {
                        case BOTTOM -> bottomModel;
                        case MIDDLE -> middleModel;
                        case TOP -> topModel;
                        // Any section value other than the three listed is drawn with the top
                        // model.
                        default -> topModel;
                    };

                    return ConfiguredModel.builder()
                            .modelFile(model)
                            .build();
                });

        // 物品模型使用顶部贴图
        itemModels().withExistingParent(
                name(block),
                "item/generated"
        ).texture("layer0", topTexture);
    }

    private void simpleBlockWithItem(Block block) {
        // simpleBlock writes a cube_all model named after the block with the same texture on every
        // face; cubeAll(block) refers to that same model, so the item reuses it.
        simpleBlock(block);
        simpleBlockItem(
                block,
                cubeAll(block)
        );
    }

    private void logBlockWithItem(Block block) {
        ResourceLocation side = blockTexture(block);
        // The ends use <texture>_top and the four sides use the base texture.
        ResourceLocation top = extend(side, "_top");

        ModelFile model = models().cubeColumn(name(block), side, top);

        // The model is authored upright, so axis Y needs no rotation; Z tips it 90 degrees about X
        // so it lies north-south, and X adds a 90-degree turn about Y so it lies east-west.
        getVariantBuilder(block)
                .partialState().with(BlockStateProperties.f_61365_, Direction.Axis.Y)
                .modelForState()
                .modelFile(model)
                .addModel()
                .partialState().with(BlockStateProperties.f_61365_, Direction.Axis.Z)
                .modelForState()
                .modelFile(model)
                .rotationX(90)
                .addModel()
                .partialState().with(BlockStateProperties.f_61365_, Direction.Axis.X)
                .modelForState()
                .modelFile(model)
                .rotationX(90)
                .rotationY(90)
                .addModel();

        // The item shows the upright, unrotated column.
        simpleBlockItem(block, model);
    }


    private void leavesBlockWithItem(Block block) {
        // The cutout render type lets the transparent pixels of the leaf texture show through
        // instead of drawing as solid.
        ModelFile leavesModel = models().cubeAll(name(block), blockTexture(block))
                .renderType("cutout");
        simpleBlock(block, leavesModel);
        simpleBlockItem(block, leavesModel);
    }

    // 交叉面的的“草”的模型生成
    private void crossBlockWithItem(Block block) {
        // A cross model is two diagonal planes; cutout keeps the transparent parts of the texture
        // from drawing as solid.
        simpleBlock(
                block,
                models().cross(name(block), blockTexture(block))
                        .renderType("cutout")
        );
        // The item uses the block texture as a flat generated sprite rather than the crossed
        // planes.
        itemModels().withExistingParent(
                name(block),
                "item/generated"
        ).texture("layer0", blockTexture(block));
    }

    private void stairsBlockWithItem(StairBlock block, Block baseBlock) {
        // All stair faces use the base block's texture, so stairs match the block they are made
        // from.
        stairsBlock(block, blockTexture(baseBlock));
        simpleBlockItem(block, models().stairs(
                name(block),
                blockTexture(baseBlock),
                blockTexture(baseBlock),
                blockTexture(baseBlock)
        ));
    }

    private void slabBlockWithItem(SlabBlock block, Block baseBlock) {
        // The slab's side and end faces both take the base block's texture.
        slabBlock(block, blockTexture(baseBlock), blockTexture(baseBlock));
        simpleBlockItem(block, models().slab(
                name(block),
                blockTexture(baseBlock),
                blockTexture(baseBlock),
                blockTexture(baseBlock)
        ));
    }

    // 带朝向的模型生成：一个水平面加两个交叉斜面
    private void directionComplexBlockWithItem(Block block, ResourceLocation topBottomTex, ResourceLocation sideTexture) {
        // The same "block/<name>" path is used as the model location and as the item model's
        // parent, so both must be built the same way.
        String path = "block/" + name(block);

        // Texture variables "4" and "6" are referenced as "#4" and "#6", and the particle takes
        // the top texture. The first element is a flat, zero-thickness plane at height 0.01 that
        // lies just above the block floor and shows the top texture on both faces. The other two
        // are vertical planes through the centre, turned +45 and -45 degrees about Y to form an X;
        // rescale stretches them so they still reach the block's edges after turning.
        ModelFile model = models().getBuilder(path)
                .renderType("cutout")
                .texture("4", topBottomTex)
                .texture("6", sideTexture)
                .texture("particle", topBottomTex)

                // 顶面
                .element()
                .from(0, 0.01f, 0)
                .to(16, 0.01f, 16)
                .face(Direction.UP).uvs(16, 16, 0, 0).texture("#4").end()
                .face(Direction.DOWN).uvs(16, 0, 0, 16).texture("#4").end()
                .end()


                // 斜面 1：绕 Y 轴旋转 45 度
                .element()
                .from(0, 0, 8)            // 起点：中心左侧
                .to(16, 16, 8)            // 终点：中心右侧
                .rotation()
                .origin(8, 0, 8)          // 以中心为旋转轴
                .axis(Direction.Axis.Y)
                .angle(45)              // 改这个角度调整左右程度
                .rescale(true)
                .end()
                .face(Direction.NORTH).uvs(0, 0, 16, 16).texture("#6").end()
                .face(Direction.SOUTH).uvs(0, 0, 16, 16).texture("#6").end()
                .end()

                // 斜面 2：绕 Y 轴旋转 -45 度
                .element()
                .from(0, 0, 8)            // 起点：中心左侧
                .to(16, 16, 8)            // 终点：中心右侧
                .rotation()
                .origin(8, 0, 8)          // 以中心为旋转轴
                .axis(Direction.Axis.Y)
                .angle(-45)                  // 改这个角度调整左右程度
                .rescale(true)
                .end()
                .face(Direction.NORTH).uvs(0, 0, 16, 16).texture("#6").end()
                .face(Direction.SOUTH).uvs(0, 0, 16, 16).texture("#6").end()
                .end();


        getVariantBuilder(block).forAllStates(state -> {
                    // The model is built facing up, and this table turns it to match the block's
                    // facing. rotX and rotY start at 0, so UP keeps the model as built and DOWN
                    // flips it over with 180 about X.
                    Direction facing = state.m_61143_(BlockStateProperties.f_61372_);

                    int rotX = 0;
                    int rotY = 0;

                    switch (facing) {
                        case UP -> rotX = 0;
                        case DOWN -> rotX = 180;
                        case NORTH -> rotX = 90;
                        // Example: SOUTH first tips the model 90 degrees about X to face north,
                        // then turns it 180 about Y to face south.
                        case SOUTH -> {
                            rotX = 90;
                            rotY = 180;
                        }
                        case WEST -> {
                            rotX = 90;
                            rotY = 270;
                        }
                        case EAST -> {
                            rotX = 90;
                            rotY = 90;
                        }
                    }

                    return ConfiguredModel.builder()
                            .modelFile(model)
                            .rotationX(rotX)
                            .rotationY(rotY)
                            .build();
                });

        // The item parent is the block model itself, so the item shows the three-dimensional shape
        // facing up.
        itemModels()
                .withExistingParent(
                        name(block),
                        new ResourceLocation("corruption", path)
                );

    }


    /**
     * Uses the same six-way rotation table as the complex model above, applied to a single cross
     * model that uses the block texture.
     */
    private void directionalCrossBlockWithItem(Block block) {
        ModelFile model = models().cross(name(block), blockTexture(block))
                .renderType("cutout");

        getVariantBuilder(block).forAllStates(state -> {
                    Direction facing = state.m_61143_(BlockStateProperties.f_61372_);

                    int rotX = 0;
                    int rotY = 0;

                    switch (facing) {
                        case UP -> rotX = 0;
                        case DOWN -> rotX = 180;
                        case NORTH -> rotX = 90;
                        case SOUTH -> {
                            rotX = 90;
                            rotY = 180;
                        }
                        case WEST -> {
                            rotX = 90;
                            rotY = 270;
                        }
                        case EAST -> {
                            rotX = 90;
                            rotY = 90;
                        }
                    }

                    return ConfiguredModel.builder()
                            .modelFile(model)
                            .rotationX(rotX)
                            .rotationY(rotY)
                            .build();
                });
        // The item is a flat sprite of the block texture, not the rotated cross.
        itemModels()
                .withExistingParent(name(block), "item/generated")
                .texture("layer0", blockTexture(block));
    }

    private void horizontalBlockStateOnly(Block block) {
        // 指向你已有的存根模型
        ResourceLocation stubLoc = new ResourceLocation("corruption", "block/" + name(block));
        // UncheckedModelFile skips the existence check on the model, so a missing model file
        // causes no error during generation.
        ModelFile stubModel = new ModelFile.UncheckedModelFile(stubLoc);

        getVariantBuilder(block).forAllStates(state -> {
            // The stub model is taken to face north, so each other direction is a turn about Y;
            // for example EAST gives 90.
            Direction facing = state.m_61143_(BlockStateProperties.f_61374_);
            int rotY = switch (facing) {
                case EAST -> 90;
                case SOUTH -> 180;
                case WEST -> 270;
                // Every value not listed above, NORTH included, keeps the model unturned.
                default -> 0; // NORTH 作为基准
            };
            return ConfiguredModel.builder()
                    .modelFile(stubModel)
                    .rotationY(rotY)
                    .build();
        });
    }

    private void horizontalBlockStateWithItem(Block block) {
        horizontalBlockStateOnly(block);
        // This location must match the one built in horizontalBlockStateOnly so the item and the
        // block use the same model.
        ResourceLocation stubLoc = new ResourceLocation("corruption", "block/" + name(block));
        ModelFile stubModel = new ModelFile.UncheckedModelFile(stubLoc);
        itemModels().getBuilder(name(block)).parent(stubModel);
    }


    private void directionComplexBlockWithItem(Block block) {
        ResourceLocation topBottomTex = blockTexture(block);
        // The top and bottom texture is the block texture itself, and the side planes use the same
        // path with "_side" appended.
        ResourceLocation sideTexture = extend(blockTexture(block), "_side");
        directionComplexBlockWithItem(block, topBottomTex, sideTexture);
    }

    // 返回方块注册名的路径，未注册时返回空字符串
    private String name(Block block) {
        // The key is looked up twice; the null check on the first lookup is what guards the
        // second.
        return ForgeRegistries.BLOCKS.getKey(block) == null
                ? ""
                : Objects.requireNonNull(ForgeRegistries.BLOCKS.getKey(block)).m_135815_();
    }

    // 工具方法：扩展 ResourceLocation 路径
    private ResourceLocation extend(ResourceLocation rl, String suffix) {
        // Keeps the namespace and appends the suffix to the path; for example
        // corruption:block/spread_wood with "_top" gives corruption:block/spread_wood_top.
        return new ResourceLocation(rl.m_135827_(), rl.m_135815_() + suffix);
    }
}
