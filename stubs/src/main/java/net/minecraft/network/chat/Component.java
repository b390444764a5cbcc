// Stand-in for net.minecraft.network.chat.Component: text (literal or translatable) with a style and siblings.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.mojang.brigadier.Message;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message {
    /** getStyle */
    Style m_7383_();

    /** getContents */
    ComponentContents m_214077_();

    /** getSiblings */
    List<Component> m_7360_();

    /** getString: own text followed by the siblings' text */
    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().text());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    /** copy */
    default MutableComponent m_6881_() {
        MutableComponent copy = MutableComponent.m_237204_(m_214077_());
        copy.m_6270_(m_7383_());
        // Each sibling is copied in turn here, whereas the game's copy puts the same sibling
        // objects into a new list.
        for (Component sibling : m_7360_()) copy.m_7220_(sibling.m_6881_());
        return copy;
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.m_237204_(new TranslatableContents(key, new Object[0]));
    }

    /** translatable(key, args) */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, args));
    }

    /** empty */
    static MutableComponent m_237119_() {
        return MutableComponent.m_237204_(ComponentContents.EMPTY);
    }

    class Serializer {
        private Serializer() {
        }

        /** fromJson: strict JSON text component; null for an empty string */
        public static MutableComponent m_130701_(String json) {
            if (json == null || json.isEmpty()) return null;
            try {
                JsonReader reader = new JsonReader(new StringReader(json));
                reader.setLenient(false);
                JsonElement element = TypeAdapters.JSON_ELEMENT.read(reader);
                return deserialize(element);
            } catch (IOException | IllegalStateException e) {
                throw new JsonSyntaxException(e);
            }
        }

        private static MutableComponent deserialize(JsonElement json) {
            if (json.isJsonPrimitive()) return m_237113_(json.getAsString());
            if (json.isJsonArray()) {
                JsonArray array = json.getAsJsonArray();
                MutableComponent result = null;
                for (JsonElement e : array) {
                    MutableComponent part = deserialize(e);
                    if (result == null) result = part;
                    else result.m_7220_(part);
                }
                if (result == null) throw new JsonParseException("Unexpected empty array of components");
                return result;
            }
            if (!json.isJsonObject()) throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            JsonObject obj = json.getAsJsonObject();
            MutableComponent result;
            if (obj.has("text")) {
                result = m_237113_(obj.get("text").getAsString());
            } else if (obj.has("translate")) {
                String key = obj.get("translate").getAsString();
                if (obj.has("with")) {
                    JsonArray with = obj.getAsJsonArray("with");
                    Object[] args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        MutableComponent arg = deserialize(with.get(i));
                        boolean plain = arg.m_214077_() instanceof LiteralContents && arg.m_7383_().isEmpty() && arg.m_7360_().isEmpty();
                        args[i] = plain ? ((LiteralContents) arg.m_214077_()).text() : arg;
                    }
                    result = m_237110_(key, args);
                } else {
                    result = m_237115_(key);
                }
            } else {
                // Objects with score, selector, keybind or nbt keys throw here, though the game's
                // serializer builds components for them.
                throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            if (obj.has("extra")) {
                JsonArray extra = obj.getAsJsonArray("extra");
                if (extra.isEmpty()) throw new JsonParseException("Unexpected empty array of components");
                for (JsonElement e : extra) result.m_7220_(deserialize(e));
            }
            // Only color and the five boolean flags are read; insertion, clickEvent, hoverEvent
            // and font are ignored by this stub, unlike the game's serializer.
            result.m_6270_(style(obj));
            return result;
        }

        private static Style style(JsonObject obj) {
            Style style = Style.EMPTY;
            if (obj.has("color")) {
                String name = obj.get("color").getAsString();
                // An unknown colour name or a bad hex value throws here, while the game's
                // TextColor.parseColor gives null and the component simply gets no colour.
                ChatFormatting named = ChatFormatting.m_126657_(name);
                if (named != null && named.m_126664_()) style = style.withColor(named.m_126665_());
                else if (name.startsWith("#")) style = style.withColor(Integer.parseInt(name.substring(1), 16));
                else throw new JsonParseException("Invalid color name: " + name);
            }
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                if (!(e.getValue() instanceof JsonPrimitive p) || !p.isBoolean()) continue;
                boolean v = p.getAsBoolean();
                switch (e.getKey()) {
                    case "bold" -> style = style.withBold(v);
                    case "italic" -> style = style.withItalic(v);
                    case "underlined" -> style = style.withUnderlined(v);
                    case "strikethrough" -> style = style.withStrikethrough(v);
                    case "obfuscated" -> style = style.withObfuscated(v);
                    default -> {
                    }
                }
            }
            return style;
        }
    }
}
