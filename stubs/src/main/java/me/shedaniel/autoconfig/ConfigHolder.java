// Stand-in for AutoConfig's ConfigHolder: the live config instance with save/load against its file.
package me.shedaniel.autoconfig;

public interface ConfigHolder<T extends ConfigData> {

    T getConfig();

    void save();

    /** Reads the file again; false when it could not be read and the defaults were taken. */
    boolean load();
}
