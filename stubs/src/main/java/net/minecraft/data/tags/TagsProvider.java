// Stand-in for net.minecraft.data.tags.TagsProvider: collects tag entries in addTags and writes
// data/<ns>/tags/<registry dir>/<path>.json ({"values": [...]}).
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider f_236439_;
    protected final ResourceKey<? extends Registry<T>> f_254716_;
    protected final Map<ResourceLocation, List<String>> f_236441_ = new LinkedHashMap<>();
    protected final String modId;
    @Nullable
    protected final ExistingFileHelper existingFileHelper;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
                           @Nullable ExistingFileHelper existingFileHelper) {
        this.f_236439_ = output.m_245269_(PackOutput.Target.DATA_PACK, tagDirectory(registryKey));
        this.f_254716_ = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    static String tagDirectory(ResourceKey<? extends Registry<?>> registryKey) {
        ResourceLocation id = registryKey.m_135782_();
        if (id.m_135827_().equals("minecraft")) {
            switch (id.m_135815_()) {
                case "block": return "tags/blocks";
                case "item": return "tags/items";
                case "entity_type": return "tags/entity_types";
                case "fluid": return "tags/fluids";
                case "game_event": return "tags/game_events";
                default: return "tags/" + id.m_135815_();
            }
        }
        return "tags/" + id.m_135827_() + "/" + id.m_135815_();
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(m_236451_(tag));
    }

    /** getOrCreateRawBuilder: the entry list of a tag. */
    protected List<String> m_236451_(TagKey<T> tag) {
        // The game's provider also tells the existing-file helper that each tag created here is
        // generated, so that other providers can refer to it; this stub never uses the helper.
        return f_236441_.computeIfAbsent(tag.location(), k -> new ArrayList<>());
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        CompletableFuture<HolderLookup.Provider> lookup = lookupProvider != null ? lookupProvider : CompletableFuture.completedFuture(null);
        return lookup.thenCompose(provider -> {
            f_236441_.clear();
            // The game checks after addTags that every referenced element or tag exists in the
            // registry or through the existing-file helper, and throws if any are missing; this
            // stub writes the entries with no such check.
            m_6577_(provider);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (Map.Entry<ResourceLocation, List<String>> e : f_236441_.entrySet()) {
                JsonObject json = new JsonObject();
                JsonArray values = new JsonArray();
                for (String v : e.getValue()) values.add(v);
                json.add("values", values);
                writes.add(DataProvider.m_253162_(output, json, f_236439_.m_245731_(e.getKey())));
            }
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String m_6055_() {
        return "Tags for " + f_254716_.m_135782_() + " mod id " + modId;
    }

    public static class TagAppender<T> {
        protected final List<String> entries;

        protected TagAppender(List<String> entries) {
            this.entries = entries;
        }

        public TagAppender<T> m_255204_(ResourceKey<T> key) {
            entries.add(key.m_135782_().toString());
            return this;
        }

        public TagAppender<T> m_206428_(TagKey<T> tag) {
            entries.add("#" + tag.location());
            return this;
        }
    }
}
