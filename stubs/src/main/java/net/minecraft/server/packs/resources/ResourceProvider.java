// Stand-in for net.minecraft.server.packs.resources.ResourceProvider: a source of resources handed to shaders; holds nothing.
package net.minecraft.server.packs.resources;

public interface ResourceProvider {
}
