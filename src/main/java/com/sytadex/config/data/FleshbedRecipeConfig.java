package com.sytadex.config.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

/**
 * Recipes are parsed lazily from the string list, so edits to the list need no separate reload
 * step; the next lookup sees them.
 */
@Config(name = "corruption/FleshbedRecipe")
public class FleshbedRecipeConfig implements ConfigData {

    @Comment("Fleshbed cultivation recipes. Format: \"input_item|output_item|biomassRequired\"")
    public List<String> recipes = new ArrayList<>();

    /** Cached parsed map, rebuilt from the recipes list on every lookup. */
    private transient Map<String, RecipeEntry> parsedCache;

    @Override
    public void validatePostLoad() {
        if (recipes.isEmpty()) {
            // Applied only when the loaded list is empty, so a user who removes every recipe gets
            // this default back on the next load.
            recipes.add("corruption:hard_fragments|corruption:chitin_polymer|100");
        }
    }

    /**
     * Look up a recipe by input item registry ID.
     * @param inputItemId e.g. "corruption:hard_fragments"
     * @return RecipeEntry or null if no recipe matches
     */
    @Nullable
    public RecipeEntry getRecipe(String inputItemId) {
        ensureParsed();
        return parsedCache.get(inputItemId);
    }

    /**
     * Get the full recipe map (input -> RecipeEntry).
     */
    public Map<String, RecipeEntry> getRecipeMap() {
        ensureParsed();
        // This is a read-only view of the cache, so its contents are replaced whenever any later
        // lookup re-parses.
        return Collections.unmodifiableMap(parsedCache);
    }

    /**
     * Re-parse recipes list strings into a lookup map.
     * Each string must match: "inputItemId|outputItemId|biomass"
     */
    private void ensureParsed() {
        if (parsedCache == null) {
            parsedCache = new HashMap<>();
        }
        // Cleared on every call so removed or edited lines never survive from an earlier parse.
        parsedCache.clear();

        for (String raw : recipes) {
            // The pipe is escaped because split takes a regex. Fields after the third are ignored,
            // and lines with fewer than three are skipped.
            String[] parts = raw.split("\\|");
            if (parts.length < 3) continue;

            String input = parts[0].trim();
            String output = parts[1].trim();
            int biomass;
            try {
                biomass = Integer.parseInt(parts[2].trim());
            } catch (NumberFormatException ignored) {
                // A non-integer biomass value drops that line silently.
                continue;
            }

            // A repeated input ID overwrites the earlier line, so the last one wins.
            parsedCache.put(input, new RecipeEntry(input, output, biomass));
        }
    }

    public static class RecipeEntry {
        public final String input;
        public final String output;
        public final int biomassRequired;

        RecipeEntry(String input, String output, int biomassRequired) {
            this.input = input;
            this.output = output;
            this.biomassRequired = biomassRequired;
        }
    }
}
