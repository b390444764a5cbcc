// Stand-in for AutoConfig's ConfigData: marker for config classes, with the post-load check hook.
package me.shedaniel.autoconfig;

public interface ConfigData {

    default void validatePostLoad() throws ValidationException {
    }

    class ValidationException extends Exception {
    }
}
