// Stand-in for Forge's CapabilityToken: an anonymous subclass whose type argument names the capability type.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType p) type = p.getRawType();
        if (type instanceof Class<?> c) return c.getName();
        throw new IllegalStateException("CapabilityToken needs a concrete type argument, found " + type);
    }
}
