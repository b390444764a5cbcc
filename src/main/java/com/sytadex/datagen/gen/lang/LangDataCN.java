/*
 * Builds a language file of Chinese display strings for the mod id "corruption" during Forge data
 * generation. The data generator calls addTranslations once, which feeds every block, item, entity
 * type and effect name through the typed add overloads of LanguageProvider, and then adds raw keys
 * for subtitles, the creative tab, command feedback, debug tooltips, advancements and JEI
 * descriptions. LanguageProvider collects these pairs and writes them as a JSON lang file for the
 * locale given to the constructor. addLongText can load a longer UTF-8 text from the classpath and
 * store it under one key.
 */
package com.sytadex.datagen.gen.lang;

import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.RegisterBlock;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterItem;
import com.sytadex.utils.ModUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import net.minecraft.data.PackOutput;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.LanguageProvider;

public class LangDataCN extends LanguageProvider {

    /**
     * The locale only picks the output file name under the "corruption" namespace; the Chinese
     * strings below are written the same whatever locale is passed, so this provider should be
     * registered only with a Chinese locale.
     */
    public LangDataCN(PackOutput output, String locale) {
        // The mod id passed here decides the folder under assets/ the lang file is written to, and
        // it must match the namespace of the registered objects for the generated keys to be found
        // at runtime.
        super(output, "corruption", locale);
    }

