// Stand-in for com.mojang.blaze3d.shaders.Uniform: keeps its declared type and count and the float values set on it (an int uniform or more values than its count fail, as the game's buffers do).
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private float[] values = new float[0];

    private final String type;
    private final int count;

    public Uniform(String name, String type, int count) {
        this.name = name;
        this.type = type;
        this.count = count;
    }

    public void m_5985_(float x) {
        this.set(x);
    }

    public void m_5805_(float x, float y, float z, float w) {
        this.set(x, y, z, w);
    }

    // an int uniform has no float buffer; a float/matrix one holds count values
    private void set(float... values) {
        if (this.type.startsWith("int")) throw new IllegalStateException("Uniform " + this.name + " is " + this.type);
        if (values.length > this.count) throw new java.nio.BufferOverflowException();
        this.values = values;
    }

    public float[] getValues() {
        return this.values.clone();
    }
}
