// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite: a plain sprite with its UV bounds (whole texture by default).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final float u0 = 0.0F;
    private final float u1 = 1.0F;
    private final float v0 = 0.0F;
    private final float v1 = 1.0F;

    public float m_118409_() { return this.u0; }

    public float m_118410_() { return this.u1; }

    public float m_118411_() { return this.v0; }

    public float m_118412_() { return this.v1; }
}
