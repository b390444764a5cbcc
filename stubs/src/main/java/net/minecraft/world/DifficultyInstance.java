// Stand-in for net.minecraft.world.DifficultyInstance: the local difficulty at a place (its inputs are
// accepted; nothing reads it back).
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
    }
}
