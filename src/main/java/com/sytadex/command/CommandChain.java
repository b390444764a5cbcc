/*
 * Wraps Brigadier argument builders in a parent-linked chain so a command path can be declared
 * step by step from a root literal. literal and argument only create child links, and nothing is
 * attached to the tree until execute. execute installs the callback on the leaf, walks up the
 * parents adding each builder under its parent, and returns the root literal builder. When the
 * command runs, the callback receives a map of the argument values named along the path. A branch
 * that never reaches execute is therefore never attached.
 */
package com.sytadex.command;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * 链式指令构建辅助类
 */
public class CommandChain {

    private final ArgumentBuilder<CommandSourceStack, ?> builder;
    private final CommandChain parent;
    /**
     * Set only for nodes made by argument; it is the key under which collectArgs stores that
     * node's value.
     */
    private final String argName;

    private CommandChain(ArgumentBuilder<CommandSourceStack, ?> builder, CommandChain parent, String argName) {
        this.builder = builder;
        this.parent = parent;
        this.argName = argName;
    }

    // --- 步骤 1：根节点声明 ---

    public static CommandChain root(String literal) {
        return new CommandChain(Commands.m_82127_(literal), null, null);
    }

    // --- 步骤 2：定义过程 ---

    /**
     * 声明字面量子节点: fx literal("status")
     */
    public CommandChain literal(String name) {
        return new CommandChain(Commands.m_82127_(name), this, null);
    }

    /**
     * 声明参数子节点: fx argument("val", FloatArgumentType.floatArg())
     */
    public CommandChain argument(String name, ArgumentType<?> type) {
        // Commands.argument 是泛型方法，直接调用即可
        return new CommandChain(Commands.m_82129_(name, type), this, name);
    }

    /**
     * 为最后声明的参数添加自定义建议
     */
    public CommandChain suggests(SuggestionProvider<CommandSourceStack> provider) {
        // Only argument nodes can take suggestions; called on a literal or root node this does
        // nothing and still returns the same chain.
        if (builder instanceof RequiredArgumentBuilder<?, ?> required) {
            ((RequiredArgumentBuilder<CommandSourceStack, ?>) required).suggests(provider);
        }
        return this;
    }

    /**
     * 添加权限要求
     */
    public CommandChain requires(Predicate<CommandSourceStack> predicate) {
        builder.requires(predicate);
        return this;
    }

    // --- 步骤 3：终止执行 ---

    /**
     * 设置执行回调，同时提取路径上的所有参数
     */
    public LiteralArgumentBuilder<CommandSourceStack> execute(BiFunction<CommandContext<CommandSourceStack>, Map<String, Object>, Integer> callback) {
        builder.executes(ctx -> {
            Map<String, Object> args = new HashMap<>();
            collectArgs(ctx, args);
            return callback.apply(ctx, args);
        });
        return buildInternal();
    }

    /**
     * Walks from the leaf toward the root, so if two nodes share a name the one nearer the root is
     * put last and wins. A value the context cannot supply is skipped rather than failing the
     * command.
     */
    private void collectArgs(CommandContext<CommandSourceStack> ctx, Map<String, Object> map) {
        if (argName != null) {
            try {
                map.put(argName, ctx.getArgument(argName, Object.class));
            } catch (Exception ignored) {}
        }
        if (parent != null) {
            parent.collectArgs(ctx, map);
        }
    }

    // --- 步骤 4：屏蔽构建逻辑 ---

    private LiteralArgumentBuilder<CommandSourceStack> buildInternal() {
        if (parent == null) {
            // The cast holds because the only node without a parent comes from root, which always
            // wraps a literal builder.
            return (LiteralArgumentBuilder<CommandSourceStack>) builder;
        }

        // 将当前节点挂到父节点下，再继续向上构建直到根节点
        parent.builder.then(builder);

        // Each execute re-adds the full path up to the root, so several branches sharing parents
        // each attach through the same parent builders.
        return parent.buildInternal();
    }
}
