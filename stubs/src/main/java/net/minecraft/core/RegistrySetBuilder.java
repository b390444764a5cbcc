// Stand-in for net.minecraft.core.RegistrySetBuilder: the registries a data run fills, each with its bootstrap.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<RegistryStub<?>> entries = new ArrayList<>();

    /** add */
    public <T> RegistrySetBuilder m_254916_(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new RegistryStub<>(key, bootstrap));
        return this;
    }

    /** The registries added, in order (the data provider runs each bootstrap). */
    public List<RegistryStub<?>> entries() {
        return Collections.unmodifiableList(entries);
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        /** run */
        void m_254882_(BootstapContext<T> context);
    }

    public record RegistryStub<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
    }
}
