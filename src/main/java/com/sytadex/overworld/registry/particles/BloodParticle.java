/*
 * Runs a falling blood drop that spawns effects when it lands. After the base tick, the first time
 * f_107218_ is set while the counter f_107224_ is below f_107225_ - 9, m_5989_ moves the counter
 * up to that value. It then spawns one BLOOD_SPLAT and three BLOOD_SPLASH particles, plays a sound
 * and, unless that is disabled, removes itself. m_5902_ passes the age and phase bounds to
 * Process.run, whose callbacks set f_107230_ and shrink the returned size. The two setters return
 * this so they can be chained after construction.
 */
package com.sytadex.overworld.registry.particles;

import com.sytadex.overworld.registry.RegisterParticles;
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

public class BloodParticle extends TextureSheetParticle {
    public static final InverseFunction fadeIn = new InverseFunction(0.9, 0.8, true);
    public static final InverseFunction fadeOut = new InverseFunction(0.9, 0.2, false);

    /**
     * When set to false, the drop stays after its landing effects for the rest of its ticks.
     */
    private boolean removeOnLanding = true;

    public BloodParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        // Both the landing threshold and fadeOutEnd read this field: 60 + 1 - 10 = 51.
        this.f_107225_ = 60;
        this.f_107226_ = 1.5f;
        this.f_172258_ = 0.95f;
        this.f_107663_ = 0.1f;
    }

    /**
     * Replaces the 60 set in the constructor; the landing threshold and the m_5902_ bounds follow
     * it because they read f_107225_ each time.
     */
    public BloodParticle setLiftTime(int max_time) {
        this.f_107225_ = max_time;
        return this;
    }

    public BloodParticle setRemoveOnLanding(boolean value) {
        this.removeOnLanding = value;
        return this;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (this.f_107218_) {
            int i = this.f_107225_ + 1 - 10; // Yet another onGround age clamp

            // Raising the counter to i makes this test false on later ticks, so the splat, the
            // splashes and the sound fire once per drop even when it is not removed.
            if (this.f_107224_ < i) {
                this.f_107224_ = i;

                // Blood splat
                this.f_107208_.m_7106_(RegisterParticles.BLOOD_SPLAT.get(), this.f_107212_, this.f_107213_ + 0.1, this.f_107214_, 0, 0, 0);

                // Blood splash
                for (int j = 3; j-- > 0;) {
                    this.f_107208_.m_7106_(RegisterParticles.BLOOD_SPLASH.get(), this.f_107212_, this.f_107213_, this.f_107214_, 0.0, 0.0, 0.0);
                }

                // Thud sound
                float volume = Mth.m_216283_(this.f_107223_, 0.3f, 1.0f);
                // The sound uses f_107223_ with the bounds 0.3 and 1.0 for its volume and a fixed
                // pitch of 1.0.
                SoundEvent soundEvent = SoundEvents.f_11694_;
                this.f_107208_.m_7785_(this.f_107212_, this.f_107213_, this.f_107214_, soundEvent, SoundSource.BLOCKS, volume, 1.0F, false);

                // Remove self
                if (this.removeOnLanding) this.m_107274_();
            }
        }
    }

    @Override
    public float m_5902_(float partialTick) {
        float alpha = this.f_107224_ + partialTick;
        // A one-element array lets the lambdas change the size, since captured locals must be
        // effectively final.
        float[] size = {this.f_107663_};
        float fadeInStart = 5f;
        // This uses the same formula as the landing clamp, so a drop that lands has its age set
        // exactly to fadeOutEnd.
        float fadeOutEnd = this.f_107225_ + 1 - 10;
        float fadeOutDuration = 10f;
        com.sytadex.utils.Process.run(alpha, fadeInStart, fadeOutEnd, fadeOutDuration,
                p -> {
                    this.f_107230_ = (float) BloodParticle.fadeIn.f(p);
                },
                () -> {
                    this.f_107230_ = 1f;
                },
                p -> {
                    // The third callback multiplies the base size by fadeOut, while the first two
                    // only change f_107230_.
                    size[0] = (float) (size[0] * BloodParticle.fadeOut.f(p));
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
        public BloodParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            BloodParticle particle = new BloodParticle(level, x, y, z);
            particle.m_108335_(this.sprites);
            // This is the only provider here that hands xd, yd and zd to m_172260_.
            particle.m_172260_(xd, yd, zd);
            return particle;
        }
    }
}
