// Stand-in for net.minecraft.world.level.chunk.PalettedContainer: a cube of values (size x size x size) kept per local position.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

public class PalettedContainer<T> {
    private final int size;
    private final Object[] values;

    public PalettedContainer(int size, T initial) {
        this.size = size;
        this.values = new Object[size * size * size];
        Arrays.fill(values, initial);
    }

    private int index(int x, int y, int z) {
        return (y * size + z) * size + x;
    }

    @SuppressWarnings("unchecked")
    public T m_63087_(int x, int y, int z) {
        return (T) values[index(x, y, z)];
    }

    // getAndSetUnchecked: writes the value and returns the previous one.
    @SuppressWarnings("unchecked")
    public T m_156470_(int x, int y, int z, T value) {
        int i = index(x, y, z);
        T old = (T) values[i];
        values[i] = value;
        return old;
    }
}
