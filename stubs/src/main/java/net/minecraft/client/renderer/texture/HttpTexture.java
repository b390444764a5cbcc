// Stand-in for net.minecraft.client.renderer.texture.HttpTexture: keeps its cache file, url, fallback and callback; nothing is downloaded.
package net.minecraft.client.renderer.texture;

import java.io.File;

import net.minecraft.resources.ResourceLocation;

public class HttpTexture extends AbstractTexture {
    private final File file;
    private final String urlString;
    private final ResourceLocation location;
    private final boolean processLegacySkin;
    private final Runnable onDownloaded;

    /**
     * The game runs onDownloaded once the image has loaded; this stub never runs it.
     */
    public HttpTexture(File file, String urlString, ResourceLocation location, boolean processLegacySkin, Runnable onDownloaded) {
        this.file = file;
        this.urlString = urlString;
        this.location = location;
        this.processLegacySkin = processLegacySkin;
        this.onDownloaded = onDownloaded;
    }
}
