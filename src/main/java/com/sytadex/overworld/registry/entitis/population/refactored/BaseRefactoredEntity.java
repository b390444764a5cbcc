/*
 * Supplies shared death behaviour for mobs of kind REFACTORED, which the constructor sets. When
 * fake death ends, onFakeDeathEnd plays the body-rip visuals and sound and sends a particle packet
 * when the level's f_46443_ is false. It then sprays explosion and red dust particles, optionally
 * leaves a damaging pool through triggerDeathField, and finally hands off to super. Subclasses opt
 * into the pool with enableDeathField and may change the protected radius and damage fields up to
 * that point. m_142687_ adds one more dust burst on removal.
 */
package com.sytadex.overworld.registry.entitis.population.refactored;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.CParticleSpawnPacket;
import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.overworld.registry.SoundEventRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.base.IParticleSpawnProvider;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;
import com.sytadex.utils.entity.CorruptionEntityParticleUtil;
import com.sytadex.utils.entity.CorruptionRipBodyUtil;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BaseRefactoredEntity extends AbstractCorruptionEntity implements IParticleSpawnProvider {

        /**
         * Red dust at scale 2.0, used both at fake-death end and again in m_142687_.
         */
        DustParticleOptions redDust = new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 2.0f);

        /**
         * These defaults matter only once enableDeathField sets the flag; triggerDeathField passes
         * them to spawnPoolAt unchanged.
         */
        protected boolean deathFieldEnabled = false;
        protected float deathFieldRadius = 3.0f;
        protected int deathFieldLifetime = 200;
        protected float deathFieldDamage = 3.5f;

        public BaseRefactoredEntity(EntityType<? extends PathfinderMob> type, Level level) {
                super(type, level);
                this.setKind(CorruptionEntityType.REFACTORED);
        }

        /**
         * Stores the values as given, with no range check, and returns this for chaining.
         */
        protected BaseRefactoredEntity enableDeathField(float radius, int lifetime, float damagePerSecond) {
                this.deathFieldEnabled = true;
                this.deathFieldRadius = radius;
                this.deathFieldLifetime = lifetime;
                this.deathFieldDamage = damagePerSecond;
                return this;
        }

        // =========================================================
        // 死亡时肉块爆裂粒子效果参数
        // =========================================================
        @Override
        public CorruptionEntityParticleUtil.ParticleConfig getDeathParticleConfig() {
                return CorruptionEntityParticleUtil.builder()
                                .particle(RegisterParticles.MEAT_PARTICLE.get()) // 肉块粒子
                                .count(30) // 大量粒子产生爆炸效果
                                .rangeScale(1.0f) // 使用默认范围
                                .velocityCustom((rand, entity) -> { // 扩散速度
                                        // Horizontal speeds fall in -0.15 to 0.15 and upward speed
                                        // in 0.3 to 0.6; a draw of 0.5 gives 0 sideways and 0.45
                                        // up.
                                        return new Vec3(
                                                        (rand.nextDouble() - 0.5) * 0.3, // 水平速度
                                                        0.3 + rand.nextDouble() * 0.3, // 向上的速度
                                                        (rand.nextDouble() - 0.5) * 0.3 // 水平速度
                                        );
                                })
                                .build();
        }

        // 不攻击，单纯爆炸
        @Override
        protected boolean performAttack(LivingEntity target) {
                // Never attacks; subclasses that should hit override this, as AttackerEntity does.
                return false;
        }

        @Override
        protected void onFakeDeathEnd() {
                // 1. 视觉反馈：肉块飞溅
                CorruptionRipBodyUtil.refactoredRip(this, 3, 5);

                // 2. 播放音效
                this.m_9236_().m_5594_(null, this.m_20183_(),
                                SoundEventRegistry.RIP_BODY.get(),
                                SoundSource.HOSTILE,
                                1f, 1f);

                // Only the packet is limited by f_46443_; the rip, sound and particle steps run on
                // whichever side calls this.
                if (!this.m_9236_().f_46443_) {
                        NetworkHelper.sendToClient(this, new CParticleSpawnPacket(this.m_19879_()));
                }

                // 3. 实体死亡粒子效果
                CorruptionEntityParticleUtil.spawnExplosionParticles(this, 1.0, 0.1);
                CorruptionEntityParticleUtil.spawnParticles(this, redDust, 8.0, 0.1, 1.2f);

                // Runs before super.onFakeDeathEnd, so the pool is placed at m_20182_ before the
                // final removal. Any subclass that rescales the field must do so before calling
                // this.
                triggerDeathField();

                // 4. 调用父类方法执行最终删除
                super.onFakeDeathEnd();
        }

        private void triggerDeathField() {
                if (!this.deathFieldEnabled || this.m_9236_().f_46443_) {
                        return;
                }

                // The visual burst covers 70% of the field radius, 2.1 for the default 3.0, with a
                // ring at the full radius.
                CorruptionSkillUtil.burst(this, this.deathFieldRadius * 0.7, 24, 0.4);
                CorruptionSkillFx.shockwaveRing(this.m_9236_(), this.m_20182_(),
                                this.deathFieldRadius, CorruptionSkillUtil.CORRUPTION_RED, 28);
                CorruptionSkillUtil.spawnPoolAt(this.m_9236_(), this.m_20182_(),
                                this.deathFieldRadius,
                                this.deathFieldLifetime,
                                this.deathFieldDamage,
                                20,
                                null);
        }

        // 移除时保留红色粒子效果
        @Override
        public void m_142687_(Entity.RemovalReason reason) {
                // 删除前喷一波红色粒子再消失
                CorruptionEntityParticleUtil.spawnParticles(this, redDust, 8.0, 0.1f, 1.2f);
                // Dust is sprayed before super regardless of the removal reason.
                super.m_142687_(reason);
        }

}
