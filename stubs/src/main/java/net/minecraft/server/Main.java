// Stand-in for net.minecraft.server.Main (the dedicated server's entry) with Forge's mod loading in front of it:
// startServer loads the mod and starts a server in a game folder (config/ and world/ under it); main is the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.shedaniel.autoconfig.util.Utils;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private static final String END_OF_INPUT = new String("end of input");

    private Main() {
    }

    /** Loads the mod on dist (configs under gameDir/config) and starts a server on the world in gameDir/world. */
    public static MinecraftServer startServer(Class<?> modClass, Dist dist, Path gameDir) {
        Utils.setConfigFolder(gameDir.resolve("config"));
        ModLoader.load(modClass, dist);
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        server.start();
        return server;
    }

    /** The dedicated server's console: lines from standard input run as console commands while the server ticks 20 times a second. */
    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty("org.slf4j.simpleLogger.logFile") == null) System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        List<Class<?>> mods = ModLoader.discoverMods();
        if (mods.isEmpty()) throw new IllegalStateException("No @Mod class found next to a META-INF/mods.toml on the class path");
        MinecraftServer server = startServer(mods.get(0), Dist.DEDICATED_SERVER, Paths.get(""));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
                // input closed
            }
            lines.add(END_OF_INPUT);
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        loop:
        while (true) {
            server.tick();
            for (String line; (line = lines.poll()) != null; ) {
                if (line == END_OF_INPUT) break loop;
                String command = line.strip();
                if (command.startsWith("/")) command = command.substring(1);
                if (command.isEmpty()) continue;
                if (command.equals("stop")) {
                    System.out.println("Stopping the server");
                    break loop;
                }
                server.runCommand(command);
            }
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            else next = System.nanoTime();
        }
        server.stop();
        System.out.flush();
        System.exit(0);
    }
}
