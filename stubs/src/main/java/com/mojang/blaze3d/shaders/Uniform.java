// Stand-in for com.mojang.blaze3d.shaders.Uniform: keeps the float values set on it.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private float[] values = new float[0];

    public Uniform(String name) {
        this.name = name;
    }

    public void m_5985_(float x) {
        this.values = new float[]{x};
    }

    public void m_5805_(float x, float y, float z, float w) {
        this.values = new float[]{x, y, z, w};
    }

    public float[] getValues() {
        return this.values.clone();
    }
}
