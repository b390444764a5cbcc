// Stand-in for net.minecraft.world.level.biome.AmbientMoodSettings: a biome's mood sound and its timing.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class AmbientMoodSettings {
    /**
     * These fields are public here, whereas the game keeps them private behind getters.
     */
    public final Holder<SoundEvent> soundEvent;
    public final int tickDelay;
    public final int blockSearchExtent;
    public final double soundPositionOffset;

    public AmbientMoodSettings(Holder<SoundEvent> soundEvent, int tickDelay, int blockSearchExtent, double soundPositionOffset) {
        this.soundEvent = soundEvent;
        this.tickDelay = tickDelay;
        this.blockSearchExtent = blockSearchExtent;
        this.soundPositionOffset = soundPositionOffset;
    }
}
