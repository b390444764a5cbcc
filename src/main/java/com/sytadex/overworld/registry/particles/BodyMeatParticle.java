/*
 * Simulates a bouncing chunk with a tick of its own that never calls the base tick. Each tick it
 * saves the previous position, ages the particle and removes it at f_107225_, applies gravity and
 * moves via m_6257_. On the ground it reflects and damps downward speed, and it also shrinks
 * f_107663_ linearly from baseSize and applies ground and air friction to horizontal speed. The
 * public constructor fills in default size, lifetime and gravity, and Provider calls it with the
 * spawn velocity. When the sprite set is null, both calls to m_108339_ are skipped.
 */
package com.sytadex.overworld.registry.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BodyMeatParticle extends TextureSheetParticle {
    private static final int DEFAULT_LIFETIME = 120; // 6 seconds
    private static final float DEFAULT_GRAVITY = 1.0F; // Base gravity factor
    private static final float DEFAULT_SIZE = 0.2F; // Default size
    private static final float GROUND_FRICTION = 0.99F; // Added friction when on ground

    private final SpriteSet sprites;
    /**
     * The starting size that the per-tick shrink multiplies, because f_107663_ is overwritten on
     * every tick.
     */
    private float baseSize;
    private boolean isOnGround = false;

    protected BodyMeatParticle(ClientLevel level, double x, double y, double z,
                             double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites,
                             float size, int lifetime, float gravity) {
        super(level, x, y, z);
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        this.sprites = sprites;
        this.baseSize = size;
        this.m_107250_(size, size);
        this.f_107225_ = lifetime;
        this.f_107226_ = gravity;
        this.f_107219_ = true;

        if (this.sprites != null) {
            this.m_108339_(this.sprites);
        }
    }

    // Convenience constructor with default values
    public BodyMeatParticle(ClientLevel level, double x, double y, double z,
                          double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        this(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites, DEFAULT_SIZE, DEFAULT_LIFETIME, DEFAULT_GRAVITY);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    @Override
    public void m_5989_() {
        // These are copied before any movement, so they hold the position from the start of this
        // tick.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The post-increment compares the old value, so counting from zero with a lifetime of 120
        // gives 120 full updates, and the particle is removed on the next tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // Apply gravity
        this.f_107216_ -= 0.04D * (double)this.f_107226_;

        // Move the particle
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

        // Bounce off ground with decay
        if (this.f_107218_) {
            // Only downward speed is reflected, at 60%: -0.5 becomes 0.3, while -0.15 becomes
            // 0.09, which is below 0.1 and is set to zero so the chunk settles.
            if (this.f_107216_ < 0.0D) {
                double bounceFactor = 0.6D;
                double minBounceSpeed = 0.1D;
                
                this.f_107216_ = -this.f_107216_ * bounceFactor;
                
                // If bounce speed is very low, stop vertical movement
                if (Math.abs(this.f_107216_) < minBounceSpeed) {
                    this.f_107216_ = 0.0D;
                } else {
                    // Apply friction when bouncing
                    this.f_107215_ *= 0.98D;
                    this.f_107217_ *= 0.98D;
                }
            }
        }

        // Scale down over time
        float ageFactor = 1.0F - (float)this.f_107224_ / (float)this.f_107225_;
        this.f_107663_ = baseSize * ageFactor;

        if (this.sprites != null) {
            // m_108339_ runs again with the sprite set on each tick, after the size has been
            // updated.
            this.m_108339_(this.sprites);
        }

        // Apply ground friction
        if (this.f_107218_ && Math.abs(this.f_107216_) < 0.01D) {
            this.f_107215_ *= GROUND_FRICTION;
            this.f_107217_ *= GROUND_FRICTION;
        }

        // Apply air friction
        this.f_107215_ *= 0.99D;
        this.f_107217_ *= 0.99D;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public Provider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                  double xSpeed, double ySpeed, double zSpeed) {
            // This uses the public constructor, so every chunk gets the default size, lifetime and
            // gravity.
            return new BodyMeatParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }
}
