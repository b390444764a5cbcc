// Stand-in for Forge's DatapackBuiltinEntriesProvider: runs the RegistrySetBuilder bootstraps and writes
// each entry of the given mod ids to data/<ns>/<registry path>/<path>.json in the game's JSON shape
// (biomes and template pools are the kinds known here).
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.AmbientMoodSettings;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSpecialEffects;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraftforge.registries.ForgeRegistries;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder datapackEntriesBuilder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.datapackEntriesBuilder = datapackEntriesBuilder;
        this.modIds = modIds;
    }

    /**
     * This stub never reads the registries future and runs the bootstraps at once, unlike Forge's
     * provider, which waits on the registry lookup and encodes each entry through its registry
     * codec.
     */
    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        // registry location -> (entry key -> value), filled by running every bootstrap
        Map<ResourceLocation, Map<ResourceKey<?>, Object>> entries = new LinkedHashMap<>();
        Map<ResourceKey<?>, Holder.Reference<?>> references = new HashMap<>();
        for (RegistrySetBuilder.RegistryStub<?> stub : datapackEntriesBuilder.entries()) {
            runBootstrap(stub, entries, references);
        }
        List<CompletableFuture<?>> writes = new ArrayList<>();
        entries.forEach((registry, values) -> values.forEach((key, value) -> {
            ResourceLocation id = key.m_135782_();
            if (!modIds.contains(id.m_135827_())) return;
            JsonElement json = encode(registry, value);
            writes.add(DataProvider.m_253162_(cache, json, output.m_247566_(PackOutput.Target.DATA_PACK)
                    .resolve(id.m_135827_()).resolve(registry.m_135815_()).resolve(id.m_135815_() + ".json")));
        }));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void runBootstrap(RegistrySetBuilder.RegistryStub<T> stub,
                                         Map<ResourceLocation, Map<ResourceKey<?>, Object>> entries,
                                         Map<ResourceKey<?>, Holder.Reference<?>> references) {
        Map<ResourceKey<?>, Object> values = entries.computeIfAbsent(stub.key().m_135782_(), k -> new LinkedHashMap<>());
        BootstapContext<T> context = new BootstapContext<>() {
            @Override
            public Holder.Reference<T> m_255272_(ResourceKey<T> key, T value) {
                if (values.put(key, value) != null) throw new IllegalStateException("Duplicate registration for " + key);
                Holder.Reference<T> ref = (Holder.Reference<T>) references.computeIfAbsent(key, Holder.Reference::m_254896_);
                ref.m_247654_(value);
                return ref;
            }

            @Override
            public <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registryKey) {
                return key -> Optional.of((Holder.Reference<S>) references.computeIfAbsent(key, k -> Holder.Reference.m_254896_((ResourceKey) k)));
            }
        };
        stub.bootstrap().m_254882_(context);
    }

    @Override
    public String m_6055_() {
        return "Registries";
    }

    private static JsonElement encode(ResourceLocation registry, Object value) {
        if (value instanceof Biome biome) return biome(biome);
        if (value instanceof StructureTemplatePool pool) return pool(pool);
        // Only biomes and template pools can be written here; Forge encodes an entry of any
        // datapack registry through that registry's codec.
        throw new IllegalStateException("No JSON form known for entries of registry " + registry);
    }

    private static JsonObject pool(StructureTemplatePool pool) {
        JsonObject json = new JsonObject();
        json.add("fallback", holder(pool.fallback));
        JsonArray elements = new JsonArray();
        for (Pair<StructurePoolElement, Integer> p : pool.rawTemplates) {
            JsonObject element = new JsonObject();
            element.addProperty("element_type", p.getFirst().elementType);
            element.addProperty("location", p.getFirst().location.toString());
            // Every element is written with the empty processor list here, whatever its processors
            // are; Forge writes the element's own processor list.
            element.addProperty("processors", "minecraft:empty");
            element.addProperty("projection", p.getFirst().projection.name().toLowerCase(Locale.ROOT));
            JsonObject entry = new JsonObject();
            entry.add("element", element);
            entry.addProperty("weight", p.getSecond());
            elements.add(entry);
        }
        json.add("elements", elements);
        return json;
    }

    private static JsonObject biome(Biome biome) {
        JsonObject json = new JsonObject();
        json.addProperty("has_precipitation", biome.hasPrecipitation);
        json.addProperty("temperature", biome.temperature);
        json.addProperty("downfall", biome.downfall);
        json.add("effects", effects(biome.specialEffects));
        JsonObject spawners = new JsonObject();
        for (MobCategory category : MobCategory.values()) {
            JsonArray list = new JsonArray();
            for (MobSpawnSettings.SpawnerData data : biome.mobSettings.m_151798_(category)) {
                JsonObject s = new JsonObject();
                s.addProperty("type", String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(data.f_48404_)));
                s.addProperty("weight", data.weight);
                s.addProperty("minCount", data.f_48405_);
                s.addProperty("maxCount", data.f_48406_);
                list.add(s);
            }
            spawners.add(category.m_21607_(), list);
        }
        json.add("spawners", spawners);
        // Spawn costs and carvers always come out as empty objects here; Forge writes the biome's
        // actual spawn costs and carvers.
        json.add("spawn_costs", new JsonObject());
        json.add("carvers", new JsonObject());
        JsonArray features = new JsonArray();
        for (List<ResourceKey<PlacedFeature>> step : biome.generationSettings.features) {
            JsonArray s = new JsonArray();
            for (ResourceKey<PlacedFeature> f : step) s.add(f.m_135782_().toString());
            features.add(s);
        }
        json.add("features", features);
        return json;
    }

    private static JsonObject effects(BiomeSpecialEffects e) {
        JsonObject json = new JsonObject();
        json.addProperty("fog_color", e.fogColor);
        json.addProperty("water_color", e.waterColor);
        json.addProperty("water_fog_color", e.waterFogColor);
        json.addProperty("sky_color", e.skyColor);
        e.foliageColorOverride.ifPresent(c -> json.addProperty("foliage_color", c));
        e.grassColorOverride.ifPresent(c -> json.addProperty("grass_color", c));
        e.ambientParticleSettings.ifPresent(p -> {
            JsonObject particle = new JsonObject();
            particle.add("options", particle(p.options));
            particle.addProperty("probability", p.probability);
            json.add("particle", particle);
        });
        e.ambientLoopSoundEvent.ifPresent(s -> json.add("ambient_sound", sound(s)));
        e.ambientMoodSettings.ifPresent(m -> json.add("mood_sound", mood(m)));
        e.backgroundMusic.ifPresent(m -> json.add("music", music(m)));
        return json;
    }

    private static JsonObject particle(ParticleOptions options) {
        JsonObject json = new JsonObject();
        // Only the particle type is written here; Forge's particle codec also writes the extra
        // fields of particles that take parameters.
        json.addProperty("type", String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_())));
        return json;
    }

    private static JsonObject mood(AmbientMoodSettings m) {
        JsonObject json = new JsonObject();
        json.add("sound", sound(m.soundEvent));
        json.addProperty("tick_delay", m.tickDelay);
        json.addProperty("block_search_extent", m.blockSearchExtent);
        json.addProperty("offset", m.soundPositionOffset);
        return json;
    }

    private static JsonObject music(Music m) {
        JsonObject json = new JsonObject();
        json.add("sound", sound(m.m_263193_()));
        json.addProperty("min_delay", m.m_11636_());
        json.addProperty("max_delay", m.m_11639_());
        json.addProperty("replace_current_music", m.m_11642_());
        return json;
    }

    private static JsonElement sound(Holder<SoundEvent> holder) {
        Optional<ResourceKey<SoundEvent>> key = holder.m_203543_();
        if (key.isPresent()) return new JsonPrimitive(key.get().m_135782_().toString());
        JsonObject direct = new JsonObject();
        // A direct sound event gets only its sound_id here; Forge also writes its fixed range when
        // the event has one.
        direct.addProperty("sound_id", holder.m_203334_().m_11660_().toString());
        return direct;
    }

    private static JsonElement holder(Holder<?> holder) {
        // A fallback holder with no key is written as "minecraft:empty" here, whereas Forge's
        // codec would encode the direct value inline.
        return new JsonPrimitive(holder.m_203543_().map(k -> k.m_135782_().toString()).orElse("minecraft:empty"));
    }
}
