/*
 * Registers the /node command tree for managing corruption nodes and implements its subcommands
 * against the CorruptionNodeManager obtained for the source's level. Each handler resolves the
 * level from the command source, fetches the manager, performs one lookup or change, and reports
 * through a translated message. Handlers return 1 on success and 0 on failure, so the command
 * result reflects whether the action took effect. Subcommands that take a UUID string parse it
 * themselves and report a malformed value through the delete invalid_uuid key, even for info and
 * modify.
 */
package com.sytadex.command;

import com.sytadex.overworld.data.level.node.CorruptionNode;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * 腐化节点管理命令
 *
 * <p>命令一览：
 * <pre>
 * /node create <x y z> [radius] [intensity] [phase]      创建新节点
 * /node delete <uuid>                           删除节点
 * /node list                                    列出所有节点
 * /node info <uuid>                             节点详细信息
 * /node modify <uuid> radius <新半径>            修改半径
 * /node modify <uuid> intensity <新强度>         修改强度
 * /node modify <uuid> phase <新阶段>             修改中心阶段
 * </pre>
 */
public class NodeCommands {

    // ── 注册 ───────────────────────────────────────────────────────────────

    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        // The single requires check on the root applies to every subcommand. create has one
        // executes per optional argument depth, so omitted trailing values fall back to radius
        // 200.0, intensity 1.0 and phase 1; for example /node create 0 64 0 50 yields radius 50,
        // intensity 1.0, phase 1. The argument types enforce ranges: create needs a radius of at
        // least 1.0, while modify radius accepts down to 0. In both, intensity must be at least 0
        // and phase at least 1. Each modify branch passes its own fixed property string into
        // modifyNode.
        return Commands.m_82127_("node")
                .requires(s -> s.m_6761_(2))

