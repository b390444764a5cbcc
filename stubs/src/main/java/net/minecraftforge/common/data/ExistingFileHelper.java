// Stand-in for Forge's ExistingFileHelper: answers whether a resource exists in the given resource roots
// (or was generated in this run); vanilla ("minecraft") resources count as present. Disabled, it says yes to all.
package net.minecraftforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final List<Path> existingPacks;
    private final boolean enable;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(List<Path> existingPacks, boolean enable) {
        this.existingPacks = List.copyOf(existingPacks);
        this.enable = enable;
    }

    public boolean exists(ResourceLocation loc, PackOutput.Target packType, String pathSuffix, String pathPrefix) {
        if (!enable) return true;
        String relative = pathPrefix.isEmpty() ? loc.m_135815_() + pathSuffix : pathPrefix + "/" + loc.m_135815_() + pathSuffix;
        String dir = packType == PackOutput.Target.RESOURCE_PACK ? "assets" : "data";
        if (generated.contains(dir + "/" + loc.m_135827_() + "/" + relative)) return true;
        // Every "minecraft" resource counts as present in this stub; Forge's helper looks vanilla
        // resources up in the game's own resources rather than accepting the whole namespace.
        if (loc.m_135827_().equals("minecraft")) return true;
        for (Path root : existingPacks) {
            if (Files.exists(root.resolve(dir).resolve(loc.m_135827_()).resolve(relative))) return true;
        }
        return false;
    }

    public boolean exists(ResourceLocation loc, IResourceType type) {
        return exists(loc, type.getPackType(), type.getSuffix(), type.getPrefix());
    }

    public void trackGenerated(ResourceLocation loc, IResourceType type) {
        trackGenerated(loc, type.getPackType(), type.getSuffix(), type.getPrefix());
    }

    public void trackGenerated(ResourceLocation loc, PackOutput.Target packType, String pathSuffix, String pathPrefix) {
        String relative = pathPrefix.isEmpty() ? loc.m_135815_() + pathSuffix : pathPrefix + "/" + loc.m_135815_() + pathSuffix;
        String dir = packType == PackOutput.Target.RESOURCE_PACK ? "assets" : "data";
        generated.add(dir + "/" + loc.m_135827_() + "/" + relative);
    }

    public interface IResourceType {
        PackOutput.Target getPackType();

        String getSuffix();

        String getPrefix();
    }

    public record ResourceType(PackOutput.Target getPackType, String getSuffix, String getPrefix) implements IResourceType {
    }
}
