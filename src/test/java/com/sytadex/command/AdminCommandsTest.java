/*
 * Loads the mod once as a dedicated server with a node config that sets radiusGrowthPerTick to
 * 0.05; each test then starts its own server on a named world folder and drives its console. start
 * returns a server whose console lines land in OUT, and run clears OUT, executes one command line
 * and returns the captured lines joined by newlines. stop in @AfterEach shuts down whatever server
 * the test left in the field. Starting twice on one folder name, as savedDataOutlivesRestart does,
 * reopens what the first run saved.
 */
package com.sytadex.command;

import com.sytadex.Corruption;
import com.sytadex.overworld.data.level.node.CorruptionNode;
import com.sytadex.overworld.manager.CorruptionNodeManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.shedaniel.autoconfig.util.Utils;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** The /corruption and /node commands and the first node, typed at the dedicated server's console. */
class AdminCommandsTest {
    /**
     * Static and shared, but run clears it before every command, so it holds only the last
     * command's output.
     */
    static final List<String> OUT = new ArrayList<>();
    @TempDir static Path game;
    MinecraftServer server;

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(game.resolve("config/corruption"));
        // 0.05 per tick is what makes 200 ticks add exactly 10.0 to the seeded node's radius in
        // firstNodeSeededNearSpawnAndGrows.
        Files.writeString(game.resolve("config/corruption/NodeConfig.json5"), "{ \"radiusGrowthPerTick\": 0.05 }");
        // The config folder is set before ModLoader.load, so the mod reads the file just written.
        Utils.setConfigFolder(game.resolve("config"));
        ModLoader.load(Corruption.class, Dist.DEDICATED_SERVER);
    }

    @AfterEach
    void stop() {
        if (server != null) server.stop();
    }

    // the console, its printed lines kept
    MinecraftServer start(String world) {
        // Each call replaces server, so a previous server must already be stopped, as
        // savedDataOutlivesRestart does by hand.
        server = new MinecraftServer(game.resolve(world)) {
            @Override
            public void m_213846_(Component message) {
                OUT.add(message.getString());
            }
        };
        server.start();
        return server;
    }

    String run(String line) {
        OUT.clear();
        server.runCommand(line);
        return String.join("\n", OUT);
    }

    @Test
    void corruptionSetAddQuery() {
        start("value");
        run("corruption set value 5000");
        run("corruption add 1");
        // 5000 plus 1 gives 5001.0, which falls in LV2.
        assertTrue(run("corruption query").contains("5001.0 §7| 当前阶段: §eLV2"), OUT::toString);
        run("corruption remove 1");
        // A leading slash is accepted too.
        assertTrue(run("/corruption query").contains("5000.0"));
    }

    @Test
    void phaseBounds() {
        start("phases");
        for (int n = 1; n <= 8; n++) {
            run("corruption set phase lv" + n);
            // Every phase name from lv1 to lv8 is accepted, and query then ends with its
            // upper-case form.
            assertTrue(run("corruption query").endsWith("LV" + n), OUT::toString);
        }
        // These values pin the phase edges: 2000 and 2000.5 stay LV1 while 2001 is LV2, so the
        // first edge lies above 2000.5; 10000.5 is still LV2, 100000.5 reaches LV3 and 200000000
        // is LV8.
        String[][] cases = {{"2000", "LV1"}, {"2000.5", "LV1"}, {"2001", "LV2"}, {"10000.5", "LV2"}, {"100000.5", "LV3"}, {"200000000", "LV8"}};
        for (String[] c : cases) {
            run("corruption set value " + c[0]);
            assertTrue(run("corruption query").endsWith(c[1]), c[0] + " " + OUT);
        }
    }

    @Test
    void badInputPermissionAndCompletion() {
        start("bad");
        run("corruption set value 3");
        // An unknown phase name fails with the generic error text, and the server keeps running.
        assertEquals("An unexpected error occurred trying to execute that command", run("corruption set phase foo"));
        assertTrue(server.isRunning());
        // add rejects amounts below 1.0, and node create needs three coordinates.
        assertTrue(run("corruption add 0.5").startsWith("Float must not be less than 1.0, found 0.5"), OUT::toString);
        assertTrue(run("node create 1 2").startsWith("Incomplete (expected 3 coordinates)"), OUT::toString);
        // None of the failed commands changed the value set to 3.
        assertTrue(run("corruption query").contains("3.0"));
        // a player without operator rights does not see the commands
        OUT.clear();
        var dispatcher = server.m_129892_().m_82094_();
        // A source for a player named Alex; its line returns 0 and prints the unknown-command text
        // rather than a permission error.
        CommandSourceStack player = new CommandSourceStack(server, Vec3.f_82478_, server.m_129783_(), 0, "Alex", Component.m_237113_("Alex"), server, null);
        assertEquals(0, server.m_129892_().m_230957_(player, "corruption set value 9"));
        assertTrue(OUT.get(0).startsWith("Unknown or incomplete command"), OUT::toString);
        // The value is still 3.0, so the refused set changed nothing.
        assertTrue(run("corruption query").contains("3.0"));
        // "set value" and "set phase" were merged under one "set"
        CommandSourceStack console = server.m_129893_();
        // After "corruption set " the only suggestions are phase and value, and after "set phase "
        // the eight phase names.
        assertEquals(List.of("phase", "value"), texts(dispatcher.getCompletionSuggestions(dispatcher.parse("corruption set ", console)).join()));
        assertEquals(List.of("LV1", "LV2", "LV3", "LV4", "LV5", "LV6", "LV7", "LV8"),
                texts(dispatcher.getCompletionSuggestions(dispatcher.parse("corruption set phase ", console)).join()));
    }

    static List<String> texts(com.mojang.brigadier.suggestion.Suggestions s) {
        // Sorted so that the comparisons do not depend on the order Brigadier returns suggestions
        // in.
        return s.getList().stream().map(x -> x.getText()).sorted().toList();
    }

    @Test
    void nodeCommands() {
        start("nodes");
        // "~ ~ ~" resolves against the console's position, giving [0, 64, 0]; the UUID is captured
        // from the reply.
        String created = run("node create ~ ~ ~ 50");
        Matcher m = Pattern.compile("node at \\[0, 64, 0\\], radius=50.0, intensity=1.0, phase=1, UUID=([-0-9a-f]{36})").matcher(created);
        assertTrue(m.find(), created);
        String id = m.group(1);
        // The list shows 2 total because the node seeded at world start is listed alongside the
        // new one.
        assertTrue(run("node list").contains("§6=== Corruption Nodes (2 total) ===\n"), OUT::toString);
        assertTrue(OUT.contains("§7- §f" + id + " §7position[0,64,0] radius=50.0 intensity=1.0 phase=1"), OUT::toString);
        assertTrue(run("node info " + id).contains("Center: §f[0, 64, 0]§r\n  Radius: §f50.0§r\n  Intensity: §f1.0§r\n  Phase: §f1§r\n  Phase Points: §f0.0§r\n  Dimension: §fminecraft:overworld"), OUT::toString);
        assertEquals("§aModified radius of node " + id + " to 80.0", run("node modify " + id + " radius 80"));
        // The manager holds the new radius, not just the reply text.
        assertEquals(80.0, CorruptionNodeManager.get(server.m_129783_()).getNode(java.util.UUID.fromString(id)).getRadius());
        assertEquals("§aDeleted node UUID: " + id, run("node delete " + id));
        // After deletion the same id is not found, and a malformed id gets its own error.
        assertEquals("§cNode with UUID " + id + " not found", run("node info " + id));
        assertEquals("§cInvalid UUID format: nope", run("node delete nope"));
    }

    @Test
    void nodeLimitFailure() {
        start("limit");
        // Eleven nodes plus the seeded one reach the limit of 12, so the next creation fails.
        for (int i = 1; i < 12; i++) run("node create " + i + " 64 0");
        assertEquals("§cCreation failed! Node limit reached in this dimension (12 max)", run("node create 0 70 0"));
    }

    @Test
    void savedDataOutlivesRestart() {
        start("kept");
        run("corruption set value 5000");
        run("corruption add 1");
        run("node create ~ ~ ~ 50");
        // Keeps the created node's whole list line, UUID included, to find it again after the
        // restart.
        String id = run("node list").lines().filter(l -> l.contains("position[0,64,0]")).findFirst().orElseThrow();
        server.stop();
        start("kept");
        assertTrue(run("corruption query").contains("5001.0 §7| 当前阶段: §eLV2"), OUT::toString);
        assertTrue(run("node list").contains(id), OUT::toString);
    }

    @Test
    void firstNodeSeededNearSpawnAndGrows() {
        start("seeded");
        var nodes = CorruptionNodeManager.get(server.m_129783_()).getAllNodes();
        assertEquals(1, nodes.size());
        CorruptionNode node = nodes.iterator().next();
        // The seeded node lies within 1000 blocks of the origin horizontally.
        assertTrue(Math.hypot(node.getCenter().m_123341_(), node.getCenter().m_123343_()) <= 1000, node.getCenter()::toString);
        double radius = node.getRadius();
        // 200 ticks × 0.05 from the config adds 10.0 to the radius.
        for (int i = 0; i < 200; i++) server.tick();
        assertEquals(radius + 10.0, node.getRadius(), 1e-6);
    }
}
