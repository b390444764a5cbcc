/*
 * Marks a type as a corruption entity; it declares no methods.
 */
package com.sytadex.api;

public interface ICorruptionEntity {
}
