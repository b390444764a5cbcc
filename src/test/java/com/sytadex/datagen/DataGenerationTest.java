/*
 * Runs the mod's data generator into a temporary folder for each test and reads back the JSON it
 * wrote. The checks cover language entries in two locales, a recipe result, an entity loot table,
 * the worldgen biome, a block tag, the sound list with its subtitle key, and the bow's item
 * models. A run with the flags true, false, false must leave out the data folder entirely.
 */
package com.sytadex.datagen;

import com.sytadex.Corruption;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.data.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class DataGenerationTest {

    private static JsonObject read(Path file) throws Exception {
        // Parses the whole file; a missing file or JSON that is not an object throws and fails the
        // test.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void dataRunWritesTheProvidersFiles(@TempDir Path out) throws Exception {
        // true, true, false is the flag set that also writes the data folder, which the other
        // tests, run with true, false, false, do not get.
        Main.run(Corruption.class, out, List.of(), true, true, false);
        Path assets = out.resolve("assets/corruption"), data = out.resolve("data/corruption");
        assertEquals("Living Flesh", read(assets.resolve("lang/en_us.json")).get("item.corruption.live_meat").getAsString());
        assertEquals("活体肉块", read(assets.resolve("lang/zh_cn.json")).get("item.corruption.live_meat").getAsString());
        assertEquals("corruption:syringe", read(data.resolve("recipes/syringe.json")).getAsJsonObject("result").get("item").getAsString());
        JsonObject loot = read(data.resolve("loot_tables/entities/infection_zombie.json"));
        assertEquals("minecraft:entity", loot.get("type").getAsString());
        // Only checks that host_meat is named somewhere in the table.
        assertTrue(loot.toString().contains("\"name\":\"corruption:host_meat\""), loot.toString());
        assertTrue(Files.exists(data.resolve("worldgen/biome/corruption_wasteland.json")));
        assertTrue(Files.exists(out.resolve("data/minecraft/tags/blocks/mineable/pickaxe.json")));
        assertTrue(Files.exists(assets.resolve("sounds.json")));
    }

    @Test
    void theDegenerateHurtSoundHasItsOwnSubtitle(@TempDir Path out) throws Exception {
        Main.run(Corruption.class, out, List.of(), true, false, false);
        Path assets = out.resolve("assets/corruption");
        // The subtitle key is read from sounds.json rather than assumed, then looked up in the
        // English file.
        String key = read(assets.resolve("sounds.json")).getAsJsonObject("degenerate_hurt_type1").get("subtitle").getAsString();
        assertEquals("Degenerate hurts", read(assets.resolve("lang/en_us.json")).get(key).getAsString());
    }

    @Test
    void theRedDwarfBowGetsItsPullingModels(@TempDir Path out) throws Exception {
        Main.run(Corruption.class, out, List.of(), true, false, false);
        Path models = out.resolve("assets/corruption/models/item");
        // The bow model has three overrides, and the second pulling model is written as its own
        // file.
        assertEquals(3, read(models.resolve("red_dwarf_bow.json")).getAsJsonArray("overrides").size());
        assertTrue(Files.exists(models.resolve("red_dwarf_bow_pulling_2.json")));
    }

    @Test
    void aClientOnlyRunWritesNoServerData(@TempDir Path out) throws Exception {
        Main.run(Corruption.class, out, List.of(), true, false, false);
        assertTrue(Files.exists(out.resolve("assets/corruption/lang/en_us.json")));
        assertFalse(Files.exists(out.resolve("data")));
    }
}