    /**
     * Each call adds one key; LanguageProvider throws an IllegalStateException if a key is added
     * twice, so a new entry must not reuse a key already listed here, even with the same text.
     */
    @Override
    protected void addTranslations() {
        // 方块名称
        this.add(RegisterBlock.CORRUPTION_GRASS.get(), "腐染矮草");
        // Each .get() resolves a deferred registry entry, so this method only works after the
        // registries are filled; the Block overload derives the key from the block's description
        // id, so renaming the registry name changes the key with no edit needed here.
        this.add(RegisterBlock.FLESHBED_BLOCK.get(), "血肉温床");
        this.add(RegisterBlock.VARIABLE_HEIGHT_CROP.get(), "腐染经络");
        this.add(RegisterBlock.SPREAD_DIRT.get(), "腐染泥土");
        this.add(RegisterBlock.SPREAD_STONE.get(), "腐染原石");
        this.add(RegisterBlock.INFECTION_COBBLESTONE_BLOCK.get(), "腐染圆石");
        this.add(RegisterBlock.SPREAD_LEAVES.get(), "腐染树叶");
        this.add(RegisterBlock.CONNECT_BLOCK.get(), "结缔块");
        this.add(RegisterBlock.SPIRACLE_BLOCK.get(), "活体气门");
        this.add(RegisterBlock.DECIDUAL_TISSUE_BLOCK.get(), "蜕膜组织");
        this.add(RegisterBlock.CORRUPTION_TRACHEA.get(), "呼吸道");
        this.add(RegisterBlock.HOST_REMAINS_SMALL.get(), "同化种小型遗骸");
        this.add(RegisterBlock.HOST_REMAINS_MEDIUM.get(), "同化种中型遗骸");
        this.add(RegisterBlock.HOST_REMAINS_LARGE.get(), "同化种大型遗骸");
        this.add(RegisterBlock.DEGENERATE_REMAINS_SMALL.get(), "腐化种小型遗骸");
        this.add(RegisterBlock.DEGENERATE_REMAINS_MEDIUM.get(), "腐化种中型遗骸");
        this.add(RegisterBlock.DEGENERATE_REMAINS_LARGE.get(), "腐化种大型遗骸");
        this.add(RegisterBlock.REFACTORED_REMAINS_SMALL.get(), "重构种小型遗骸");
        this.add(RegisterBlock.REFACTORED_REMAINS_MEDIUM.get(), "重构种中型遗骸");
        this.add(RegisterBlock.REFACTORED_REMAINS_LARGE.get(), "重构种大型遗骸");

        // 物品名称
        this.add(RegisterItem.HOST_MEAT.get(), "被同化的肉");
        this.add(RegisterItem.INFECTION_BONE.get(), "感染的骨头");
        this.add(RegisterItem.HOST_TOOTH.get(), "被同化的牙齿");
        this.add(RegisterItem.LIVE_MEAT.get(), "活体肉块");
        this.add(RegisterItem.HOST_CARAPACE.get(), "同化种甲壳");
        this.add(RegisterItem.CHITIN_POLYMER.get(), "聚合甲壳");
        this.add(RegisterItem.HARD_FRAGMENTS.get(), "硬质碎片");
        // The square brackets are literal text in the name, not placeholders or formatting codes.
        this.add(RegisterItem.CHIP_NULL.get(), "芯片插件[空]");
        this.add(RegisterItem.CHIP_SCAN.get(), "芯片插件[扫描]");
        this.add(RegisterItem.CHIP_EXTRACT.get(), "芯片插件[提取]");
        this.add(RegisterItem.CHIP_ENHANCED.get(), "芯片插件[强化]");
        this.add(RegisterItem.FILE.get(), "文件");
        this.add(RegisterItem.FILE_FOLDER.get(), "文件夹");
        this.add(RegisterItem.VICE_TEMPLATE.get(), "罪恶模板");
        this.add(RegisterItem.ENVY.get(), "嫉妒之罪");
        this.add(RegisterItem.GLUTTONY.get(), "暴食之罪");
        this.add(RegisterItem.GREED.get(), "贪婪之罪");
        this.add(RegisterItem.LUST.get(), "色欲之罪");
        this.add(RegisterItem.PRIDE.get(), "傲慢之罪");
        this.add(RegisterItem.SLOTH.get(), "懒惰之罪");
        this.add(RegisterItem.WRATH.get(), "暴怒之罪");
        this.add(RegisterItem.DEGENERATE_HEART.get(), "腐化之心");
        this.add(RegisterItem.LONG_ARM_BEAST_HEAD.get(), "长臂兽头颅");
        this.add(RegisterItem.LONG_ARM_BEAST_TOOTH.get(), "长臂兽骨齿");

        // 武器与工具
        this.add(RegisterItem.POISONED_SABER.get(), "注毒军刀");
        this.add(RegisterItem.CRUDE_AXE.get(), "粗制斧");
        this.add(RegisterItem.CRUDE_HOE.get(), "粗制锄");
        this.add(RegisterItem.CRUDE_PICKAXE.get(), "粗制镐");
        this.add(RegisterItem.CRUDE_SWORD.get(), "粗制剑");
        this.add(RegisterItem.CRUDE_SHOVEL.get(), "粗制铲");
        this.add(RegisterItem.SYRINGE.get(), "注射器");
        this.add(RegisterItem.SYRINGE_BLOODY_CONCENTRATE.get(), "浓缩血液注射器");
        this.add(RegisterItem.ACID_BOMB.get(), "酸性炸弹");
        this.add(RegisterItem.ACID_SAC.get(), "酸囊");
        this.add(RegisterItem.KING_HEARTHSTONE.get(), "王庭炉石");
        this.add(RegisterItem.KING_BIG_SWORD.get(), "王庭大剑");
        this.add(RegisterItem.RED_DWARF_BOW.get(), "红矮星");
        this.add(RegisterItem.KING_BONE.get(), "王庭骨");
        this.add(RegisterItem.KING_SHELL.get(), "王庭甲壳");
        this.add(RegisterItem.KING_FIBER.get(), "王庭纤维");
        this.add(RegisterItem.ACID_BALL.get(), "酸液球");

        // 刷怪蛋
        this.add(RegisterItem.INFECTION_ZOMBIE_SPAWN_EGG.get(), "同化僵尸刷怪蛋");
        this.add(RegisterItem.INFECTION_VILLAGER_SPAWN_EGG.get(), "同化村民刷怪蛋");
        this.add(RegisterItem.INFECTION_PLAYER_SPAWN_EGG.get(), "同化玩家刷怪蛋");
        this.add(RegisterItem.INFECTION_CHICKEN_SPAWN_EGG.get(), "同化鸡刷怪蛋");
        this.add(RegisterItem.INFECTION_WOLF_SPAWN_EGG.get(), "同化狼刷怪蛋");
        this.add(RegisterItem.INFECTION_COW_SPAWN_EGG.get(), "同化牛刷怪蛋");
        this.add(RegisterItem.INFECTION_SHEEP_SPAWN_EGG.get(), "同化羊刷怪蛋");
        this.add(RegisterItem.INFECTION_PIG_SPAWN_EGG.get(), "同化猪刷怪蛋");
        this.add(RegisterItem.INFECTION_BAT_SPAWN_EGG.get(), "同化蝙蝠刷怪蛋");
        this.add(RegisterItem.INFECTION_SKELETON_SPAWN_EGG.get(), "同化骷髅刷怪蛋");
        this.add(RegisterItem.DEGENERATE_PIG_SPAWN_EGG.get(), "腐化猪刷怪蛋");
        this.add(RegisterItem.DEGENERATE_ZOMBIE_SPAWN_EGG.get(), "腐化僵尸刷怪蛋");
        this.add(RegisterItem.DEGENERATE_COW_SPAWN_EGG.get(), "腐化牛刷怪蛋");
        this.add(RegisterItem.DEGENERATE_VILLAGER_SPAWN_EGG.get(), "腐化村民刷怪蛋");
        this.add(RegisterItem.GROVELER_SPAWN_EGG.get(), "匍匐者刷怪蛋");
        this.add(RegisterItem.LONG_ARM_BEAST_SPAWN_EGG.get(), "长臂兽刷怪蛋");
        this.add(RegisterItem.SHOCKER_SPAWN_EGG.get(), "震撼者刷怪蛋");
        // The leading Ⅰ is a single Roman-numeral character, not the letter I, and it must match
        // the entity name entry for the same mob.
        this.add(RegisterItem.HUMUS_COLUMN_SPAWN_EGG.get(), "Ⅰ阶腐植柱刷怪蛋");
        this.add(RegisterItem.SUMMONING_PILLAR_SPAWN_EGG.get(), "Ⅰ阶召唤柱刷怪蛋");
        this.add(RegisterItem.BEARER_SPAWN_EGG.get(), "孕育者刷怪蛋");
        this.add(RegisterItem.ATTACKER_SPAWN_EGG.get(), "袭击者刷怪蛋");

        // 实体名称
        this.add(EntityTypeRegistry.INFECTION_ZOMBIE.get(), "同化僵尸");
        this.add(EntityTypeRegistry.INFECTION_PLAYER.get(), "同化玩家");
        this.add(EntityTypeRegistry.INFECTION_COW.get(), "同化牛");
        this.add(EntityTypeRegistry.INFECTION_SHEEP.get(), "同化羊");
        this.add(EntityTypeRegistry.INFECTION_BAT.get(), "同化蝙蝠");
        this.add(EntityTypeRegistry.DEGENERATE_PIG.get(), "腐化猪");
        this.add(EntityTypeRegistry.DEGENERATE_COW.get(), "腐化牛");
        this.add(EntityTypeRegistry.DEGENERATE_VILLAGER.get(), "腐化村民");
        this.add(EntityTypeRegistry.DEGENERATE_ZOMBIE.get(), "腐化僵尸");
        this.add(EntityTypeRegistry.GROVELER.get(), "匍匐者");
        this.add(EntityTypeRegistry.LONG_ARM_BEAST.get(), "长臂兽");
        this.add(EntityTypeRegistry.SHOCKER.get(), "震撼者");
        this.add(EntityTypeRegistry.HUMUS_COLUMN.get(), "Ⅰ阶腐植柱");
        this.add(EntityTypeRegistry.SUMMONING_PILLAR.get(), "Ⅰ阶召唤柱");
        this.add(EntityTypeRegistry.BEARER.get(), "孕育者");
        this.add(EntityTypeRegistry.ATTACKER.get(), "袭击者");
        this.add(EntityTypeRegistry.INFECTION_BONE_RUINS.get(), "骷髅遗骸");
        this.add(EntityTypeRegistry.INFECTION_WOLF.get(), "同化狼");
        this.add(EntityTypeRegistry.INFECTION_CHICKEN.get(), "同化鸡");
        this.add(EntityTypeRegistry.INFECTION_VILLAGER.get(), "同化村民");
        this.add(EntityTypeRegistry.ORIGINAL_BUG.get(), "原虫");

        // 药水效果
        this.add(RegisterEffect.MIASMA.get(), "绝望");
        this.add(RegisterEffect.CORRUPTION.get(), "腐化");
        this.add(RegisterEffect.LYSIS.get(), "裂解");
        this.add(RegisterEffect.SCLEROSIS.get(), "硬化");
        // 音效字幕 (Subtitles)
        this.add("subtitles.corruption.rip_body", "躯体爆裂");
        this.add("subtitles.corruption.degenerate_call_type1", "干哑的嘶吼");
        this.add("subtitles.corruption.degenerate_hurt_type1", "腐化生物受伤");
        this.add("subtitles.corruption.body_hurt_type1", "躯体撕裂");
        // This key shares its text with body_hurt_type1; a repeated value is allowed, only a
        // repeated key is rejected.
        this.add("subtitles.corruption.body_hurt_type2", "躯体撕裂");

        // 物品栏标题
        this.add("itemGroup.corruption.main", "腐朽之疫");

        // 消息与命令反馈
        this.add("item.syringe.no_target", "§c没有找到目标生物");
        this.add("item.syringe.empty", "§c注射器中没有效果");
        this.add("item.syringe.already_corrupted", "§c目标已经被腐化了");

        // 节点指令反馈
        this.add("command.corruption.node.create.success", "§a成功在 [%s, %s, %s] 创建节点，半径=%s，强度=%s，阶段=%s，UUID=%s");
        // The one %s is the current node count; the "/最大" after it is fixed text, not a second
        // argument.
        this.add("command.corruption.node.create.fail", "§c创建失败！当前维度节点已达上限（%s/最大）");
        this.add("command.corruption.node.delete.success", "§a已删除节点 UUID: %s");
        this.add("command.corruption.node.delete.not_found", "§c未找到 UUID 为 %s 的节点");
        this.add("command.corruption.node.delete.invalid_uuid", "§c无效的 UUID 格式: %s");
        this.add("command.corruption.node.list.empty", "§7当前维度没有腐化节点");
        // The single %s is the number of nodes; each node then gets its own line keyed by
        // list.entry below.
        this.add("command.corruption.node.list.header", "§6=== 腐化节点列表（共 %s 个）===");
        // Seven arguments in order: id, x, y, z, radius, intensity and phase; the §7 and §f
        // switches make the id white and the labels gray.
        this.add("command.corruption.node.list.entry", "§7- §f%s §7位置[%s,%s,%s] 半径=%s 强度=%s 阶段=%s");
        this.add("command.corruption.node.info.not_found", "§c未找到 UUID 为 %s 的节点");
        // The \n escapes become real line breaks in the chat message and each §r resets formatting
        // after a value; eight arguments are needed in order: UUID, x, y, z, radius, intensity,
        // phase, promotion points and dimension, which is nine placeholders, so the caller must
        // pass nine values.
        this.add("command.corruption.node.info.detail", "§6节点详情:§r\n  UUID: §f%s§r\n  中心: §f[%s, %s, %s]§r\n  半径: §f%s§r\n  强度: §f%s§r\n  阶段: §f%s§r\n  升阶点数: §f%s§r\n  维度: §f%s");
        this.add("command.corruption.node.modify.not_found", "§c未找到 UUID 为 %s 的节点");
        this.add("command.corruption.node.modify.radius.success", "§a已将节点 %s 的半径修改为 %s");
        this.add("command.corruption.node.modify.intensity.success", "§a已将节点 %s 的强度修改为 %s");
        this.add("command.corruption.node.modify.phase.success", "§a已将节点 %s 的阶段修改为 %s");

        // 调试工具 (Debug Item)
        this.add("item.corruption.debug_item", "感染调试器");
        this.add("tooltip.corruption.debug_item.desc", "用于监控维度感染情况的高级工具。");
        this.add("tooltip.corruption.debug_item.block_action", "▶ 右键方块: 查询该坐标的节点叠加信息");
        this.add("tooltip.corruption.debug_item.entity_action", "▶ 右键链接实体: 增加等级与影响半径");
        this.add("tooltip.corruption.debug_item.shift_action", "▶ Shift + 右键实体: 减少等级");
        this.add("tooltip.corruption.debug_item.air_action", "▶ 右键空气: 列出当前维度的所有节点概览");

        // 运行时反馈消息
        this.add("msg.corruption.debug.header", "--- [坐标节点调试] ---");
        this.add("msg.corruption.debug.pos", "坐标: %s");
        this.add("msg.corruption.debug.node_count", "被覆盖节点数: %s");
        this.add("msg.corruption.debug.combined_phase", "叠加总阶段: %s");
        this.add("msg.corruption.debug.combined_intensity", "叠加总强度: %s");
        // The "..." after the first %s is literal text shown after whatever id string the caller
        // passes.
        this.add("msg.corruption.debug.node_entry", "- 节点ID: %s... | 距离中心: %s");
        // The level_up and level_down entries take one argument, the new link level, shown in
        // white after the coloured prefix.
        this.add("msg.corruption.debug.level_up", "§a[Debug] 链接等级增加 -> §f%s");
        this.add("msg.corruption.debug.level_down", "§c[Debug] 链接等级减少 -> §f%s");
        this.add("msg.corruption.debug.entity_info", "当前等级: %s | 影响半径: %s 格");
        this.add("msg.corruption.debug.world_header", "--- [世界节点概览] ---");
        this.add("msg.corruption.debug.world_node_count", "当前维度活跃节点总数: %s");
        this.add("msg.corruption.debug.world_node_entry", "ID: %s... | 中心: %s | 半径: %s | 阶段: %s");

        // 进度 (Advancements)
        this.add("advancements.corruption.root.title", "腐朽之疫");
        this.add("advancements.corruption.root.description", "获得一件腐化物品，揭开这场瘟疫的面纱");
        this.add("advancements.corruption.crude_tools.title", "粗制滥造");
        this.add("advancements.corruption.crude_tools.description", "用感染的骨头制造一把粗制工具");
        this.add("advancements.corruption.poisoned_saber.title", "淬毒之刃");
        this.add("advancements.corruption.poisoned_saber.description", "将粗制剑升级为注毒军刀");
        this.add("advancements.corruption.first_kill.title", "初尝鲜血");
        this.add("advancements.corruption.first_kill.description", "从被感染的生物身上获取战利品");
        this.add("advancements.corruption.refactored_slayer.title", "斩杀高位者");
        this.add("advancements.corruption.refactored_slayer.description", "击败一只重构种生物并获得其稀有掉落物");

        // JEI 描述 (Descriptions)
        this.add("jei.corruption.infection_bone.desc", "掉落自同化种生物的基础材料。");
        this.add("jei.corruption.live_meat.desc", "从同化种生物身上获得的活性组织，蕴含蓬勃生机。");
        this.add("jei.corruption.hard_fragments.desc", "从腐化生物身上脱落的硬化碎片，可用于修复粗制工具。");
        this.add("jei.corruption.host_carapace.desc", "同化种生物的甲壳，坚硬无比。");
        this.add("jei.corruption.degenerate_heart.desc", "退化种生物的核心，含有高浓度腐化能量。");
        this.add("jei.corruption.acid_sac.desc", "从腐化生物体内取出的酸液囊。");
        this.add("jei.corruption.syringe.desc", "基础注射器，可与其他材料合成特殊注射器。");
        this.add("jei.corruption.syringe_bloody_concentrate.desc", "浓缩血液注射器，右击使用，可将目标转化为感染状态。");
        this.add("jei.corruption.chip_null.desc", "空白芯片插件，科技的起点，可加工为不同芯片。");
        this.add("jei.corruption.chip_scan.desc", "提取芯片插件，适用于一切扫描用途的机械。");
        this.add("jei.corruption.chip_extract.desc", "提取芯片插件，适用于一切提取用途的机械。");
        this.add("jei.corruption.chip_enhanced.desc", "强化芯片插件，增强机械的各项属性。");
        this.add("jei.corruption.vice_template.desc", "罪恶模板，七罪的开端，一定要误入歧途啊小子。");
        this.add("jei.corruption.debug_item.desc", "调试工具，仅在创造模式下可用。右键方块查询节点信息。");

        // JEI 方块描述
        this.add("jei.corruption.spread_dirt.desc", "被生物组织侵染的泥土，热气蒸腾。");
        this.add("jei.corruption.spread_stone.desc", "被生物组织侵染的石头，缝隙中透露着温热。");
    }

