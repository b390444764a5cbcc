// Stand-in for net.minecraft.client.Options: the client option fields the mod reads.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
