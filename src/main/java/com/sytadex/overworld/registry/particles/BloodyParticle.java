/*
 * Client blood droplet that keeps the velocity its spawner passes in, has a gravity factor of 0.8
 * and lives 30 ticks. The Provider forwards the requested velocity unchanged and picks a sprite.
 * The size override shrinks the droplet linearly with age.
 */
package com.sytadex.overworld.registry.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * 血滴：沿生成速度飞出，受重力下落，随寿命缩小
 */
public class BloodyParticle extends TextureSheetParticle {

    public BloodyParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z);
        this.f_107225_ = 30;
        this.f_107226_ = 0.8f;
        this.f_107663_ = 0.08f;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    @Override
    public float m_5902_(float partialTick) {
        // partialTick smooths the shrink between ticks, and dividing by lifetime + 1 keeps the
        // size above zero at the last age. At age 15 of 30 the size is 0.08 * (1 - 15/31), about
        // 0.041.
        return this.f_107663_ * (1f - (this.f_107224_ + partialTick) / (this.f_107225_ + 1));
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override
        public BloodyParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            BloodyParticle particle = new BloodyParticle(level, x, y, z, xd, yd, zd);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
