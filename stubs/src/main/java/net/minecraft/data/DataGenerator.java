// Stand-in for net.minecraft.data.DataGenerator: keeps the providers that were added and runs them,
// each writing under the output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataGenerator.class);

    private final PackOutput vanillaPackOutput;
    private final Map<String, DataProvider> providersToRun = new LinkedHashMap<>();

    public DataGenerator(Path rootOutputFolder) {
        this.vanillaPackOutput = new PackOutput(rootOutputFolder);
    }

    public PackOutput getPackOutput() {
        return vanillaPackOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        // The game rejects duplicate names even for providers that will not run.
        if (run) {
            String name = provider.m_6055_();
            if (providersToRun.containsKey(name)) throw new IllegalStateException("Duplicate provider: " + name);
            providersToRun.put(name, provider);
        }
        return provider;
    }

    public void m_123917_() throws IOException {
        for (Map.Entry<String, DataProvider> entry : providersToRun.entrySet()) {
            long start = System.nanoTime();
            try {
                // Every file is written on each run, with no hash cache of unchanged files like
                // the one the game keeps.
                entry.getValue().m_213708_(CachedOutput.f_236019_).join();
            } catch (RuntimeException e) {
                throw new IOException("Data provider '" + entry.getKey() + "' failed", e);
            }
            LOGGER.info("{} finished after {} ms", entry.getKey(), (System.nanoTime() - start) / 1_000_000L);
        }
    }
}