                // /node create <pos> [radius] [intensity] [phase]
                .then(Commands.m_82127_("create")
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .executes(ctx -> createNode(ctx,
                                        BlockPosArgument.m_264582_(ctx, "pos"),
                                        200.0,
                                        1.0F,
                                        1))
                                .then(Commands.m_82129_("radius", FloatArgumentType.floatArg(1.0f))
                                        .executes(ctx -> createNode(ctx,
                                                BlockPosArgument.m_264582_(ctx, "pos"),
                                                FloatArgumentType.getFloat(ctx, "radius"),
                                                1.0F,
                                                1))
                                        .then(Commands.m_82129_("intensity", FloatArgumentType.floatArg(0))
                                                .executes(ctx -> createNode(ctx,
                                                        BlockPosArgument.m_264582_(ctx, "pos"),
                                                        FloatArgumentType.getFloat(ctx, "radius"),
                                                        FloatArgumentType.getFloat(ctx, "intensity"),
                                                        1))
                                                .then(Commands.m_82129_("phase", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> createNode(ctx,
                                                                BlockPosArgument.m_264582_(ctx, "pos"),
                                                                FloatArgumentType.getFloat(ctx, "radius"),
                                                                FloatArgumentType.getFloat(ctx, "intensity"),
                                                                IntegerArgumentType.getInteger(ctx, "phase"))))))))

                // /node delete <uuid>
                .then(Commands.m_82127_("delete")
                        .then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .executes(ctx -> deleteNode(ctx, StringArgumentType.getString(ctx, "uuid")))))

                // /node list
                .then(Commands.m_82127_("list")
                        .executes(NodeCommands::listNodes))

                // /node info <uuid>
                .then(Commands.m_82127_("info")
                        .then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .executes(ctx -> infoNode(ctx, StringArgumentType.getString(ctx, "uuid")))))

                // /node modify <uuid> <property> <value>
                .then(Commands.m_82127_("modify")
                        .then(Commands.m_82129_("uuid", StringArgumentType.word())
                                .then(Commands.m_82127_("radius")
                                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0))
                                                .executes(ctx -> modifyNode(ctx,
                                                        StringArgumentType.getString(ctx, "uuid"), "radius",
                                                        FloatArgumentType.getFloat(ctx, "value")))))
                                .then(Commands.m_82127_("intensity")
                                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0))
                                                .executes(ctx -> modifyNode(ctx,
                                                        StringArgumentType.getString(ctx, "uuid"), "intensity",
                                                        FloatArgumentType.getFloat(ctx, "value")))))
                                .then(Commands.m_82127_("phase")
                                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                                .executes(ctx -> modifyNode(ctx,
                                                        StringArgumentType.getString(ctx, "uuid"), "phase",
                                                        IntegerArgumentType.getInteger(ctx, "value"))))))
                );
    }

    // ── 子命令实现 ────────────────────────────────────────────────────────

    private static int createNode(CommandContext<CommandSourceStack> ctx,
                                  BlockPos pos, double radius,
                                  float intensity, int phase) throws CommandSyntaxException {
        ServerLevel level = ctx.getSource().m_81372_();
        CorruptionNodeManager mgr = CorruptionNodeManager.get(level);

        // The manager receives the level's m_46472_() value along with the node settings; an empty
        // Optional means it declined, and no node id exists to report.
        Optional<CorruptionNode> result = mgr.createNode(pos, radius, intensity, phase,
                level.m_46472_());

        if (result.isPresent()) {
            // The success message passes x, y, z, radius, intensity, phase and the new node's id
            // in that order, and every state-changing success in this class passes true as the
            // second argument.
            ctx.getSource().m_288197_(
                    () -> Component.m_237110_("command.corruption.node.create.success",
                            pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                            radius, intensity, phase,
                            result.get().getId().toString()), true);
            return 1;
        } else {
            // On refusal, the fail key receives the manager's current node count as its one
            // argument.
            ctx.getSource().m_81352_(
                    Component.m_237110_("command.corruption.node.create.fail",
                            mgr.getNodeCount()));
            return 0;
        }
    }

    private static int deleteNode(CommandContext<CommandSourceStack> ctx, String uuidStr) {
        try {
            // UUID.fromString throws IllegalArgumentException on a malformed string, which the
            // catch below turns into the invalid_uuid error. Because the try covers the whole
            // body, any IllegalArgumentException from the manager calls is reported the same way.
            UUID uuid = UUID.fromString(uuidStr);
            ServerLevel level = ctx.getSource().m_81372_();
            CorruptionNodeManager mgr = CorruptionNodeManager.get(level);

            // deleteNode returning false means no node had this id, giving the not_found message
            // and result 0.
            if (mgr.deleteNode(uuid)) {
                ctx.getSource().m_288197_(
                        () -> Component.m_237110_("command.corruption.node.delete.success", uuidStr), true);
                return 1;
            } else {
                ctx.getSource().m_81352_(
                        Component.m_237110_("command.corruption.node.delete.not_found", uuidStr));
                return 0;
            }
        } catch (IllegalArgumentException e) {
            ctx.getSource().m_81352_(Component.m_237110_("command.corruption.node.delete.invalid_uuid", uuidStr));
            return 0;
        }
    }

    private static int listNodes(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        CorruptionNodeManager mgr = CorruptionNodeManager.get(level);
        Collection<CorruptionNode> nodes = mgr.getAllNodes();

        // An empty collection produces one empty-list message. Otherwise a header with the count
        // is followed by one line per node, all sent with false as the second argument.
        if (nodes.isEmpty()) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237115_("command.corruption.node.list.empty"), false);
        } else {
            ctx.getSource().m_288197_(
                    () -> Component.m_237110_("command.corruption.node.list.header", nodes.size()), false);
            // Each lambda captures its own loop variable n, so every entry line shows its own node
            // even though the messages are built through suppliers.
            for (CorruptionNode n : nodes) {
                ctx.getSource().m_288197_(
                        () -> Component.m_237110_("command.corruption.node.list.entry",
                                n.getId().toString(),
                                n.getCenter().m_123341_(), n.getCenter().m_123342_(), n.getCenter().m_123343_(),
                                n.getRadius(), n.getIntensity(), n.getCenterPhase()), false);
            }
        }
        // Listing returns 1 even when there are no nodes.
        return 1;
    }

    private static int infoNode(CommandContext<CommandSourceStack> ctx, String uuidStr) {
        try {
            UUID uuid = UUID.fromString(uuidStr);
            ServerLevel level = ctx.getSource().m_81372_();
            CorruptionNodeManager mgr = CorruptionNodeManager.get(level);
            CorruptionNode node = mgr.getNode(uuid);

            // getNode yields null for an unknown id, which ends with the info not_found message
            // and result 0.
            if (node == null) {
                ctx.getSource().m_81352_(
                        Component.m_237110_("command.corruption.node.info.not_found", uuidStr));
                return 0;
            }

            // The detail message adds the phase points and the dimension's m_135782_() string
            // after the fields shown by list.
            ctx.getSource().m_288197_(() -> Component.m_237110_(
                    "command.corruption.node.info.detail",
                    node.getId().toString(),
                    node.getCenter().m_123341_(), node.getCenter().m_123342_(), node.getCenter().m_123343_(),
                    node.getRadius(), node.getIntensity(), node.getCenterPhase(),
                    node.getPhasePoints(), node.getDimension().m_135782_().toString()), false);
            return 1;
        } catch (IllegalArgumentException e) {
            // A malformed UUID reuses the delete command's invalid_uuid key.
            ctx.getSource().m_81352_(Component.m_237110_("command.corruption.node.delete.invalid_uuid", uuidStr));
            return 0;
        }
    }

    /**
     * value is a double so one method serves all three properties; the float and int argument
     * values passed in widen without loss.
     */
    private static int modifyNode(CommandContext<CommandSourceStack> ctx, String uuidStr,
                                  String property, double value) {
        try {
            UUID uuid = UUID.fromString(uuidStr);
            ServerLevel level = ctx.getSource().m_81372_();
            CorruptionNodeManager mgr = CorruptionNodeManager.get(level);
            CorruptionNode node = mgr.getNode(uuid);

            if (node == null) {
                ctx.getSource().m_81352_(
                        Component.m_237110_("command.corruption.node.modify.not_found", uuidStr));
                return 0;
            }

            // The registered tree only ever passes radius, intensity or phase, so the default
            // branch is reached only by a direct call with another string.
            switch (property) {
                case "radius":
                    node.setRadius(value);
                    ctx.getSource().m_288197_(() -> Component.m_237110_(
                            "command.corruption.node.modify.radius.success", uuidStr, value), true);
                    break;
                case "intensity":
                    // Intensity is narrowed back to float; a value that came from a float argument
                    // round-trips exactly, e.g. 0.5 stays 0.5.
                    node.setIntensity((float) value);
                    ctx.getSource().m_288197_(() -> Component.m_237110_(
                            "command.corruption.node.modify.intensity.success", uuidStr, value), true);
                    break;
                case "phase":
                    // The cast truncates, but the registered phase argument is an integer of at
                    // least 1, so the value is already whole: 3.0 becomes 3, and the message
                    // likewise prints 3 rather than 3.0.
                    node.setCenterPhase((int) value);
                    ctx.getSource().m_288197_(() -> Component.m_237110_(
                            "command.corruption.node.modify.phase.success", uuidStr, (int) value), true);
                    break;
                default:
                    ctx.getSource().m_81352_(Component.m_237113_("Unknown property: " + property));
                    return 0;
            }

            // markDirty runs only after a property was actually set, because the unknown-property
            // branch returns before reaching it.
            mgr.markDirty();
            return 1;
        } catch (IllegalArgumentException e) {
            ctx.getSource().m_81352_(Component.m_237110_("command.corruption.node.delete.invalid_uuid", uuidStr));
            return 0;
        }
    }
}
