// Stand-in for Forge's ForgeRegistry: insertion-ordered id -> object map with an identity reverse map;
// defaulted registries answer their default entry (once registered) for unknown ids/objects, as the game does.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps entries by name in insertion order and by object identity; registering the same object
 * under the same name again is a silent no-op, where Forge logs a warning.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final ResourceLocation defaultKey;
    private ResourceKey<Registry<V>> registryKey;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name, ResourceLocation defaultKey) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    @Override
    public synchronized ResourceKey<Registry<V>> getRegistryKey() {
        if (registryKey == null) registryKey = ResourceKey.m_135788_(name);
        return registryKey;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (key == null || value == null) throw new IllegalArgumentException("Null key or value for registry " + name + ": " + key);
        V old = byName.get(key);
        if (old == value) return;
        if (old != null) throw new IllegalArgumentException("The name " + key + " has been registered twice in " + name);
        ResourceLocation oldKey = byValue.get(value);
        if (oldKey != null) throw new IllegalArgumentException("The object " + value + " has been registered twice in " + name + " (" + oldKey + ", " + key + ")");
        byName.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byName.containsKey(key);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        V value = byName.get(key);
        return value != null || defaultKey == null ? value : byName.get(defaultKey);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        ResourceLocation key = byValue.get(value);
        // Until the default entry itself is registered, an unknown object gives null here, whereas
        // Forge answers the default key whenever the registry has one.
        return key != null || defaultKey == null || !byName.containsKey(defaultKey) ? key : defaultKey;
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableList(new java.util.ArrayList<>(byName.values()));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + "]";
    }
}
