// Stand-in for net.minecraft.client.renderer.block.model.BakedQuad: an opaque quad; no model data is loaded.
package net.minecraft.client.renderer.block.model;

public class BakedQuad {
}
