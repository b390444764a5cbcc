/*
 * Gives a corruption entity optional combat abilities, each switched on by a protected enable
 * method that returns this so calls can be chained. While the level's f_46443_ flag is false and
 * m_6084_ holds, m_8119_ drives the ranged spit volley and the horde-charge buff through private
 * counters. doHurtGoal adds flesh pull and lifesteal after a successful hit. onFakeDeathEnd plays
 * the rip, sound, packets and particles and, if enabled, the bone-spike burst before handing off
 * to the superclass.
 */
package com.sytadex.overworld.registry.entitis.population.host;

import com.sytadex.network.NetworkHelper;
import com.sytadex.network.s2c.CParticleSpawnPacket;
import com.sytadex.network.s2c.GorePacket;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterParticles;
import com.sytadex.overworld.registry.SoundEventRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.base.IParticleSpawnProvider;
import com.sytadex.overworld.registry.entitis.population.skill.BoneSpikeEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionDart;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;
import com.sytadex.utils.HitType;
import com.sytadex.utils.entity.CorruptionEntityParticleUtil;
import com.sytadex.utils.entity.CorruptionRipBodyUtil;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BaseHostEntity
        extends AbstractCorruptionEntity
        implements IParticleSpawnProvider {

    /**
     * Red dust at size 2, used by both onFakeDeathEnd and m_142687_, so the fake death end and the
     * removal show the same puff.
     */
    DustParticleOptions redDust = new DustParticleOptions(
            new Vector3f(1f, 0f, 0f), 2f
    );

    /* =========================
     *  HOST ABILITY CONFIG
     * ========================= */
    protected boolean hordeChargeEnabled = false;
    /**
     * Allies that CorruptionSkillUtil.countAllies must report within hordeChargeRadius before the
     * buff fires; enableHordeCharge raises it to at least 1.
     */
    protected int hordeChargeRequired = 3;
    protected double hordeChargeRadius = 12.0;

    protected boolean boneBurstEnabled = false;
    /**
     * Spikes fanned around the body. enableBoneBurst keeps this at least 1, which also keeps the
     * angle step in triggerBoneBurst from dividing by zero.
     */
    protected int boneBurstCount = 10;
    protected float boneBurstDamage = 4.0f;

    protected boolean fleshPullEnabled = false;
    protected double fleshPullStrength = 0.9;

    protected boolean lifestealEnabled = false;
    protected float lifestealRatio = 0.35f;

    protected boolean spitEnabled = false;
    /**
     * Counted in calls of m_8119_. After the last dart of a volley, this many calls pass before a
     * new volley can start.
     */
    protected int spitCooldownMax = 50;
    protected float spitDamage = 6.0f;
    protected double spitRange = 12.0;
    /**
     * Darts per volley and the wait between them. The timer counts down to 0 and only fires on the
     * next call, so darts leave spitBurstInterval + 1 calls apart. For example, interval 6 gives 7
     * calls.
     */
    protected int spitBurstCount = 1;
    protected int spitBurstInterval = 6;

    /**
     * spitBurstLeft > 0 means a volley is running, and then tickSpit does nothing else.
     * spitBurstTimer counts calls until the next dart. spitCooldown only counts down between
     * volleys.
     */
    private int spitCooldown = 0;
    private int spitBurstLeft = 0;
    private int spitBurstTimer = 0;

    /**
     * Latch that makes the horde buff fire once per charge. It clears only on a check where the
     * charge condition fails, so staying above the threshold never buffs again.
     */
    private boolean hordeCharging = false;


    public BaseHostEntity(
            EntityType<? extends PathfinderMob> type,
            Level level
    ) {
        super(type, level);
        // The abilities stay off until the enable methods below are called.
        this.setKind(CorruptionEntityType.HOST);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Ability steps are skipped while f_46443_ is set or m_6084_ fails. The superclass step
        // above still runs in every case.
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        tickSpit();
        tickHordeCharge();
    }

    private void tickSpit() {
        if (!spitEnabled) return;

        // A running volley ignores range and cooldown. The last dart starts the full cooldown.
        if (spitBurstLeft > 0) {
            if (spitBurstTimer > 0) {
                spitBurstTimer--;
            } else {
                fireSpitDart();
                spitBurstLeft--;
                spitBurstTimer = spitBurstInterval;

                if (spitBurstLeft <= 0) {
                    spitCooldown = spitCooldownMax;
                }
            }
            return;
        }

        if (spitCooldown > 0) {
            spitCooldown--;
            return;
        }

        LivingEntity tgt = this.m_5448_();
        if (tgt == null || !tgt.m_6084_()) return;

        // Square root of the squared distance. With range 12, a target at 10 starts a volley. At
        // 1.5 or 13 nothing happens, and the cooldown stays 0 so the check repeats on the next
        // call.
        double dist = Math.sqrt(this.m_20280_(tgt));
        if (dist < 2.5 || dist > spitRange) return;

        // Aims from 85% of m_20192_ to the target's mid-height. This direction only feeds the
        // breath effect; CorruptionDart.shoot is given the target itself.
        Vec3 origin = this.m_20182_().m_82520_(0, this.m_20192_() * 0.85, 0);
        Vec3 dir = tgt.m_20182_().m_82520_(0, tgt.m_20206_() * 0.5, 0)
                .m_82546_(origin)
                .m_82541_();

        CorruptionSkillFx.breath(this.m_9236_(), origin, dir, 2.5, 0xFFB0200F, 10);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12098_, 0.8f, 1.1f, 0.25f);

        // Math.max makes a started volley fire at least one dart even if spitBurstCount is 0 or
        // negative. Timer 0 makes the first dart leave on the next call.
        spitBurstLeft = Math.max(1, spitBurstCount);
        spitBurstTimer = 0;
    }

    private void fireSpitDart() {
        LivingEntity tgt = this.m_5448_();
        // Losing the target mid-volley drops the remaining darts but still charges the full
        // cooldown.
        if (tgt == null || !tgt.m_6084_()) {
            spitBurstLeft = 0;
            spitCooldown = spitCooldownMax;
            return;
        }

        // Speed 0.85, colour 0xFFFF2A2A, 0.22, lifetime 80. The dart is added to the level only
        // after its hit effect is set.
        CorruptionDart dart = CorruptionDart
                .shoot(this.m_9236_(), this, tgt, 0.85f, 0xFFFF2A2A, 0.22f, true)
                .setDamage(spitDamage)
                .setMaxLifetime(80);

        // A hit applies CORRUPTION for 20 * 6 = 120 ticks at amplifier 0.
        dart.setHitEffect(
                RegisterEffect.CORRUPTION.get(),
                20 * 6,
                0
        );

        this.m_9236_().m_7967_(dart);
    }

    private void tickHordeCharge() {
        if (!hordeChargeEnabled) return;
        // Runs only when f_19797_ is a multiple of 20, so the horde state updates at most once per
        // 20 calls.
        if (this.f_19797_ % 20 != 0) return;

        LivingEntity tgt = this.m_5448_();
        int allies = CorruptionSkillUtil.countAllies(this, hordeChargeRadius);
        // Needs a living target and enough allies. For example, required 3 with 2 allies never
        // charges.
        boolean shouldCharge = tgt != null && tgt.m_6084_() && allies >= hordeChargeRequired;

        if (shouldCharge && !hordeCharging) {
            hordeCharging = true;

            // On the rising edge, allies in the radius get f_19596_ at amplifier 1 and f_19600_ at
            // amplifier 0, each for 140 ticks.
            CorruptionSkillUtil.buffAllies(this, hordeChargeRadius, MobEffects.f_19596_, 20 * 7, 1);
            CorruptionSkillUtil.buffAllies(this, hordeChargeRadius, MobEffects.f_19600_, 20 * 7, 0);
            CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12598_, 1.2f, 0.7f, 0.2f);
            return;
        }

        if (!shouldCharge) {
            hordeCharging = false;
        }
    }

    @Override
    protected boolean doHurtGoal(LivingEntity target) {
        // The extras run only when the superclass reports success and f_46443_ is false. The
        // returned value is the superclass result either way.
        boolean ok = super.doHurtGoal(target);
        if (ok && !this.m_9236_().f_46443_) {
            applyOnHitEffects(target);
            return true;
        }
        return ok;
    }

    protected void applyOnHitEffects(LivingEntity target) {
        // Lifesteal gets the f_22281_ attribute value, not what the hit dealt. For example, an
        // attribute of 5 with ratio 0.35 passes 5 and 0.35.
        float damage = (float) this.m_21133_(Attributes.f_22281_);

        if (fleshPullEnabled) {
            // Pulls the target toward this host with strength fleshPullStrength and 0.25, then
            // bleeds it for 40 at level 0.
            CorruptionSkillUtil.pull(this.m_20182_(), target, fleshPullStrength, 0.25);
            CorruptionSkillUtil.bleed(target, 40, 0);
            CorruptionSkillFx.impact(this.m_9236_(), target.m_20182_(), CorruptionSkillUtil.CORRUPTION_RED, 0.4f);
        }

        if (lifestealEnabled) {
            CorruptionSkillUtil.lifesteal(this, damage, lifestealRatio);
            CorruptionSkillFx.impact(this.m_9236_(), this.m_20182_(), 0xFFB0202F, 0.35f);
        }
    }


    @Override
    protected boolean performAttack(LivingEntity target) {
        // Applies CORRUPTION for 20 * 5 = 100 ticks and always returns false.
        target.m_7292_(new MobEffectInstance(RegisterEffect.CORRUPTION.get(), 20 * 5));
        return false;
    }

    @Override
    public CorruptionEntityParticleUtil.ParticleConfig getDeathParticleConfig() {
        // 30 meat particles, each drifting sideways within ±0.15 and rising at 0.3 to 0.6.
        return CorruptionEntityParticleUtil.builder()
                .particle(RegisterParticles.MEAT_PARTICLE.get())
                .count(30)
                .rangeScale(1.0f)
                .velocityCustom((rand, entity) ->
                        new Vec3(
                                (rand.nextDouble() - 0.5) * 0.3,
                                0.3 + rand.nextDouble() * 0.3,
                                (rand.nextDouble() - 0.5) * 0.3
                        )
                )
                .build();
    }

    @Override
    protected void onFakeDeathEnd() {
        // The rip, the sound and the local particles are not gated on f_46443_. Only the two
        // packets below are; triggerBoneBurst checks it itself.
        CorruptionRipBodyUtil.hostRip(this, 3, 5);

        this.m_9236_().m_5594_(
                null,
                this.m_20183_(),
                SoundEventRegistry.RIP_BODY.get(),
                SoundSource.HOSTILE,
                1.0f,
                1.0f
        );

        if (!this.m_9236_().f_46443_) {

            NetworkHelper.sendToClient(
                    this,
                    new CParticleSpawnPacket(
                            this.m_19879_()
                    )
            );

            // Carries this entity's m_19879_ as both ids, MELEE, and all-zero vector and last
            // values.
            GorePacket packet =
                    new GorePacket(
                            this.m_19879_(),
                            this.m_19879_(),
                            HitType.MELEE,
                            0, 0, 0, 0, 0, 0,
                            0
                    );

            NetworkHelper.sendToClient(this,packet);

        }

        CorruptionEntityParticleUtil.spawnParticles(
                this,
                RegisterParticles.BLOOD.get(),
                this.m_9236_().f_46441_.m_216339_(3, 6),
                0.0,
                3
        );
        CorruptionEntityParticleUtil.spawnExplosionParticles(this,1,0.1);
        CorruptionEntityParticleUtil.spawnParticles(this,
                redDust,
                8.0, 0.1, 1.2f
        );


        // A no-op unless boneBurstEnabled is set, because the method checks its own flags.
        triggerBoneBurst();

        super.onFakeDeathEnd();
    }

    private void triggerBoneBurst() {
        if (!boneBurstEnabled) return;
        if (this.m_9236_().f_46443_) return;
        if (!(this.m_9236_() instanceof ServerLevel)) return;

        CorruptionSkillUtil.burst(this, 1.6, 18, 0.25);

        CorruptionSkillFx.pillar(this.m_9236_(), this.m_20182_(), 1.2, CorruptionSkillUtil.CORRUPTION_RED, 12);
        CorruptionSkillFx.bloodMist(this.m_9236_(), this.m_20182_(), 10);

        Vec3 origin = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);

        int count = boneBurstCount;
        for (int i = 0; i < count; i++) {
            // Even spacing plus up to ±0.2 radians of jitter. With count 6 the step is 60°, so
            // spike 2 aims near 120°. Even indices get vy 0.12 and odd ones 0.42, so they fly
            // flatter or steeper once normalized.
            double ang = i * (Math.PI * 2.0 / count) + (this.f_19796_.m_188500_() - 0.5) * 0.4;
            double vy = (i % 2 == 0) ? 0.12 : 0.42;
            Vec3 dir = new Vec3(Math.cos(ang), vy, Math.sin(ang)).m_82541_();

            // Starts each spike just outside the body: half of m_20205_ plus 0.15 along its
            // direction, from mid-height.
            Vec3 spawn = origin.m_82549_(dir.m_82490_(this.m_20205_() * 0.5 + 0.15));

            // Speed is random from 0.62 to 0.80 per spike, damage boneBurstDamage, and lifetime
            // 30.
            BoneSpikeEntity spike = BoneSpikeEntity.launch(
                    this.m_9236_(),
                    this,
                    spawn,
                    dir,
                    0.62f + this.f_19796_.m_188501_() * 0.18f,
                    boneBurstDamage
            );

            spike.setMaxLifetime(30);
            this.m_9236_().m_7967_(spike);
        }

        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12381_, 1.2f, 0.5f, 0.2f);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_12383_, 1.4f, 0.8f, 0.15f);
    }

    @Override
    public void m_142687_(Entity.RemovalReason pReason) {
        // The dust spawns for every removal reason, before the superclass removal runs.
        CorruptionEntityParticleUtil.spawnParticles(
                this,
                redDust,
                8.0, 0.1f, 1.2f
        );
        super.m_142687_(pReason);
    }


    /**
     * Resets the burst count to 1 and starts the cooldown at half by integer division. For
     * example, 70 gives 35 calls before the first volley.
     */
    protected BaseHostEntity enableSpit(float damage, int cooldownTicks, double range) {
        this.spitEnabled = true;
        this.spitDamage = damage;
        this.spitCooldownMax = cooldownTicks;
        this.spitRange = range;
        this.spitBurstCount = 1;
        this.spitCooldown = cooldownTicks / 2;
        return this;
    }

    protected BaseHostEntity enableHordeCharge(int required, double radius) {
        this.hordeChargeEnabled = true;
        this.hordeChargeRequired = Math.max(1, required);
        this.hordeChargeRadius = radius;
        return this;
    }

    protected BaseHostEntity enableBoneBurst(int count, float damage) {
        this.boneBurstEnabled = true;
        this.boneBurstCount = Math.max(1, count);
        this.boneBurstDamage = damage;
        return this;
    }

    protected BaseHostEntity enableFleshPull(double strength) {
        this.fleshPullEnabled = true;
        this.fleshPullStrength = strength;
        return this;
    }

    protected BaseHostEntity enableLifesteal(float ratio) {
        this.lifestealEnabled = true;
        this.lifestealRatio = ratio;
        return this;
    }
}
