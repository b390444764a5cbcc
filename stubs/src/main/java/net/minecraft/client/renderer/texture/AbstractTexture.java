// Stand-in for net.minecraft.client.renderer.texture.AbstractTexture: base of the textures a TextureManager holds; no GL texture.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
