// Stand-in for net.minecraft.client.renderer.texture.TextureManager: a real map of registered textures by location.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new ConcurrentHashMap<>();

    /**
     * The game also loads the texture and closes any replaced one; this stub only stores it.
     */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        this.byPath.put(location, texture);
    }

    public void m_118513_(ResourceLocation location) {
        this.byPath.remove(location);
    }
}
