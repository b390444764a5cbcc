// Stand-in for com.mojang.blaze3d.vertex.VertexFormat: an identity object with the draw modes the mod names.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES, TRIANGLES, QUADS }
}