    /**
     * 辅助方法：从资源目录读取长文本文件并添加到翻译中。
     * 文件路径相对于 assets/corruption/text/
     * @param key 翻译键名 (例如 guidebook.corruption.chapter.intro)
     * @param fileName 文件名 (例如 zh_cn/intro.txt)
     */
    private void addLongText(String key, String fileName) {
        // A path starting with a slash makes getResourceAsStream resolve from the classpath root
        // instead of from this class's package; "zh_cn/intro.txt" becomes
        // /assets/corruption/text/zh_cn/intro.txt.
        String path = "/assets/corruption/text/" + fileName;
        try (InputStream is = this.getClass().getResourceAsStream(path)) {
            // A missing resource gives null rather than an exception, so the method logs a warning
            // and adds no key; the lang file is then written without that entry.
            if (is == null) {
                ModUtils.LOGGER.warn("无法找到长文本文件: {}", path);
                return;
            }
            // lines() splits on \n, \r or \r\n and joining with "\n" puts the text back with Unix
            // line breaks only, dropping any final newline, so a file ending "a\r\nb\r\n" is
            // stored as "a\nb".
            String text = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))
                    .lines()
                    .collect(Collectors.joining("\n"));
            // The key is added only after the whole text has been read, so a duplicate key here
            // throws like any other add call.
            this.add(key, text);
        } catch (IOException e) {
            // An IOException, for example from closing the stream, is logged with the path and the
            // key is left unset instead of stopping data generation.
            ModUtils.LOGGER.error("读取长文本文件失败: {}", path, e);
        }
    }
}
