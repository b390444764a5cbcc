// Stand-in for net.minecraft.core.MappedRegistry: the plain map-backed Registry.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** register: binds the entry under its key; the holder for that key stays the same object. */
    public Holder.Reference<T> register(ResourceLocation location, T value) {
        // Unlike the game's MappedRegistry, this stub never freezes and gives entries no numeric
        // ids, so it accepts registrations at any time.
        Holder.Reference<T> ref = byLocation.computeIfAbsent(location, l -> Holder.Reference.m_254896_(ResourceKey.m_135785_(key, l)));
        if (ref.m_203633_()) byValue.remove(ref.m_203334_());
        ref.m_247654_(value);
        byValue.put(value, ref);
        return ref;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.m_205785_().m_135782_();
    }

    @Override
    public T m_7745_(ResourceLocation location) {
        Holder.Reference<T> ref = byLocation.get(location);
        return ref == null || !ref.m_203633_() ? null : ref.m_203334_();
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        Holder.Reference<T> ref = byLocation.get(key.m_135782_());
        return ref != null && ref.m_203633_() ? Optional.of(ref) : Optional.empty();
    }

    @Override
    public Iterator<T> iterator() {
        return byValue.keySet().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + " (" + byValue.size() + ")]";
    }
}
