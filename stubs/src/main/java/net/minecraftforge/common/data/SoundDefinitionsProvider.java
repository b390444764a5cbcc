// Stand-in for Forge's SoundDefinitionsProvider: collects sound definitions, checks that each referenced
// sound file exists (through the ExistingFileHelper) and writes assets/<modid>/sounds.json.
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public abstract class SoundDefinitionsProvider implements DataProvider {
    private static final ExistingFileHelper.IResourceType SOUND =
            new ExistingFileHelper.ResourceType(PackOutput.Target.RESOURCE_PACK, ".ogg", "sounds");

    private final PackOutput output;
    private final String modId;
    private final ExistingFileHelper helper;
    private final Map<String, SoundDefinition> sounds = new LinkedHashMap<>();

    protected SoundDefinitionsProvider(PackOutput output, String modId, ExistingFileHelper helper) {
        this.output = output;
        this.modId = modId;
        this.helper = helper;
    }

    public abstract void registerSounds();

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        sounds.clear();
        registerSounds();
        List<String> errors = new ArrayList<>();
        for (Map.Entry<String, SoundDefinition> e : sounds.entrySet()) {
            for (SoundDefinition.Sound s : e.getValue().soundList()) {
                // Only SOUND entries are checked here, and only when a helper is given; Forge's
                // provider also checks that an EVENT entry names a known sound event.
                if (s.type() == SoundDefinition.SoundType.SOUND && helper != null && !helper.exists(s.name(), SOUND)) {
                    errors.add("Sound " + s.name() + " of event " + e.getKey() + " does not exist");
                }
            }
        }
        if (!errors.isEmpty()) throw new IllegalStateException("Found " + errors.size() + " malformed sound events: " + errors);
        if (sounds.isEmpty()) return CompletableFuture.allOf();
        JsonObject json = new JsonObject();
        sounds.forEach((name, def) -> json.add(name, def.serialize()));
        return DataProvider.m_253162_(cache, json, output.m_247566_(PackOutput.Target.RESOURCE_PACK)
                .resolve(modId).resolve("sounds.json"));
    }

    @Override
    public String m_6055_() {
        return "Sound Definitions";
    }

    protected void add(ResourceLocation soundEvent, SoundDefinition definition) {
        addSounds(soundEvent.m_135815_(), definition);
    }

    private void addSounds(String soundEvent, SoundDefinition definition) {
        if (sounds.put(soundEvent, definition) != null) throw new IllegalStateException("Sound event '" + modId + ":" + soundEvent + "' already exists");
    }
}
