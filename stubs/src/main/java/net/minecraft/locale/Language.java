// Stand-in for net.minecraft.locale.Language: the active key -> text table (the game's own keys used here built in).
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BiConsumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class Language {
    private static volatile Language instance = loadDefault();

    /** The game's own en_us texts for the keys the stand-ins raise (command parsing and feedback). */
    private static Language loadDefault() {
        // Only these keys are known here; the game's default language loads the whole en_us file
        // from its own resources, so any other key gets its fallback in this stub.
        Map<String, String> map = Map.ofEntries(
                Map.entry("command.unknown.command", "Unknown or incomplete command, see below for error"),
                Map.entry("command.unknown.argument", "Incorrect argument for command"),
                Map.entry("command.expected.separator", "Expected whitespace to end one argument, but found trailing data"),
                Map.entry("command.exception", "Could not parse command: %s"),
                Map.entry("command.context.here", "<--[HERE]"),
                Map.entry("command.failed", "An unexpected error occurred trying to execute that command"),
                Map.entry("chat.type.admin", "[%s: %s]"),
                Map.entry("argument.literal.incorrect", "Expected literal %s"),
                Map.entry("argument.float.low", "Float must not be less than %s, found %s"),
                Map.entry("argument.float.big", "Float must not be more than %s, found %s"),
                Map.entry("argument.integer.low", "Integer must not be less than %s, found %s"),
                Map.entry("argument.integer.big", "Integer must not be more than %s, found %s"),
                Map.entry("argument.pos.missing.int", "Expected a block position"),
                Map.entry("argument.pos3d.incomplete", "Incomplete (expected 3 coordinates)"),
                Map.entry("argument.pos.mixed", "Cannot mix world & local coordinates (everything must either use ^ or not)"),
                Map.entry("argument.nbt.trailing", "Unexpected trailing data"),
                Map.entry("argument.nbt.expected.key", "Expected key"),
                Map.entry("argument.nbt.expected.value", "Expected value"),
                Map.entry("argument.nbt.list.mixed", "Can't insert %s into list of %s"),
                Map.entry("argument.nbt.array.mixed", "Can't insert %s into %s"),
                Map.entry("argument.nbt.array.invalid", "Invalid array type '%s'"),
                Map.entry("parsing.quote.expected.start", "Expected quote to start a string"),
                Map.entry("parsing.quote.expected.end", "Unclosed quoted string"),
                Map.entry("parsing.quote.escape", "Invalid escape sequence '\\%s' in quoted string"),
                Map.entry("parsing.int.invalid", "Invalid integer '%s'"),
                Map.entry("parsing.int.expected", "Expected integer"),
                Map.entry("parsing.double.invalid", "Invalid double '%s'"),
                Map.entry("parsing.double.expected", "Expected double"),
                Map.entry("parsing.float.invalid", "Invalid float '%s'"),
                Map.entry("parsing.float.expected", "Expected float"),
                Map.entry("parsing.expected", "Expected '%s'"));
        return new Language() {
            @Override
            public String getOrDefault(String key, String fallback) {
                return map.getOrDefault(key, fallback);
            }

            @Override
            public boolean has(String key) {
                return map.containsKey(key);
            }
        };
    }

    /** loadFromJson: reads a lang file, key -> text as written. */
    public static void loadFromJson(InputStream stream, BiConsumer<String, String> output) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Text is passed on as written here, whereas the game first rewrites %d and %f style
            // specifiers (keeping any argument index) to %s.
            output.accept(entry.getKey(), entry.getValue().getAsString());
        }
    }

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public abstract String getOrDefault(String key, String fallback);

    public abstract boolean has(String key);
}
