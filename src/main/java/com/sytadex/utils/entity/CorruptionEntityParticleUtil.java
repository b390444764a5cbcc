/*
 * Spawns particles around entities. A builder-made config drives a loop that picks a random point
 * in the scaled bounding box and an optional per-particle velocity for each particle. Two fixed
 * helpers instead send one batched spread or one centred burst. On a server level particles are
 * broadcast to clients, and on a client level they are added locally; the two fixed helpers return
 * early off the server.
 */
package com.sytadex.utils.entity;

import com.sytadex.overworld.registry.RegisterParticles;

import java.util.Random;
import java.util.function.BiFunction;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 腐化生物的粒子工具。服务端通过 sendParticles 广播给客户端，客户端直接生成；
 * 两侧都会调用的方法只在服务端发出，避免粒子翻倍。
 */
public class CorruptionEntityParticleUtil {
    /**
     * One shared generator for every position and velocity draw; the same instance is handed to
     * the velocity function.
     */
    private static final Random RANDOM = new Random();

    /**
     * Starts a config with one particle, scale 1 and no velocity function.
     */
    public static ParticleConfig.Builder builder() {
        return new ParticleConfig.Builder();
    }

    /**
     * 按配置在实体碰撞箱范围内生成粒子，每个粒子有自己的速度
     */
    public static void spawnParticles(Entity entity, ParticleConfig config) {
        Level level = entity.m_9236_();
        // x and z spread half the width either side and y runs from the feet up the full height,
        // all times rangeScale; width 0.6, height 1.8 and scale 2 give x and z within ±0.6 and y
        // within 0 to 3.6.
        double halfWidth = entity.m_20205_() / 2 * config.rangeScale;
        double height = entity.m_20206_() * config.rangeScale;
        for (int i = 0; i < config.count; i++) {
            double x = entity.m_20185_() + (RANDOM.nextDouble() * 2 - 1) * halfWidth;
            double y = entity.m_20186_() + RANDOM.nextDouble() * height;
            double z = entity.m_20189_() + (RANDOM.nextDouble() * 2 - 1) * halfWidth;
            // The function is called afresh for each particle, so velocities can differ between
            // particles.
            Vec3 velocity = config.velocity != null ? config.velocity.apply(RANDOM, entity) : Vec3.f_82478_;
            // Each particle is sent on its own so it can carry its own velocity, with 1.0 as the
            // speed multiplier.
            if (level instanceof ServerLevel serverLevel) {
                // count 为 0 时 sendParticles 把偏移量当作速度
                serverLevel.m_8767_(config.particle, x, y, z, 0, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 1.0);
            } else {
                // On the client the velocity is used directly as the particle's motion.
                level.m_7106_(config.particle, x, y, z, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
            }
        }
    }

    /**
     * 在实体周围散布粒子（仅服务端）
     *
     * @param count 数量
     * @param speed 速度
     * @param range 相对碰撞箱的范围倍数
     */
    public static void spawnParticles(Entity entity, ParticleOptions particle, double count, double speed, float range) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        double spreadXZ = entity.m_20205_() / 2 * range;
        double spreadY = entity.m_20206_() / 2 * range;
        // The double count is truncated, so 2.9 sends 2. Particles centre on the middle of the
        // body and spread by half the width and half the height times range; height 2 and range 1
        // give a centre 1 above the feet and a vertical spread of 1.
        serverLevel.m_8767_(particle, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(),
                (int) count, spreadXZ, spreadY, spreadXZ, speed);
    }

    /**
     * 在实体中心生成血爆粒子（仅服务端）
     */
    public static void spawnExplosionParticles(Entity entity, double count, double speed) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // At least one particle is sent even for counts below 1, all from the centre with zero
        // spread.
        serverLevel.m_8767_(RegisterParticles.EXPLOSION_BLOODY.get(), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2,
                entity.m_20189_(), (int) Math.max(1, count), 0, 0, 0, speed);
    }

    /**
     * Built only through Builder; spawnParticles reads its fields directly.
     */
    public static class ParticleConfig {
        private final ParticleOptions particle;
        private final int count;
        private final float rangeScale;
        /**
         * Takes the shared random and the entity; null leaves every particle with the fallback
         * vector.
         */
        private final BiFunction<Random, Entity, Vec3> velocity;

        private ParticleConfig(Builder builder) {
            this.particle = builder.particle;
            this.count = builder.count;
            this.rangeScale = builder.rangeScale;
            this.velocity = builder.velocity;
        }

        public static class Builder {
            private ParticleOptions particle;
            /**
             * Defaults that stay in place when the matching setter is not called.
             */
            private int count = 1;
            private float rangeScale = 1.0f;
            private BiFunction<Random, Entity, Vec3> velocity;

            public Builder particle(ParticleOptions particle) {
                this.particle = particle;
                return this;
            }

            public Builder count(int count) {
                this.count = count;
                return this;
            }

            public Builder rangeScale(float rangeScale) {
                this.rangeScale = rangeScale;
                return this;
            }

            public Builder velocityCustom(BiFunction<Random, Entity, Vec3> velocity) {
                this.velocity = velocity;
                return this;
            }

            /**
             * Copies the current settings, so the builder can be changed and built again without
             * touching earlier configs.
             */
            public ParticleConfig build() {
                return new ParticleConfig(this);
            }
        }
    }
}
