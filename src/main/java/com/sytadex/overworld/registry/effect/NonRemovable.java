/*
 * Marker interface with no members. FearEffect carries it.
 */
package com.sytadex.overworld.registry.effect;

public interface NonRemovable {
}
