// Stand-in for net.minecraft.core.Registry: id <-> value entries with canonical holders.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's Registry, which gives out a separate lookup through asLookup, this stub is
 * itself the lookup.
 */
public interface Registry<T> extends Iterable<T>, HolderLookup.RegistryLookup<T> {
    /** key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey(value) */
    ResourceLocation m_7981_(T value);

    /** get(location) */
    T m_7745_(ResourceLocation location);

    /** getHolder(key) */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    /** getHolderOrThrow(key) */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + m_123023_() + ": " + key));
    }

    @Override
    default Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key) {
        return m_203636_(key);
    }
}
