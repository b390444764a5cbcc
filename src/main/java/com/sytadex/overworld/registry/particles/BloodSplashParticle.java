/*
 * A short-lived droplet that gets a random velocity in its constructor and ignores the spawn
 * velocity. After the base tick, the first time f_107218_ is set while the counter is below
 * f_107225_ - 4, m_5989_ moves the counter to that value and plays the sound once. m_5902_ hands
 * the age to Process.run: the first callback scales the size by fadeIn, the third sets f_107230_
 * from fadeOut, and the middle one does nothing.
 */
package com.sytadex.overworld.registry.particles;

import com.sytadex.utils.InverseFunction;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;

public class BloodSplashParticle extends TextureSheetParticle {
    public static final InverseFunction fadeIn = new InverseFunction(0.9, 0.8, true);
    public static final InverseFunction fadeOut = new InverseFunction(0.9, 0.2, false);

    public BloodSplashParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107225_ = 20;
        this.f_107663_ = 0.05f;
        this.f_107226_ = 1f;

        // Motion
        this.f_107215_ = (Math.random() * 2.0 - 1.0) * 0.15;
        this.f_107216_ = (Math.random()) * 0.2 + 0.1;
        this.f_107217_ = (Math.random() * 2.0 - 1.0) * 0.15;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        if (this.f_107218_) {
            // With f_107225_ = 20 this gives i = 16, the same value as fadeOutEnd in m_5902_.
            int i = this.f_107225_ + 1 - 5; // Yet another onGround age clamp

            // Raising the counter to i makes this test false from then on, so the sound plays at
            // most once.
            if (this.f_107224_ < i) {
                this.f_107224_ = i;

                // Thud sound
                float volume = Mth.m_216283_(this.f_107223_, 0.3f, 1.0f);
                SoundEvent soundEvent = SoundEvents.f_11694_;
                this.f_107208_.m_7785_(this.f_107212_, this.f_107213_, this.f_107214_, soundEvent, SoundSource.BLOCKS, volume, 1.0F, false);
            }
        }
    }

    @Override
    public float m_5902_(float partialTick) {
        float alpha = this.f_107224_ + partialTick;
        float[] size = {this.f_107663_};
        float fadeInStart = 5f;
        float fadeOutEnd = this.f_107225_ + 1 - 5;
        float fadeOutDuration = 5f;
        com.sytadex.utils.Process.run(alpha, fadeInStart, fadeOutEnd, fadeOutDuration,
                p -> {
                    // Unlike BloodParticle, fadeIn here scales the size instead of setting
                    // f_107230_.
                    size[0] *= fadeIn.f(p);
                },
                () -> {

                },
                p -> {
                    this.f_107230_ = (float) BloodSplashParticle.fadeOut.f(p);
                }
        );

        return size[0];
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override
        public BloodSplashParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            BloodSplashParticle particle = new BloodSplashParticle(level, x, y, z);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
