// Stand-in for net.minecraft.commands.CommandBuildContext: registry access for argument types while commands are built (nothing is read here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
