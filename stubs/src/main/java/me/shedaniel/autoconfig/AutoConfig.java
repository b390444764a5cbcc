// Stand-in for AutoConfig's entry point: registers a config class and returns its holder.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class AutoConfig {

    private AutoConfig() {
    }

    /**
     * Reads (or first writes) the class's file. Registering a class again, as a restarted host in
     * the same process does, gives a holder freshly read from the file.
     */
    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> serializerFactory) {
        Config definition = configClass.getAnnotation(Config.class);
        if (definition == null) {
            throw new RuntimeException(configClass + " is missing the @Config annotation");
        }
        return new ConfigManager<>(definition, configClass, serializerFactory);
    }
}
