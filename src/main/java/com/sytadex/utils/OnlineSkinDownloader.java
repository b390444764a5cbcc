/*
 * Resolves a player name to a skin texture by chaining two HTTP lookups: the profile API gives a
 * UUID, and the session server gives the skin URL and slim flag. An HttpTexture registered as
 * corruption:skins/<uuid> then downloads the PNG, or reads it from cache/skins under the game
 * directory. Lookups run off-thread through CompletableFuture with up to three attempts. Texture
 * registration and the callback go through Minecraft's execute. Finished skins sit in a shared LRU
 * map keyed by player name, so repeat requests are answered at once.
 */
package com.sytadex.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.HttpTexture;
import net.minecraft.resources.ResourceLocation;

public class OnlineSkinDownloader {

    /**
     * Cap on SKIN_CACHE entries, so the put that makes the size 51 evicts the least recently
     * accessed entry.
     */
    private static final int MAX_CACHE_SIZE = 50;

    /**
     * Immutable pair of the registered texture location and whether the skin uses the slim arm
     * model.
     */
    public static class SkinData {
        public final ResourceLocation texture;
        public final boolean slim;
        SkinData(ResourceLocation texture, boolean slim) {
            this.texture = texture;
            this.slim = slim;
        }
    }

    // Access-ordered LRU cache; evicted entries release their texture.
    public static final Map<String, SkinData> SKIN_CACHE = Collections.synchronizedMap(new LinkedHashMap<String, SkinData>(MAX_CACHE_SIZE, 0.75f, true) {
        // LinkedHashMap calls this after each put. Because the map is access-ordered, gets in
        // fetchAndRegisterSkin also refresh an entry's age.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SkinData> eldest) {
            if (size() > MAX_CACHE_SIZE) {
                releaseTexture(eldest.getValue().texture);
                return true;
            }
            return false;
        }
    });

    /**
     * The release is queued through Minecraft's execute rather than run on the thread doing the
     * put, which may be any caller of SKIN_CACHE.
     */
    private static void releaseTexture(ResourceLocation loc) {
        Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().m_91097_().m_118513_(loc));
    }

    /**
     * A hit calls back synchronously on the caller's thread. A miss starts attempt 1
     * asynchronously and returns immediately. Keys are the name exactly as given, so case matters.
     */
    public static void fetchAndRegisterSkin(String playerName, SkinCallback callback) {
        SkinData cached = SKIN_CACHE.get(playerName);
        if (cached != null) {
            callback.onSkinLoaded(cached.texture, cached.slim);
            return;
        }
        fetchWithRetry(playerName, callback, 1);
    }

    /**
     * Attempt numbering starts at 1 and retries only while attempt < 3. A failure on attempt 3 is
     * dropped and the callback never fires. The sleep blocks the pool thread for 1500 ms before
     * the next runAsync.
     */
    private static void fetchWithRetry(String playerName, SkinCallback callback, int attempt) {
        CompletableFuture.runAsync(() -> {
            try {
                String uuid = getUuidFromName(playerName);
                // Unknown names (204/404) end here with no retry and no callback.
                if (uuid == null) return;

                String lowerUuid = uuid.toLowerCase();
                File cacheFile = new File(new File(Minecraft.m_91087_().f_91069_, "cache/skins"), lowerUuid + ".png");

                // A non-empty cached PNG needs no URL, but the session server is still asked for
                // the slim flag; a null answer means a wide skin.
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    SkinInfo info = getSkinInfo(lowerUuid);
                    // No URL: the texture is loaded from the cached file
                    registerSkinInternal(playerName, lowerUuid, null, info != null ? info.slim : false, callback);
                    return;
                }

                SkinInfo info = getSkinInfo(lowerUuid);
                if (info != null && info.url != null) {
                    registerSkinInternal(playerName, lowerUuid, info.url, info.slim, callback);
                } else {
                    // Throwing sends a missing skin URL into the retry path in the catch below.
                    throw new Exception("URL Not Found");
                }
            } catch (Exception e) {
                if (attempt < 3) {
                    try { Thread.sleep(1500); } catch (InterruptedException ie) {}
                    fetchWithRetry(playerName, callback, attempt + 1);
                }
            }
        });
    }

    /**
     * Registration is queued, and once the texture finishes loading its runnable stores SkinData
     * and fires the callback. The texture id comes from the UUID while the cache key is the name,
     * so names resolving to one UUID share a texture. The wide Steve skin is the fallback.
     */
    private static void registerSkinInternal(String playerName, String uuid, String skinUrl, boolean slim, SkinCallback callback) {
        ResourceLocation loc = new ResourceLocation("corruption", "skins/" + uuid);
        ResourceLocation defaultSkin = new ResourceLocation("textures/entity/player/wide/steve.png");
        File cacheFile = new File(new File(Minecraft.m_91087_().f_91069_, "cache/skins"), uuid + ".png");

        // The directory must exist before HttpTexture writes the downloaded PNG into it.
        if (!cacheFile.getParentFile().exists()) cacheFile.getParentFile().mkdirs();

        HttpTexture httpTexture = new HttpTexture(cacheFile, skinUrl, defaultSkin, true, () -> {
            Minecraft.m_91087_().execute(() -> {
                SkinData data = new SkinData(loc, slim);
                SKIN_CACHE.put(playerName, data);
                callback.onSkinLoaded(loc, slim);
            });
        });

        Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().m_91097_().m_118495_(loc, httpTexture));
    }

    public static String getUuidFromName(String playerName) throws Exception {
        URL url = new URL("https://api.mojang.com/users/profiles/minecraft/" + playerName);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5000);
        // Other error statuses fall through to getInputStream, which throws, so the caller
        // retries. Only a connect timeout of 5 s is set.
        if (conn.getResponseCode() == 204 || conn.getResponseCode() == 404) { conn.disconnect(); return null; }
        try (InputStreamReader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().get("id").getAsString();
        } finally { conn.disconnect(); }
    }

    private record SkinInfo(String url, boolean slim) {}

    public interface SkinCallback {
        void onSkinLoaded(ResourceLocation texture, boolean slim);
    }

    /**
     * Base64-decodes the "textures" property into JSON and reads textures.SKIN. Slim is true only
     * when metadata.model is "slim". Returns null if no property is named "textures". A profile
     * lacking SKIN throws a NullPointerException, which the retry catches.
     */
    private static SkinInfo getSkinInfo(String uuid) throws Exception {
        URL url = new URL("https://sessionserver.mojang.com/session/minecraft/profile/" + uuid);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        try (InputStreamReader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray props = json.getAsJsonArray("properties");
            for (int i = 0; i < props.size(); i++) {
                JsonObject prop = props.get(i).getAsJsonObject();
                if (prop.get("name").getAsString().equals("textures")) {
                    String val = new String(Base64.getDecoder().decode(prop.get("value").getAsString()), StandardCharsets.UTF_8);
                    JsonObject textures = JsonParser.parseString(val).getAsJsonObject().getAsJsonObject("textures");
                    JsonObject skin = textures.getAsJsonObject("SKIN");
                    String skinUrl = skin.get("url").getAsString();
                    boolean slim = false;
                    if (skin.has("metadata")) {
                        JsonObject meta = skin.getAsJsonObject("metadata");
                        slim = "slim".equals(meta.has("model") ? meta.get("model").getAsString() : null);
                    }
                    return new SkinInfo(skinUrl, slim);
                }
            }
        } finally { conn.disconnect(); }

        return null;
    }

    @Deprecated
    public static String getUrlFromSessionServer(String uuid) throws Exception {
        // Returns only the URL part of getSkinInfo, or null when there is no info.
        SkinInfo info = getSkinInfo(uuid);
        return info != null ? info.url : null;
    }
}
