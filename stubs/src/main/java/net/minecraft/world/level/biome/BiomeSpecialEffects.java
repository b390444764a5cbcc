// Stand-in for net.minecraft.world.level.biome.BiomeSpecialEffects: a biome's colors, ambient particle, sounds and music as given.
package net.minecraft.world.level.biome;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;

public class BiomeSpecialEffects {
    public final int fogColor;
    public final int waterColor;
    public final int waterFogColor;
    public final int skyColor;
    public final Optional<Integer> foliageColorOverride;
    public final Optional<Integer> grassColorOverride;
    public final Optional<AmbientParticleSettings> ambientParticleSettings;
    public final Optional<Holder<SoundEvent>> ambientLoopSoundEvent;
    public final Optional<AmbientMoodSettings> ambientMoodSettings;
    public final Optional<Music> backgroundMusic;

    private BiomeSpecialEffects(Builder b) {
        this.fogColor = b.fogColor;
        this.waterColor = b.waterColor;
        this.waterFogColor = b.waterFogColor;
        this.skyColor = b.skyColor;
        this.foliageColorOverride = b.foliageColorOverride;
        this.grassColorOverride = b.grassColorOverride;
        this.ambientParticleSettings = b.ambientParticle;
        this.ambientLoopSoundEvent = b.ambientLoopSoundEvent;
        this.ambientMoodSettings = b.ambientMoodSettings;
        this.backgroundMusic = b.backgroundMusic;
    }

    /**
     * This builder offers no grass color modifier and no ambient additions sound, both of which
     * the game's builder has, and the built object exposes public fields where the game's class
     * uses getters.
     */
    public static class Builder {
        private Integer fogColor;
        private Integer waterColor;
        private Integer waterFogColor;
        private Integer skyColor;
        private Optional<Integer> foliageColorOverride = Optional.empty();
        private Optional<Integer> grassColorOverride = Optional.empty();
        private Optional<AmbientParticleSettings> ambientParticle = Optional.empty();
        private Optional<Holder<SoundEvent>> ambientLoopSoundEvent = Optional.empty();
        private Optional<AmbientMoodSettings> ambientMoodSettings = Optional.empty();
        private Optional<Music> backgroundMusic = Optional.empty();

        public Builder m_48019_(int color) {
            this.fogColor = color;
            return this;
        }

        public Builder m_48034_(int color) {
            this.waterColor = color;
            return this;
        }

        public Builder m_48037_(int color) {
            this.waterFogColor = color;
            return this;
        }

        public Builder m_48040_(int color) {
            this.skyColor = color;
            return this;
        }

        public Builder m_48043_(int color) {
            this.foliageColorOverride = Optional.of(color);
            return this;
        }

        public Builder m_48045_(int color) {
            this.grassColorOverride = Optional.of(color);
            return this;
        }

        public Builder m_48029_(AmbientParticleSettings settings) {
            this.ambientParticle = Optional.of(settings);
            return this;
        }

        public Builder m_48023_(Holder<SoundEvent> sound) {
            this.ambientLoopSoundEvent = Optional.of(sound);
            return this;
        }

        public Builder m_48027_(AmbientMoodSettings settings) {
            this.ambientMoodSettings = Optional.of(settings);
            return this;
        }

        public Builder m_48021_(Music music) {
            this.backgroundMusic = Optional.of(music);
            return this;
        }

        public BiomeSpecialEffects m_48018_() {
            if (fogColor == null || waterColor == null || waterFogColor == null || skyColor == null) {
                throw new IllegalStateException("Missing fog, water, water fog or sky color in biome special effects");
            }
            return new BiomeSpecialEffects(this);
        }
    }
}
