// Stand-in for Forge's BlockStateProvider: registers blockstates with their block and item models, then
// writes assets/<ns>/blockstates/<block>.json and the generated models.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockStateProvider implements DataProvider {
    private final Map<Block, VariantBlockStateBuilder> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput output;
    protected final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }

            @Override
            public CompletableFuture<?> m_213708_(CachedOutput cache) {
                return CompletableFuture.allOf();
            }
        };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }

            @Override
            public CompletableFuture<?> m_213708_(CachedOutput cache) {
                return CompletableFuture.allOf();
            }
        };
    }

    protected abstract void registerStatesAndModels();

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        blockModels.clear();
        itemModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (Map.Entry<Block, VariantBlockStateBuilder> e : registeredBlocks.entrySet()) {
            ResourceLocation id = key(e.getKey());
            writes.add(DataProvider.m_253162_(cache, e.getValue().toJson(), output.m_247566_(PackOutput.Target.RESOURCE_PACK)
                    .resolve(id.m_135827_()).resolve("blockstates").resolve(id.m_135815_() + ".json")));
        }
        writes.add(blockModels.generateAll(cache));
        writes.add(itemModels.generateAll(cache));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() {
        return "Block States: " + modid;
    }

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    private ResourceLocation key(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) throw new IllegalStateException("Block " + block + " is not registered");
        return id;
    }

    private String name(Block block) {
        return key(block).m_135815_();
    }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation name = key(block);
        return new ResourceLocation(name.m_135827_(), ModelProvider.BLOCK_FOLDER + "/" + name.m_135815_());
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        return registeredBlocks.computeIfAbsent(block, VariantBlockStateBuilder::new);
    }

    public ModelFile cubeAll(Block block) {
        return models().cubeAll(name(block), blockTexture(block));
    }

    public void simpleBlock(Block block) {
        simpleBlock(block, cubeAll(block));
    }

    public void simpleBlock(Block block, ModelFile model) {
        simpleBlock(block, new ConfiguredModel(model));
    }

    public void simpleBlock(Block block, ConfiguredModel... models) {
        getVariantBuilder(block).partialState().setModels(models);
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels().getBuilder(name(block)).parent(model);
    }

    /** Writes the stairs models; every state of the block uses the straight model (no per-shape variants). */
    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        String base = name(block);
        ModelFile stairs = models().stairs(base, texture, texture, texture);
        models().stairsInner(base + "_inner", texture, texture, texture);
        models().stairsOuter(base + "_outer", texture, texture, texture);
        // Forge's stairsBlock instead chooses the straight, inner or outer model, with x/y
        // rotation and uvlock, from each state's facing, half and shape.
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder().modelFile(stairs).build());
    }

    /** Writes the slab models; every state of the block uses the bottom slab model (no per-type variants). */
    public void slabBlock(SlabBlock block, ResourceLocation doubleslab, ResourceLocation texture) {
        String base = name(block);
        ModelFile bottom = models().slab(base, texture, texture, texture);
        models().slabTop(base + "_top", texture, texture, texture);
        // The doubleslab argument is never used here, where Forge maps top slabs to the top model
        // and double slabs to the doubleslab model.
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder().modelFile(bottom).build());
    }
}
