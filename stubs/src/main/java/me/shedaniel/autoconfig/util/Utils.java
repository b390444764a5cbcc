// Stand-in for AutoConfig's Utils: the config folder (settable by the loader) and reflective construction.
package me.shedaniel.autoconfig.util;

import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Utils {
    private static volatile Path configFolder;

    private Utils() {
    }

    /** The folder the loader set, else "config" under the working directory. */
    public static Path getConfigFolder() {
        Path folder = configFolder;
        return folder != null ? folder : Paths.get("config");
    }

    /** Called by the loader; null goes back to "config" under the working directory. */
    public static void setConfigFolder(Path folder) {
        configFolder = folder;
    }

    public static <V> V constructUnsafely(Class<V> type) {
        try {
            Constructor<V> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot construct " + type, e);
        }
    }
}
