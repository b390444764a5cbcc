/*
 * Client blood-burst particle that stays in place, lives 15 ticks and selects its sprite from the
 * set by age, so the frames play once over its life. The Provider ignores the requested velocity
 * and passes its sprite set through, since the particle keeps the set to reselect a frame each
 * tick.
 */
package com.sytadex.overworld.registry.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * 血雾爆炸：不动，按年龄逐帧播放贴图序列，播完即消失
 */
public class ExplosionBloodyParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    public ExplosionBloodyParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.f_107225_ = 15;
        this.f_107226_ = 0f;
        this.f_107663_ = 1.5f;
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
        // Also set in the constructor so a frame exists before the first tick runs.
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Reselected after super's tick so the frame matches the new age.
        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override
        public ExplosionBloodyParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new ExplosionBloodyParticle(level, x, y, z, this.sprites);
        }
    }
}
