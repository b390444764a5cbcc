// Stand-in for Forge's ServerLifecycleHooks: before the levels load, the biome modifiers of the mods' data
// (data/<ns>/forge/biome_modifier/*.json, decoded by their registered codec) are applied to every biome.
package net.minecraftforge.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public class ServerLifecycleHooks {
    /**
     * Only biome modifiers are applied here; Forge's hook also records the current server and
     * posts the about-to-start event.
     */
    public static void handleServerAboutToStart(MinecraftServer server) {
        Map<ResourceLocation, BiomeModifier> modifiers = loadBiomeModifiers();
        Registry<Biome> biomes = server.m_206579_().m_175515_(Registries.f_256952_);
        for (Biome biome : biomes) {
            ResourceKey<Biome> key = ResourceKey.m_135785_(Registries.f_256952_, biomes.m_7981_(biome));
            biome.modifiableBiomeInfo().applyBiomeModifiers(biomes.m_246971_(key), new ArrayList<>(modifiers.values()));
        }
    }

    // The forge:biome_modifier data registry, by id.
    private static Map<ResourceLocation, BiomeModifier> loadBiomeModifiers() {
        ForgeRegistry<Codec<? extends BiomeModifier>> codecs = RegistryManager.getOrCreate(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS);
        Map<ResourceLocation, BiomeModifier> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        // Modifiers come only from each mod root's data folder, not from datapacks or the server's
        // registry as in Forge; a later root's file with the same id replaces an earlier one.
        for (Path root : ModLoader.modRoots()) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve("forge/biome_modifier");
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                            String path = dir.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = new ResourceLocation(ns.getFileName().toString(), path.substring(0, path.length() - 5));
                            out.put(id, decode(codecs, id, file));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the biome modifiers in " + root, e);
            }
        }
        return out;
    }

    private static BiomeModifier decode(ForgeRegistry<Codec<? extends BiomeModifier>> codecs, ResourceLocation id, Path file) throws IOException {
        JsonElement json;
        try (Reader in = Files.newBufferedReader(file)) {
            json = JsonParser.parseReader(in);
        }
        Codec<? extends BiomeModifier> codec = codecs.getValue(new ResourceLocation(json.getAsJsonObject().get("type").getAsString()));
        if (codec == null) throw new IllegalStateException("Biome modifier " + id + ": unknown type " + json.getAsJsonObject().get("type"));
        return codec.parse(JsonOps.INSTANCE, json).getOrThrow(false, msg -> { throw new IllegalStateException("Biome modifier " + id + ": " + msg); });
    }
}
