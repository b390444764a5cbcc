// Stand-in for com.mojang.blaze3d.vertex.BufferUploader: uploading a finished buffer draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { }
}
