/*
 * Gives an object an integer deterrence value that can be read and replaced.
 */
package com.sytadex.api;

public interface IDeterrence {

    int getValue();

    void setValue(int value);
}
