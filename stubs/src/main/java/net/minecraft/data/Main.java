// Stand-in for net.minecraft.data.Main as Forge starts a data run (its DatagenModLoader): loads the mod for data
// (CLIENT Dist, registries only), posts GatherDataEvent on the mod bus, then runs the providers that were added.
// Options as the game's: --output, --existing (repeatable), --client, --server, --all, --validate; the mod is
// named by its class with --mod-class (the game finds mods by --mod <id> in their mods.toml).
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        Map<String, List<String>> options = new HashMap<>();
        String last = null;
        for (String arg : args) {
            if (arg.startsWith("--")) options.computeIfAbsent(last = arg.substring(2), k -> new ArrayList<>());
            else if (last != null) options.get(last).add(arg);
            else throw new IllegalArgumentException("Unexpected argument " + arg);
        }
        List<String> modClass = options.get("mod-class");
        if (modClass == null || modClass.size() != 1) throw new IllegalArgumentException("Give the mod's class with --mod-class");
        boolean all = options.containsKey("all");
        List<Path> existing = options.getOrDefault("existing", List.of()).stream().map(Path::of).toList();
        Path output = Path.of(options.getOrDefault("output", List.of("generated")).get(0));
        run(Class.forName(modClass.get(0)), output, existing, all || options.containsKey("client"),
                all || options.containsKey("server"), all || options.containsKey("validate"));
    }

    // The existing-file helper checks referenced textures/sounds only when validating, as in the game.
    public static DataGenerator run(Class<?> modClass, Path output, List<Path> existing, boolean client, boolean server,
                                    boolean validate) throws IOException {
        ModLoader loader = ModLoader.loadForData(modClass);
        DataGenerator generator = new DataGenerator(output);
        // no vanilla datapack registries are stood in: the lookup holds none
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(new RegistryAccess.ImmutableRegistryAccess(List.of()));
        loader.postToModBus(new GatherDataEvent(generator, new ExistingFileHelper(existing, validate), lookup, client, server));
        generator.m_123917_();
        return generator;
    }
}
