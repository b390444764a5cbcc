// Stand-in for net.minecraft.core.Holder: a value, optionally named by a registry key (Reference).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** unwrapKey */
    Optional<ResourceKey<T>> m_203543_();

    /** is(key) */
    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().map(k -> k == key).orElse(false);
    }

    /** A registry entry: its key, and its value once bound. One per key and registry. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;

        protected Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** createStandAlone: a reference whose value is bound later. */
        public static <T> Reference<T> m_254896_(ResourceKey<T> key) {
            return new Reference<>(key, null);
        }

        /** key */
        public ResourceKey<T> m_205785_() {
            return key;
        }

        /** bindValue */
        public void m_247654_(T value) {
            this.value = value;
        }

        /** isBound */
        public boolean m_203633_() {
            return value != null;
        }

        @Override
        public T m_203334_() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof Reference<?> r && key == r.key;
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
