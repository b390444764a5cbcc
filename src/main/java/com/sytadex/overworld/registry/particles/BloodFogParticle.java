/*
 * Builds a flat, randomly rolled fog quad and writes its four vertices itself. The constructor
 * copies a quaternion taken from Minecraft.m_91087_().f_91063_.m_109153_() and adds a random turn
 * about Z. m_5744_ rotates the four corners by that quaternion, scales them by m_5902_ and offsets
 * them from the camera. m_5902_ also sets f_107230_, which m_5744_ then passes with each vertex,
 * so the scale must be computed before any vertex is emitted. The Provider record creates the
 * particle and passes its SpriteSet to m_108335_.
 */
package com.sytadex.overworld.registry.particles;

import com.sytadex.utils.InverseFunction;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class BloodFogParticle extends TextureSheetParticle {
    /**
     * Shared by every fog particle and evaluated in m_5902_ on the age ratio.
     */
    public static final InverseFunction fadeIn = new InverseFunction(0.2, 0.8, true);
    /**
     * Read only in the constructor, so changing it affects only particles created afterwards.
     */
    public static float size = 1f;
    /**
     * Set once at construction and never refreshed, so every later frame reuses the orientation
     * captured at spawn.
     */
    private final Quaternionf quaternion;

    public BloodFogParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        // m_5902_ divides by this value plus one, giving 11 here.
        this.f_107225_ = 10;
        this.f_107663_ = size;
        this.quaternion = new Quaternionf(Minecraft.m_91087_().f_91063_.m_109153_().m_253121_());

        float randomRotation = 6.2831855F * (float) Math.random(); // 0 to 2*PI radians
        quaternion.rotateZ(randomRotation);
    }

    @Override
    public float m_5902_(float partialTick) {
        // With f_107225_ = 10, an f_107224_ of 5 and a partialTick of 0.5 give 5.5 / 11 = 0.5.
        float alpha = (this.f_107224_ + partialTick) / (this.f_107225_ + 1);
        float ease = (float) fadeIn.f(alpha);
        // Below 0.8 the value stays 1; above it, it falls linearly, so an ease of 0.9 gives (1 -
        // 0.9) / 0.2 = 0.5 and an ease of 1 gives 0, and both branches meet at 1 when ease is 0.8.
        this.f_107230_ = ease < 0.8f ? 1f : (1f - ease)/0.2f;
        // The returned scale is f_107663_ times ease, so with the default size of 1 the quad's
        // half-width equals ease.
        return this.f_107663_ * ease;
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
        Vec3 vec3 = camera.m_90583_();
        // Each axis combines partialTicks with the old and new coordinate fields and subtracts the
        // camera's coordinate, so the quad is built relative to the camera.
        float offsetX = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - vec3.m_7096_());
        float offsetY = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - vec3.m_7098_());
        float offsetZ = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - vec3.m_7094_());
        // New corner vectors are created on each call because JOML's rotate, mul and add change a
        // vector in place.
        Vector3f[] vector3fs = new Vector3f[]{new Vector3f(-1.0F, -1.0F, 0.0F), new Vector3f(-1.0F, 1.0F, 0.0F), new Vector3f(1.0F, 1.0F, 0.0F), new Vector3f(1.0F, -1.0F, 0.0F)};
        float scale = this.m_5902_(partialTicks);

        // Rotating before scaling and translating keeps the rotation centred on the particle;
        // translating first would swing the quad around the camera.
        for(int i = 0; i < 4; ++i) {
            Vector3f vector3f = vector3fs[i];
            vector3f.rotate(quaternion);
            vector3f.mul(scale); // Apply scaling
            vector3f.add(offsetX, offsetY, offsetZ); // Translate to position
        }

        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();
        int light = this.m_6355_(partialTicks);
        // All four vertices carry the same f_107227_ to f_107230_ values and light, and only the
        // u/v pairing differs between them, so the sprite turns with the quad.
        consumer.m_5483_(vector3fs[0].x(), vector3fs[0].y(), vector3fs[0].z()).m_7421_(u1, v1).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        consumer.m_5483_(vector3fs[1].x(), vector3fs[1].y(), vector3fs[1].z()).m_7421_(u1, v0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        consumer.m_5483_(vector3fs[2].x(), vector3fs[2].y(), vector3fs[2].z()).m_7421_(u0, v0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        consumer.m_5483_(vector3fs[3].x(), vector3fs[3].y(), vector3fs[3].z()).m_7421_(u0, v1).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * The velocity arguments are ignored, so fog never inherits a spawn velocity.
     */
    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override
        public BloodFogParticle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            BloodFogParticle particle = new BloodFogParticle(level, x, y, z);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
