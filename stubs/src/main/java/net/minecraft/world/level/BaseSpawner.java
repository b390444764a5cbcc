// Stand-in for net.minecraft.world.level.BaseSpawner: a spawner block's spawning logic (the stand-in runs none).
package net.minecraft.world.level;

public abstract class BaseSpawner {
}
