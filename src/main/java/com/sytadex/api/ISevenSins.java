/*
 * Lets a type report which of the seven listed sins it has.
 */
package com.sytadex.api;

public interface ISevenSins {

    enum SevenSins {
        ENVY,
        GLUTTONY,
        GREED,
        LUST,
        PRIDE,
        SLOTH,
        WRATH
    }

    SevenSins getSinsType();

}
