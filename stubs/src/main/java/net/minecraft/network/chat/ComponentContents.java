// Stand-in for net.minecraft.network.chat.ComponentContents: the own text of a component (before its siblings).
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents EMPTY = () -> "";

    /** The plain text this content shows now. */
    String text();
}
