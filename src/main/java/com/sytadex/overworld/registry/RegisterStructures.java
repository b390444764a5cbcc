/*
 * Declares an empty class that registers nothing and holds no state.
 */
package com.sytadex.overworld.registry;

public class RegisterStructures {
}
