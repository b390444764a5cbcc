// Stand-in for net.minecraft.tags.TagLoader: builds a tag from every data/<ns>/tags/<dir>/<path>.json of the game's and
// the mods' resources (files merged, "replace" honoured, #tag entries expanded, optional entries may be missing).
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class TagLoader<T> {
    public static final TagLoader<Block> BLOCKS = new TagLoader<>(
            id -> ForgeRegistries.BLOCKS.containsKey(id) ? ForgeRegistries.BLOCKS.getValue(id) : null, "tags/blocks");

    private final Function<ResourceLocation, T> idToValue;
    private final String directory;
    private final Map<ResourceLocation, Set<T>> built = new HashMap<>();

    public TagLoader(Function<ResourceLocation, T> idToValue, String directory) {
        this.idToValue = idToValue;
        this.directory = directory;
    }

    /** Whether the value is a member of the tag (tags are read on first use). */
    public boolean contains(TagKey<T> tag, T value) {
        return members(tag.location()).contains(value);
    }

    /**
     * Unlike the game, which builds every tag from the resource manager on each reload, this reads
     * one tag from the class path the first time it is asked for and keeps that result from then
     * on.
     */
    public synchronized Set<T> members(ResourceLocation tag) {
        Set<T> set = built.get(tag);
        if (set != null) return set;
        built.put(tag, Collections.emptySet()); // a tag that reaches itself ends here
        set = new HashSet<>();
        String file = "data/" + tag.m_135827_() + "/" + directory + "/" + tag.m_135815_() + ".json";
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                JsonObject json;
                try (Reader in = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(in).getAsJsonObject();
                }
                if (json.has("replace") && json.get("replace").getAsBoolean()) set.clear();
                for (JsonElement e : json.getAsJsonArray("values")) {
                    boolean required = !e.isJsonObject() || !e.getAsJsonObject().has("required") || e.getAsJsonObject().get("required").getAsBoolean();
                    String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                    if (id.startsWith("#")) {
                        set.addAll(members(new ResourceLocation(id.substring(1))));
                        continue;
                    }
                    T value = idToValue.apply(new ResourceLocation(id));
                    if (value != null) set.add(value);
                    else if (required) throw new IllegalStateException("Unknown entry " + id + " in tag " + tag);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + tag, e);
        }
        built.put(tag, set);
        return set;
    }
}
