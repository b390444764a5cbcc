// Stand-in for net.minecraft.commands.CommandSourceStack: who runs a command, where, with what permission; routes feedback.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final Component displayName;
    private final MinecraftServer server;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel, String textName,
                              Component displayName, MinecraftServer server, Entity entity) {
        // textName is the game's plain name of the source ("Server" for the console); nothing here reads it.
        this.source = source;
        this.worldPosition = worldPosition;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.displayName = displayName;
        this.server = server;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return worldPosition;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** sendSuccess: to the source, and (when asked) to the server log for other sources */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        boolean toSource = source.m_6999_();
        boolean toAdmins = allowLogging && source.m_6102_();
        if (!toSource && !toAdmins) return;
        Component component = message.get();
        if (toSource) source.m_213846_(component);
        if (toAdmins) broadcastToAdmins(component);
    }

    // The game also tells online operators; there is no operator list here, so only the server log hears of it.
    private void broadcastToAdmins(Component message) {
        if (server != null && source != server) {
            server.m_213846_(Component.m_237110_("chat.type.admin", displayName, message).m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }
    }

    /** sendFailure: red text to the source */
    public void m_81352_(Component message) {
        if (source.m_7028_()) source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }
}
