// Stand-in for Forge's RegistryManager: every registry of the stand-in by name, in creation order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    static synchronized <V> ForgeRegistry<V> create(ResourceLocation name, ResourceLocation defaultKey) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(name, defaultKey);
        if (REGISTRIES.putIfAbsent(name, registry) != null) throw new IllegalStateException("Registry " + name + " created twice");
        return registry;
    }

    // Registries without a ForgeRegistries field (creative tabs, biome modifier serializers, ...) are made on first use.
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> getOrCreate(ResourceKey<?> registryKey) {
        ForgeRegistries.init();
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(registryKey.m_135782_(), name -> new ForgeRegistry<>(name, null));
    }

    public static synchronized List<ForgeRegistry<?>> getRegistries() {
        ForgeRegistries.init();
        return new ArrayList<>(REGISTRIES.values());
    }
}
