/*
 * Subscribes on the MOD bus to data gathering and hands every generator in datagen/gen to the
 * DataGenerator. Each one gets the shared pack output and, where it needs them, the existing-file
 * helper or the registry lookup future. Server providers are gated on includeServer() and client
 * providers on includeClient(), so a run asked for only one side adds only that group.
 */
package com.sytadex.datagen;

import com.sytadex.datagen.gen.AdvancementProviderData;
import com.sytadex.datagen.gen.BlockStateData;
import com.sytadex.datagen.gen.BlockTagData;
import com.sytadex.datagen.gen.ItemGenData;
import com.sytadex.datagen.gen.LootTableData;
import com.sytadex.datagen.gen.ParticleData;
import com.sytadex.datagen.gen.RecipeProviderData;
import com.sytadex.datagen.gen.SoundData;
import com.sytadex.datagen.gen.WorldGenData;
import com.sytadex.datagen.gen.lang.LangDataCN;
import com.sytadex.datagen.gen.lang.LangDataEN;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 数据生成入口：GatherDataEvent 只在数据生成时发到 MOD 总线，这里把 datagen/gen 的所有生成器加进去。
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper helper = event.getExistingFileHelper();
        // Passed on unresolved as a future; only the world-gen, advancement and tag providers
        // receive it.
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();

        // 服务端数据包：群系与树结构池、战利品表、配方、进度、方块标签
        generator.addProvider(event.includeServer(), new WorldGenData(output, lookup));
        generator.addProvider(event.includeServer(), new LootTableData(output));
        generator.addProvider(event.includeServer(), new RecipeProviderData(output));
        generator.addProvider(event.includeServer(), new AdvancementProviderData(output, lookup, helper));
        generator.addProvider(event.includeServer(), new BlockTagData(output, lookup, helper));

        // 客户端资源包：方块状态与模型、物品模型、声音、粒子、语言文件
        generator.addProvider(event.includeClient(), new BlockStateData(output, helper));
        generator.addProvider(event.includeClient(), new ItemGenData(output, helper));
        generator.addProvider(event.includeClient(), new SoundData(output, helper));
        generator.addProvider(event.includeClient(), new ParticleData(output));
        // Both language providers write into the same output, and the second argument is the
        // locale file name, so a new language needs its own provider with its own locale code.
        generator.addProvider(event.includeClient(), new LangDataEN(output, "en_us"));
        generator.addProvider(event.includeClient(), new LangDataCN(output, "zh_cn"));
    }
}
