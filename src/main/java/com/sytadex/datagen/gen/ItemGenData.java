package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.RegisterEffect;

import java.util.Set;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Writes item models for every registered item in the "corruption" namespace. Items from other
 * mods are ignored.
 */
public class ItemGenData extends ItemModelProvider {
    // 使用 static 初始化 Set，方法内只做访问
    // 定义不需要自动生成模型的物品集合
    private static final Set<String> MANUAL_MODEL_ITEMS = Set.of(
            // 武器
            "poisoned_saber",
            "crude_axe", "crude_hoe", "crude_sword",
            "crude_shovel", "crude_pickaxe", "king_big_sword",
            // 特殊物品
            "red_dwarf_bow"
    );

    // 定义弓箭物品
    private static final Set<String> BOW_ITEMS = Set.of(
            "red_dwarf_bow"
    );

    public ItemGenData(PackOutput output, ExistingFileHelper existingFileHelper) {
        // 使用 "corruption" 作为命名空间
        super(output, "corruption", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // 1. 遍历所有注册的物品
        ForgeRegistries.ITEMS.getValues().forEach(item -> {
            ResourceLocation location = ForgeRegistries.ITEMS.getKey(item);
            // Items whose registry key is null are skipped along with other namespaces.
            if (location != null && location.m_135827_().equals("corruption")) {

                String path = location.m_135815_();

                // 如果是手动处理的物品，跳过；弓要走下面的弓分支生成拉弓模型
                if (MANUAL_MODEL_ITEMS.contains(path) && !BOW_ITEMS.contains(path))
                    return;

                // 2. 自动识别物品类型

                // 弓箭类与方块物品：只处理 red_dwarf_bow
                if (item instanceof BowItem || item instanceof BlockItem) {
                    if (path.equals("red_dwarf_bow")) {
                        generateRedDwarfBowModel();
                    }
                }
                // 工具类 -> 使用 handheld 父模型
                else if (item instanceof SwordItem || item instanceof HoeItem) {
                    // The handheld parent makes the item render held like a tool, using the
                    // texture item/<path>.
                    handheldItem(path);
                }
                // 普通道具类 -> 使用 generated 父模型
                else {
                    // basicItem uses the generated parent with the texture item/<path>, so that
                    // texture must exist.
                    basicItem(item);
                }
            }

            for (RegistryObject<MobEffect> effectObj : RegisterEffect.EFFECTS.getEntries()) {
                String effectName = effectObj.getId().m_135815_();
                if ("bleeding".equals(effectName)) continue;
                generateEffectModel(effectName);
            }
        });
    }

    /**
     * 生成效果图标的物品模型
     * @param effectName 只需传入注册名，如 "murderer"
     */
    private void generateEffectModel(String effectName) {
        // 1. 构建模型的完整路径：效果原版素材 需要放在 item 文件夹下
        // 最终生成的文件路径将是: assets/corruption/models/item/murderer_effect.json
        String modelPath = "item/" + effectName + "_effect";

        // 2. 定义贴图路径：指向你图片所在的文件夹
        // 最终贴图路径: corruption:mob_effect/murderer
        ResourceLocation textureLoc = new ResourceLocation(
                "corruption",
                "mob_effect/" + effectName
        );

        // 3. 生成模型
        // 使用 getBuilder 定义新的模型文件
        // 使用 parent(getExistingFile(...)) 指向 Minecraft 自带的 generated 模型
        // texture("layer0", ...) 中的 "layer0" 对应 generated 模型解析后的图层名
        getBuilder(modelPath)
                .parent(getExistingFile(mcLoc("item/generated")))
                .texture("layer0", textureLoc);
    }

    /**
     * 弓模型生成器
     * 贴图数量必须比模型数量多 1，否则抛出 IllegalArgumentException。
     * * 注意：textureFrames 数组需比 pullModels 多 1 个元素。
     * 第 0 个元素是 Default (平时)，第 1~N 个元素是 Pulling (拉弓) 的阶段图。
     *
     * @param basePath      基础模型文件夹名 (例如 "crown_bow")
     * @param pullModels    拉弓时各阶段的模型文件夹名 (建议 3~4 个, 例如 "crown_bow_pulling_0", "crown_bow_pulling_1")
     * @param textureFrames 贴图数组。
     * 长度 = pullModels.length + 1。
     * 示例: [0]平时贴图, [1]低拉时贴图, [2]中拉时贴图, [3]满拉时贴图
     * @param pullValues    拉弓阈值。长度应与 pullModels.length 一致。
     * 默认逻辑为均匀分布 (0.0, 0.33, 0.66)。如果你有第4个模型(满拉)，
     * 建议手动填入 (0.0f, 0.4f, 0.8f, 0.95f)
     */
    private void ultimateBowModel(String basePath, String[] pullModels, ResourceLocation[] textureFrames, float[] pullValues) {
        int modelCount = pullModels.length;

        // --- 容错检查 ---
        // 我们需要 1 个 Default 贴图 + N 个 Pulling 贴图
        if (textureFrames.length != modelCount + 1) {
            throw new IllegalArgumentException("模型数量 (" + modelCount + ") 与贴图数量 (" + (textureFrames.length - 1) + " 不匹配！");
        }

        ItemModelBuilder[] pullBuilders = new ItemModelBuilder[modelCount];

        // 1. 生成拉弓阶段的模型 (Pulling 0, Pulling 1, ...)
        for (int i = 0; i < modelCount; i++) {
            // 注意：textureFrames[i+1] 才是对应 pullModels[i] 的贴图
            pullBuilders[i] = withExistingParent(pullModels[i], mcLoc("item/bow"))
                    .texture("layer0", textureFrames[i + 1]);
        }

        // 2. 生成基础模型
        ItemModelBuilder baseBuilder = withExistingParent(basePath, mcLoc("item/bow"))
                .texture("layer0", textureFrames[0]);

        // 3. 处理阈值 (如果未指定 pullValues，自动生成均匀分布)
        for (int i = 0; i < modelCount; i++) {
            // 安全获取阈值：如果有传入 pullValues 就用，没有就自动算 (比如 0.33, 0.66)
            float threshold = (pullValues != null && i < pullValues.length)
                    ? pullValues[i]
                    : (float) i / modelCount;

            baseBuilder.override()
                    // 必须加上这一行，告诉游戏“现在正在拉弓”
                    .predicate(mcLoc("pulling"), 1.0F)
                    .predicate(mcLoc("pull"), threshold)
                    .model(pullBuilders[i])
                    .end();
        }
    }
    private void generateRedDwarfBowModel() {
        String base = "red_dwarf_bow";

        // pulling_0 → 仅 pulling=1
        // pulling_1 → pull=0.65f
        // pulling_2 → pull=0.9f
        String[] pullModels = {
                "red_dwarf_bow_pulling_0",
                "red_dwarf_bow_pulling_1",
                "red_dwarf_bow_pulling_2"
        };

        // Each texture pairs with the model at the same index, so both arrays must stay the same
        // length.
        String[] pullTextures = {
                "item/red_dwarf_bow_pulling_0",
                "item/red_dwarf_bow_pulling_1",
                "item/red_dwarf_bow_pulling_2"
        };

        // --- 生成动画模型 ---
        ItemModelBuilder[] pullBuilders = new ItemModelBuilder[pullModels.length];
        for (int i = 0; i < pullModels.length; i++) {
            // The base, pull models and overrides all use item/bow as parent so they get the bow's
            // held transforms.
            pullBuilders[i] = withExistingParent(pullModels[i], mcLoc("item/bow"))
                    .texture("layer0", modLoc(pullTextures[i]));
        }

        // --- 生成基础弓模型 ---
        ItemModelBuilder baseBuilder = withExistingParent(base, mcLoc("item/bow"))
                .texture("layer0", modLoc("item/red_dwarf_bow"));
        // === override ===
        // 0.0 ~ 0.65: 动画帧0
        baseBuilder.override()
                .predicate(mcLoc("pulling"), 1.0F)
                .model(pullBuilders[0])
                .end();

        // 0.65 ~ 0.9: 动画帧1
        baseBuilder.override()
                .predicate(mcLoc("pulling"), 1.0F)
                .predicate(mcLoc("pull"), 0.65f)
                .model(pullBuilders[1])
                .end();

        // 0.9 ~ 1.0: 动画帧2
        baseBuilder.override()
                .predicate(mcLoc("pulling"), 1.0F)
                .predicate(mcLoc("pull"), 0.9f)
                .model(pullBuilders[2])
                .end();
    }

    /**
     * The texture is corruption:item/<name>, and the model file takes the same name.
     */
    private void handheldItem(String name) {
        // 工具模型：texture 设为 item/名字，parent 设为 handheld
        withExistingParent(name, mcLoc("item/handheld"))
                .texture("layer0", modLoc("item/" + name));
    }

    private void blockItemModel(String blockName) {
        // 物品模型直接指向方块的模型
        withExistingParent(blockName, modLoc("block/" + blockName));
    }
}
