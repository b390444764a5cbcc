/*
 * Client particle for a landed blood splat. It does not move and has no gravity factor, lives 100
 * ticks and fades over the last 20. Its Provider makes one per spawn request, ignores the
 * requested velocity and picks a sprite from the set.
 */
package com.sytadex.overworld.registry.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * 落地后的血迹：不动，随机取一张贴图，最后 20 tick 淡出
 */
public class BloodSplatParticle extends TextureSheetParticle {

    public BloodSplatParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107225_ = 100;
        this.f_107226_ = 0f;
        // A random value between 0.15 and 0.25, so splats spawned together differ.
        this.f_107663_ = 0.15f + (float) Math.random() * 0.1f;
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // With the 100 set in the constructor, fading starts after age 80: at age 90 the value is
        // 1 - 10/20 = 0.5, and it reaches 0 at age 100.
        int fadeStart = this.f_107225_ - 20;
        if (this.f_107224_ > fadeStart) {
            this.f_107230_ = 1f - (float) (this.f_107224_ - fadeStart) / 20f;
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override
        public BloodSplatParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            BloodSplatParticle particle = new BloodSplatParticle(level, x, y, z);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
