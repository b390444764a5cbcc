// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat: the vertex format constants the mod names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85812_ = new VertexFormat();
    public static final VertexFormat f_85815_ = new VertexFormat();
    public static final VertexFormat f_85818_ = new VertexFormat();
    public static final VertexFormat f_166851_ = new VertexFormat();
}
