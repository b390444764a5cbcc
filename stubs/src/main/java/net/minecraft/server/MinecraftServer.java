// Stand-in for net.minecraft.server.MinecraftServer: holds the levels by dimension, players, commands, tick count and world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();

    protected final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    protected final Path worldFolder;
    protected final PlayerList playerList;
    protected final Commands commands = new Commands();
    protected WorldData worldData;
    protected int tickCount;

    public MinecraftServer(Path worldFolder, WorldData worldData) {
        this.worldFolder = worldFolder;
        this.worldData = worldData;
        this.playerList = new PlayerList(this);
    }

    /** The folder of the world being played (saved data lives below it). */
    public Path getWorldFolder() {
        return worldFolder;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getLevel(dimension) */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getWorldData */
    public WorldData m_129910_() {
        return worldData;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** createCommandSourceStack: the console (permission 4, at the overworld spawn) */
    public CommandSourceStack m_129893_() {
        ServerLevel overworld = m_129783_();
        Vec3 pos = Vec3.f_82478_;
        if (overworld != null) {
            BlockPos spawn = overworld.m_220360_();
            pos = new Vec3(spawn.m_123341_(), spawn.m_123342_(), spawn.m_123343_());
        }
        return new CommandSourceStack(this, pos, overworld, 4, "Server", Component.m_237113_("Server"), this, null);
    }

    /** sendSystemMessage: the console prints it */
    @Override
    public void m_213846_(Component message) {
        LOGGER.info(message.getString());
    }
}
