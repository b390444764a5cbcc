/*
 * Empty marker interface; implementing types only gain the type itself.
 */
package com.sytadex.client.entity;

public interface IBillboardRenderable {
}
