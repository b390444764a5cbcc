/*
 * Checks that configs survive a restart. A child JVM runs the server console with this test's
 * classpath and java agents, answers one command from stdin and exits, leaving the config files
 * and world data behind. The test then edits the assimilation config and starts the server in this
 * JVM on the same folder. Finally it checks that the edited rule is used and that the built-in
 * rules are gone.
 */
package com.sytadex;

import com.sytadex.overworld.manager.AssimilationMapManager;
import com.sytadex.overworld.registry.EntityTypeRegistry;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

// The console: a first start writes the configs; a value edited in them is read on the next start.
class ConfigRestartTest {

    @Test
    void consoleWritesConfigsAndAnEditedConversionRuleMapsItsVictimAfterRestart(@TempDir Path gameDir) throws Exception {
        // first start: the console in its own JVM, in gameDir, answering one command until its input ends
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        // Copies the -javaagent flags so the child JVM gets the same instrumentation as this one.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent")).forEach(command::add);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main"));
        Process console = new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true).start();
        console.getOutputStream().write("/corruption query\n".getBytes(StandardCharsets.UTF_8));
        console.getOutputStream().close();
        // Reading all output before waiting means a full pipe cannot stall the child; this returns
        // only once the child closes its output.
        String output = new String(console.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(console.waitFor(60, TimeUnit.SECONDS));
        // The console log is the failure message, so a failed start shows why.
        assertEquals(0, console.exitValue(), output);
        // The query command must have answered with LV1.
        assertTrue(output.contains("LV1"), output);
        assertTrue(Files.exists(gameDir.resolve("world/data/corruption_nodes.dat")), output);

        Path configs = gameDir.resolve("config/corruption");
        for (String name : List.of("RrsCommon", "NodeConfig", "EntitySpawnConfig", "AssimilationConfig", "TargetWhitelist", "FleshbedRecipe")) {
            assertTrue(Files.exists(configs.resolve(name + ".json5")), name);
        }
        Path assimilation = configs.resolve("AssimilationConfig.json5");
        String written = Files.readString(assimilation);
        // The written default must hold an empty conversions list, or the text replacement below
        // would change nothing.
        assertTrue(written.contains("\"conversions\": []"), written);
        Files.writeString(assimilation, written.replace("\"conversions\": []",
                "\"conversions\": [{\"from\": \"minecraft:pig\", \"to\": \"corruption:infection_cow\"}]"));

        // restart: this JVM loads the mod on the same folder
        MinecraftServer server = Main.startServer(Corruption.class, Dist.DEDICATED_SERVER, gameDir);
        // The pig type must now map to the infection cow entity type.
        assertSame(EntityTypeRegistry.INFECTION_COW.get(), AssimilationMapManager.getInstance().get(EntityType.f_20510_).entityType);
        // a config that lists conversions replaces the built-in ones
        assertNull(AssimilationMapManager.getInstance().get(EntityType.f_20557_));
        server.stop();
    }
}
