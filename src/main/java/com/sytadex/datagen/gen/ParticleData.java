/*
 * Generates one particle definition JSON for each particle type registered in RegisterParticles,
 * listing its texture names under a "textures" array. The constructor collects the registered
 * particle ids and fills customFrames with explicit texture lists. m_213708_ then builds each JSON
 * with createParticleJson and writes it under the resource pack's corruption/particles folder.
 * createParticleJson uses the customFrames list when the id matches, and otherwise a single
 * texture named after the particle. The writes run as separate futures that are combined into one.
 */
package com.sytadex.datagen.gen;

import com.sytadex.overworld.registry.RegisterParticles;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

public class ParticleData implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final List<ResourceLocation> particles;
    /**
     * Maps a particle id to its ordered texture names. It is only read for ids that are also in
     * particles, so an entry for an unregistered name produces no file.
     */
    private final Map<ResourceLocation, List<String>> customFrames = new HashMap<>();

    public ParticleData(PackOutput output) {
        this.output = output;
        this.modid = "corruption";
        this.particles = new ArrayList<>();


        // Ids are copied from the registry's entries at construction, so particles holds whatever
        // RegisterParticles has declared at that moment.
        RegisterParticles.PARTICLE_TYPES.getEntries().stream()
                .map(RegistryObject::getId)
                .forEach(particles::add);

        // Particles whose texture names differ from the particle id
        addAnimatedFrames("blood", 5);
        addMappingFrames("blood_fog", "blood_fog0", "blood_fog1", "blood_fog2", "blood_fog3");
        addMappingFrames("blood_splat", "bloodsplat0", "bloodsplat1", "bloodsplat2", "bloodsplat3", "bloodsplat4", "bloodsplat5");
        addMappingFrames("blood_splash", "blood0", "blood1", "blood2", "blood3", "blood4", "blood5");
        addAnimatedFrames("explosion_bloody", 15);
    }

    /**
     * A name that already contains a colon keeps its own namespace, and any other name gets the
     * corruption prefix, so "blood_fog0" becomes "corruption:blood_fog0". A second call with the
     * same particle name replaces the earlier list.
     */
    private void addMappingFrames(String particleName, String... textureNames) {
        List<String> frames = new ArrayList<>();
        for (String name : textureNames) {
            frames.add(name.contains(":") ? name : modid + ":" + name);
        }
        customFrames.put(new ResourceLocation(modid, particleName), frames);
    }

    /**
     * Builds count numbered frames starting at zero with no separator: path "blood" with count 5
     * gives corruption:blood0 through corruption:blood4. A count of zero stores an empty list,
     * which yields an empty textures array.
     */
    private void addAnimatedFrames(String path, int count) {
        List<String> frames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            frames.add(modid + ":" + path + i);
        }
        customFrames.put(new ResourceLocation(modid, path), frames);
    }

    private void addManualFrames(String path, String... textureNames) {
        List<String> frames = new ArrayList<>();
        for (String name : textureNames) {
            frames.add(name.contains(":") ? name : modid + ":" + name);
        }
        customFrames.put(new ResourceLocation(modid, path), frames);
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        Path particleFolder = this.output.m_247566_(PackOutput.Target.RESOURCE_PACK).resolve(modid).resolve("particles");

        List<CompletableFuture<?>> futures = new ArrayList<>();

        for (ResourceLocation id : particles) {
            JsonObject json = createParticleJson(id);
            // The file name uses only the id's path, and the folder is fixed to the corruption
            // namespace whatever the id's own namespace is.
            Path path = particleFolder.resolve(id.m_135815_() + ".json");
            futures.add(DataProvider.m_253162_(cache, json, path));
        }

        // The returned future completes only after every write future has completed.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    private JsonObject createParticleJson(ResourceLocation id) {
        JsonObject root = new JsonObject();
        JsonArray texturesArray = new JsonArray();

        // Check the internal map for an override, otherwise default to the particle's own name
        if (customFrames.containsKey(id)) {
            customFrames.get(id).forEach(texturesArray::add);
        } else {
            // The fallback joins the corruption namespace with the id path, so an id with path
            // "spark" gives ["corruption:spark"].
            texturesArray.add(modid + ":" + id.m_135815_());
        }

        root.add("textures", texturesArray);
        return root;
    }

    @Override
    public String m_6055_() {
        return "Particle Definitions for " + modid;
    }
}
