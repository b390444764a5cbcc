/*
 * Builds the /corruption command tree with CommandChain and acts on the shared
 * SyncDataHelper.Instance. query reports the evolution value and phase. set value, set phase, add
 * and remove each change the state, call setIndex(-1), then markAndSync with the source's level.
 * All branches grow from one root chain, and each execute attaches its whole path to that root's
 * builder. The builder returned by the final remove branch therefore already contains every
 * earlier branch, and the other execute results are discarded.
 */
package com.sytadex.command;

import com.sytadex.overworld.data.SyncDataHelper;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class RrsCommands {
    public static LiteralArgumentBuilder<CommandSourceStack> registerCorruption() {

        // The requires check sits on the root builder and therefore covers every subcommand added
        // below.
        CommandChain root = CommandChain.root("corruption")
                .requires(s -> s.m_6761_(2));
        // 1. 查询
        root.literal("query")
                .execute((ctx, args) -> {
                    float evo = SyncDataHelper.Instance.getEvolutionary();
                    SyncDataHelper.PhaseSetting phase = SyncDataHelper.Instance.getCurrentPhase();
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§6[腐化查询] §7当前演化值: §f" + evo + " §7| 当前阶段: §e" + phase.name()), false);
                    return 1;
                });
        // 2. 强制设置值
        CommandChain setNode = root.literal("set");
        setNode.literal("value")
                .argument("val", FloatArgumentType.floatArg(0.0f))
                .execute((ctx, args) -> {
                    // args holds the boxed Float from the val argument, so the cast unboxes it;
                    // the key must match the name given to argument above.
                    float val = (float) args.get("val");
                    SyncDataHelper.Instance.setEvolutionary(val).setIndex(-1).markAndSync(ctx.getSource().m_81372_());
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§a成功设置演化值为: §f" + val), true);
                    return 1;
                });
        // 3. 设置阶段（带 TAB 补全）
        setNode.literal("phase")
                .argument("phase_name", StringArgumentType.word())
                .suggests((ctx, builder) -> {
                    for (SyncDataHelper.PhaseSetting p : SyncDataHelper.PhaseSetting.values()) {
                        builder.suggest(p.name());
                    }
                    return builder.buildFuture();
                })
                .execute((ctx, args) -> {
                    // Typed names are upper-cased before valueOf, so a lower-case entry still
                    // resolves to a constant whose name is upper case. A name matching no constant
                    // makes valueOf throw an IllegalArgumentException, and this callback then
                    // sends no success message.
                    String name = ((String) args.get("phase_name")).toUpperCase();
                    SyncDataHelper.PhaseSetting phase = SyncDataHelper.PhaseSetting.valueOf(name);
                    SyncDataHelper.Instance.jumpToPhase(phase).setIndex(-1).markAndSync(ctx.getSource().m_81372_());
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§a已跳转至阶段: §e" + phase.name()), true);
                    return 1;
                });
        // 4. 增加值
        root.literal("add")
                .argument("val", FloatArgumentType.floatArg(1.0f))
                .execute((ctx, args) -> {
                    float val = (float) args.get("val");
                    SyncDataHelper.Instance.addEvolutionary(val).setIndex(-1).markAndSync(ctx.getSource().m_81372_());
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§6增加了 §f" + val + " §6点演化值"), true);
                    return 1;
                });
        // 5. 减少值
        return root.literal("remove")
                .argument("val", FloatArgumentType.floatArg(1.0f))
                .execute((ctx, args) -> {
                    float val = (float) args.get("val");
                    SyncDataHelper.Instance.removeEvolutionary(val).setIndex(-1).markAndSync(ctx.getSource().m_81372_());
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§c减少了 §f" + val + " §c点演化值"), true);
                    return 1;
                });

    }
}
