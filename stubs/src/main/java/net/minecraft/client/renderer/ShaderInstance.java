// Stand-in for net.minecraft.client.renderer.ShaderInstance: keeps name and vertex format; reads the program json from the mods' resources
// (as the resource provider would serve it), finds its vertex/fragment files and makes its declared uniforms; no program is compiled.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final ResourceLocation name;
    private final VertexFormat vertexFormat;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation shaderLocation, VertexFormat vertexFormat) throws IOException {
        this.name = shaderLocation;
        this.vertexFormat = vertexFormat;
        JsonObject json;
        try (InputStream in = open(shaderLocation, ".json")) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        open(new ResourceLocation(json.get("vertex").getAsString()), ".vsh").close();
        open(new ResourceLocation(json.get("fragment").getAsString()), ".fsh").close();
        for (JsonElement element : json.getAsJsonArray("uniforms")) {
            JsonObject u = element.getAsJsonObject();
            String uniform = u.get("name").getAsString();
            this.uniforms.put(uniform, new Uniform(uniform, u.get("type").getAsString(), u.get("count").getAsInt()));
        }
    }

    private static InputStream open(ResourceLocation location, String extension) throws IOException {
        String path = "assets/" + location.m_135827_() + "/shaders/core/" + location.m_135815_() + extension;
        InputStream in = ShaderInstance.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(path);
        return in;
    }

    // null for a uniform the program does not declare, as in the game
    public Uniform m_173356_(String name) {
        return this.uniforms.get(name);
    }

    @Override
    public String toString() {
        return String.valueOf(this.name);
    }
}
