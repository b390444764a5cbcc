// Stand-in for AutoConfig's ConfigManager: holds one registered config and runs its serializer.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unlike the library's ConfigManager, this one runs no save or load listeners, so neither call can
 * be cancelled or trigger other code.
 */
public final class ConfigManager<T extends ConfigData> implements ConfigHolder<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger("AutoConfig");

    private final Class<T> configClass;
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigManager(Config definition, Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        this.configClass = configClass;
        this.serializer = factory.create(definition, configClass);
        // A file read without error is written back at once: first start writes the defaults,
        // later starts add keys the file lacked.
        if (load()) {
            save();
        }
    }

    @Override
    public T getConfig() {
        return config;
    }

    @Override
    public void save() {
        try {
            serializer.serialize(config);
        } catch (ConfigSerializer.SerializationException e) {
            LOGGER.error("Failed to save config '{}'", configClass, e);
        }
    }

    @Override
    public boolean load() {
        try {
            config = serializer.deserialize();
            config.validatePostLoad();
            return true;
        } catch (ConfigSerializer.SerializationException | ConfigData.ValidationException e) {
            LOGGER.error("Failed to load config '{}', using default!", configClass, e);
            config = serializer.createDefault();
            try {
                config.validatePostLoad();
            } catch (ConfigData.ValidationException v) {
                throw new RuntimeException("Default config for " + configClass + " is invalid", v);
            }
            return false;
        }
    }
}
