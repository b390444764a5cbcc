// Stand-in for net.minecraft.client.particle.TextureSheetParticle: keeps its sprite, picked from a SpriteSet; UVs come from it.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected void m_108337_(TextureAtlasSprite sprite) {
        this.f_108321_ = sprite;
    }

    public void m_108335_(SpriteSet sprites) {
        this.m_108337_(sprites.m_213979_(this.f_107223_));
    }

    public void m_108339_(SpriteSet sprites) {
        if (this.m_107276_()) {
            this.m_108337_(sprites.m_5819_(this.f_107224_, this.f_107225_));
        }
    }

    @Override
    protected float m_5970_() {
        // With no sprite set, these getters give 0 in this stub, where the game would throw on the
        // unset sprite.
        return this.f_108321_ == null ? 0.0F : this.f_108321_.m_118409_();
    }

    @Override
    protected float m_5952_() {
        return this.f_108321_ == null ? 0.0F : this.f_108321_.m_118410_();
    }

    @Override
    protected float m_5951_() {
        return this.f_108321_ == null ? 0.0F : this.f_108321_.m_118411_();
    }

    @Override
    protected float m_5950_() {
        return this.f_108321_ == null ? 0.0F : this.f_108321_.m_118412_();
    }
}
