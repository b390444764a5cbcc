// Stand-in for net.minecraft.world.level.lighting.LevelLightEngine: a level's light engine (the stand-in computes no light).
package net.minecraft.world.level.lighting;

public class LevelLightEngine {
}
