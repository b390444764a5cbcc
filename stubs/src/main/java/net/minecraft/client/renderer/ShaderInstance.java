// Stand-in for net.minecraft.client.renderer.ShaderInstance: keeps name and vertex format; no program is loaded; uniforms are created on first lookup and keep their values.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final ResourceLocation name;
    private final VertexFormat vertexFormat;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    // the game reads the program json/glsl here; the stand-in reads nothing
    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation shaderLocation, VertexFormat vertexFormat) throws IOException {
        this.name = shaderLocation;
        this.vertexFormat = vertexFormat;
    }

    public Uniform m_173356_(String name) {
        return this.uniforms.computeIfAbsent(name, Uniform::new);
    }

    @Override
    public String toString() {
        return String.valueOf(this.name);
    }
}
