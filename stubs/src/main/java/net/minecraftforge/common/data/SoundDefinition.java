// Stand-in for Forge's SoundDefinition: a sounds.json entry (subtitle, replace flag, sounds).
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.resources.ResourceLocation;

public final class SoundDefinition {
    @Nullable
    private String subtitle;
    /**
     * Nothing in this stub sets replace, so serialize never writes it; Forge's SoundDefinition has
     * a replace(boolean) setter.
     */
    private boolean replace;
    private final List<Sound> sounds = new ArrayList<>();

    private SoundDefinition() {
    }

    public static SoundDefinition definition() {
        return new SoundDefinition();
    }

    public SoundDefinition subtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public SoundDefinition with(Sound sound) {
        sounds.add(sound);
        return this;
    }

    List<Sound> soundList() {
        return sounds;
    }

    JsonObject serialize() {
        JsonObject json = new JsonObject();
        if (replace) json.addProperty("replace", true);
        if (subtitle != null) json.addProperty("subtitle", subtitle);
        JsonArray list = new JsonArray();
        for (Sound s : sounds) list.add(s.serialize());
        json.add("sounds", list);
        return json;
    }

    public enum SoundType {
        SOUND("sound"),
        EVENT("event");

        private final String jsonString;

        SoundType(String jsonString) {
            this.jsonString = jsonString;
        }
    }

    public static final class Sound {
        private final ResourceLocation name;
        private final SoundType type;
        /**
         * This stub offers no setters for these fields, unlike Forge's Sound, so they keep their
         * defaults and only an EVENT type leads to the object form.
         */
        private float volume = 1.0F;
        private float pitch = 1.0F;
        private int weight = 1;
        private boolean stream;
        private int attenuationDistance = 16;
        private boolean preload;

        private Sound(ResourceLocation name, SoundType type) {
            this.name = name;
            this.type = type;
        }

        public static Sound sound(ResourceLocation name, SoundType type) {
            return new Sound(name, type);
        }

        ResourceLocation name() {
            return name;
        }

        SoundType type() {
            return type;
        }

        JsonElement serialize() {
            boolean plain = type == SoundType.SOUND && volume == 1.0F && pitch == 1.0F && weight == 1 && !stream
                    && attenuationDistance == 16 && !preload;
            if (plain) return new JsonPrimitive(name.toString());
            JsonObject json = new JsonObject();
            json.addProperty("name", name.toString());
            if (type != SoundType.SOUND) json.addProperty("type", type.jsonString);
            if (volume != 1.0F) json.addProperty("volume", volume);
            if (pitch != 1.0F) json.addProperty("pitch", pitch);
            if (weight != 1) json.addProperty("weight", weight);
            if (stream) json.addProperty("stream", true);
            if (attenuationDistance != 16) json.addProperty("attenuation_distance", attenuationDistance);
            if (preload) json.addProperty("preload", true);
            return json;
        }
    }
}
