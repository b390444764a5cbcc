/*
 * A configurable projectile: the shoot and launch factories set a synced color, visual radius and
 * gravity flag, place the dart just below the shooter's eye height and give it a velocity, and
 * chained setters add damage, lifetime, piercing, a lingering pool and an on-hit effect. Each
 * m_8119_ call either draws trail particles when the level's f_46443_ flag is set, or advances
 * age, expires at maxLifetime and, for piercing darts, sweeps the path for living entities. Entity
 * and block hits go through applyHit and finishHit, which share alreadyHit so that a target takes
 * damage once. All settings except alreadyHit are written to the tag and read back from it.
 */
package com.sytadex.overworld.registry.entitis.population.skill;

import com.sytadex.api.ICorruptionEntity;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.utils.entity.CorruptionDamageUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * Generic corruption-themed physical projectile. Its color, size, gravity, damage, hit-effect
 * and pool are configurable. Fire-and-forget (aimed at the target's position at launch).
 */
public class CorruptionDart extends ThrowableProjectile {

    /**
     * ARGB presets; spawnTrailParticles reads only the low 24 bits, so the alpha byte has no
     * effect on the trail.
     */
    public static final int RED = 0xFFFF2A2A;
    public static final int ACID = 0xFF7CFF3A;
    public static final int MIASMA = 0xFFB07A3C;

    /**
     * These three values live in f_19804_ and are read through the getters; m_8097_ gives them
     * their starting values.
     */
    private static final EntityDataAccessor<Integer> COLOR =
            SynchedEntityData.m_135353_(CorruptionDart.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> VISUAL_RADIUS =
            SynchedEntityData.m_135353_(CorruptionDart.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> USE_GRAVITY =
            SynchedEntityData.m_135353_(CorruptionDart.class, EntityDataSerializers.f_135035_);

    // data (server)
    private float damage = 6.0f;
    /**
     * Counted in m_8119_ calls that pass the f_46443_ check; setMaxLifetime clamps it to at least
     * 1.
     */
    private int maxLifetime = 120;
    /**
     * When true, finishHit leaves the dart alive and m_8119_ sweeps its path each call.
     */
    private boolean pierce = false;
    /**
     * Set only by withPool; both finishHit and onExpire check it before spawning a pool.
     */
    private boolean leavePool = false;
    private float poolRadius = 2.5f, poolDamage = 3.0f;
    private int poolLifetime = 100;
    /**
     * Null means no effect is applied on hit.
     */
    @Nullable private MobEffect hitEffect;
    private int hitEffectDuration = 100;
    private int hitEffectAmplifier = 0;

    /**
     * These UUIDs stop the pierce sweep and direct hits from hitting the same entity twice. The set
     * is not written to the tag, so it starts empty after loading.
     */
    private final Set<UUID> alreadyHit = new HashSet<>();
    private int age = 0;

    public CorruptionDart(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    public CorruptionDart(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /**
     * The type is looked up from the registry on every call.
     */
    private static EntityType<CorruptionDart> type() {
        return EntityTypeRegistry.CORRUPTION_DART.get();
    }

    // ── factories ──

    /** Fire-and-forget shot toward the target's position at launch time. */
    public static CorruptionDart shoot(Level level, LivingEntity shooter, LivingEntity target, float speed,
                                       int color, float visualRadius, boolean gravity) {
        CorruptionDart dart = new CorruptionDart(type(), shooter, level);
        dart.setColor(color);
        dart.setVisualRadius(visualRadius);
        dart.setUseGravity(gravity);
        // The aim offsets below are measured from this start point, which is 0.15 under m_20188_,
        // not from the shooter's position.
        dart.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.15, shooter.m_20189_());
        double dx = target.m_20185_() - dart.m_20185_();
        // The aim point is the target's m_20227_(0.35) height, not its feet.
        double dy = target.m_20227_(0.35) - dart.m_20186_();
        double dz = target.m_20189_() - dart.m_20189_();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // The lob grows with horizontal distance: a target 10 blocks away raises dy by 1.2.
        if (gravity) dy += horiz * 0.12; // slight lob to compensate gravity
        // The raw offset goes to m_6686_ together with speed; gravity darts also get an inaccuracy
        // of 0.5.
        dart.m_6686_(dx, dy, dz, speed, gravity ? 0.5f : 0.0f);
        return dart;
    }

    /** Launch along a fixed direction from just below the shooter's eye height. */
    public static CorruptionDart launch(Level level, LivingEntity shooter, Vec3 direction, float speed,
                                        int color, float visualRadius, boolean gravity) {
        CorruptionDart dart = new CorruptionDart(type(), shooter, level);
        dart.setColor(color);
        dart.setVisualRadius(visualRadius);
        dart.setUseGravity(gravity);
        dart.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.15, shooter.m_20189_());
        // Normalizing and then scaling makes the velocity length equal to speed, e.g. direction
        // (3,0,4) at speed 2 gives (1.2,0,1.6).
        Vec3 d = direction.m_82541_().m_82490_(speed);
        dart.m_20256_(d);
        return dart;
    }

    public void setColor(int argb) { this.f_19804_.m_135381_(COLOR, argb); }
    public int getColor() { return this.f_19804_.m_135370_(COLOR); }
    /**
     * Floored at 0.05, so 0.01 is stored as 0.05; the trail dust size and the impact effects scale
     * with this value.
     */
    public void setVisualRadius(float r) { this.f_19804_.m_135381_(VISUAL_RADIUS, Math.max(0.05f, r)); }
    public float getVisualRadius() { return this.f_19804_.m_135370_(VISUAL_RADIUS); }
    public void setUseGravity(boolean g) {
        this.f_19804_.m_135381_(USE_GRAVITY, g);
        // m_20242_ receives the inverse of the flag. Loading also goes through this setter, so
        // both stay in step after a reload.
        this.m_20242_(!g); // vanilla throwable gravity handling
    }
    public boolean useGravity() { return this.f_19804_.m_135370_(USE_GRAVITY); }

    public CorruptionDart setDamage(float d) { this.damage = d; return this; }
    public CorruptionDart setMaxLifetime(int t) { this.maxLifetime = Math.max(1, t); return this; }
    public CorruptionDart setPierce(boolean p) { this.pierce = p; return this; }
    /**
     * No clamping is applied; the values reach spawnPoolAt unchanged.
     */
    public CorruptionDart withPool(float radius, int lifetime, float dmgPerTick) {
        this.leavePool = true;
        this.poolRadius = radius;
        this.poolLifetime = lifetime;
        this.poolDamage = dmgPerTick;
        return this;
    }
    public CorruptionDart setHitEffect(MobEffect e, int duration, int amplifier) {
        this.hitEffect = e;
        this.hitEffectDuration = duration;
        this.hitEffectAmplifier = amplifier;
        return this;
    }

    // ── lifecycle ──

    @Override
    public void m_8119_() {
        // super runs first, so the sweep below sees the position and velocity after this call's
        // move.
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            spawnTrailParticles();
            return;
        }
        age++;
        // Expiry is checked before the sweep, so a piercing dart hits nothing on the call where it
        // expires.
        if (age >= maxLifetime) {
            onExpire();
            return;
        }
        if (pierce) { // hit every living entity along the path travelled this tick
            // Current position minus velocity approximates where this call's move began. The box
            // is grown by 0.6 on each side, e.g. a move from x=10 to x=11 sweeps x 9.4 to 11.6.
            Vec3 from = this.m_20182_().m_82546_(this.m_20184_());
            AABB sweep = new AABB(from, this.m_20182_()).m_82400_(0.6);
            for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, sweep)) {
                // This skips entities already recorded; applyHit adds new ones, so a piercing dart
                // damages each entity once.
                if (!alreadyHit.contains(le.m_20148_())) applyHit(le);
            }
        }
    }

    private void spawnTrailParticles() {
        int c = getColor();
        // Channels are split from the color, e.g. RED gives r=1.0 and g=b=42/255≈0.165; the dust
        // size is three times the radius, so the default 0.3 gives 0.9.
        float r = ((c >> 16) & 0xFF) / 255.0f, g = ((c >> 8) & 0xFF) / 255.0f, b = (c & 0xFF) / 255.0f;
        DustParticleOptions dust = new DustParticleOptions(new Vector3f(r, g, b), getVisualRadius() * 3.0f);
        Vec3 p = this.m_20182_();
        // Three dust puffs, each jittered up to ±0.125 on every axis.
        for (int i = 0; i < 3; i++) {
            this.m_9236_().m_7106_(dust,
                    p.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    p.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 0.25,
                    p.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.25, 0, 0, 0);
        }
        // Roughly one call in three adds an extra particle that drifts down at 0.01.
        if (this.f_19796_.m_188503_(3) == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123755_, p.f_82479_, p.f_82480_, p.f_82481_, 0, -0.01, 0);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        if (this.m_9236_().f_46443_) return;
        // Non-living entities take no damage but still reach finishHit.
        if (hit.m_82443_() instanceof LivingEntity le) {
            // 穿透镖再次碰到已命中的目标：不再伤害，也不再留池
            if (alreadyHit.contains(le.m_20148_())) return;
            applyHit(le);
        }
        // This also runs when applyHit rejected the target (owner, corruption entity, creative or
        // spectator player), so the impact effect and pool still appear and a non-piercing dart is
        // removed.
        finishHit(hit.m_82450_());
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        if (this.m_9236_().f_46443_) return;
        // A block hit deals no damage; it only plays the impact, spawns the pool and removes the
        // dart unless it pierces.
        finishHit(hit.m_82450_());
    }

    @Override
    protected void m_6532_(HitResult hit) {
        // dispatches to the entity / block hit handlers above
        super.m_6532_(hit);
    }

    /**
     * The filters run before alreadyHit is updated, so rejected entities are not recorded and are
     * checked again on each later sweep.
     */
    private void applyHit(LivingEntity le) {
        Entity shooter = this.m_19749_();
        if (le == shooter) return;
        if (le instanceof ICorruptionEntity) return;
        if (le instanceof Player pl && (pl.m_7500_() || pl.m_5833_())) return;
        // The entity is recorded before damage is dealt, so both the sweep and direct hits skip it
        // afterwards, whatever the damage call does.
        alreadyHit.add(le.m_20148_());
        // A living owner deals damage through TrueHurt; any other owner, or none, falls back to
        // m_6469_ with the source from m_269291_().m_269425_().
        if (shooter instanceof LivingEntity living) {
            CorruptionDamageUtil.TrueHurt(living, le, 0.0F, damage, 1, true);
        } else {
            le.m_6469_(le.m_269291_().m_269425_(), damage);
        }
        if (hitEffect != null) {
            // Each hit applies a new effect instance with the stored duration and amplifier.
            le.m_7292_(new MobEffectInstance(hitEffect, hitEffectDuration, hitEffectAmplifier, false, true));
        }
        CorruptionSkillFx.impact(m_9236_(), le.m_20182_(), getColor(), getVisualRadius());
    }

    private void finishHit(Vec3 at) {
        // The impact and pool only happen on a ServerLevel, while the removal below runs in every
        // case.
        if (this.m_9236_() instanceof ServerLevel sl) {
            CorruptionSkillFx.impact(sl, at, getColor(), getVisualRadius());
            if (leavePool) {
                // The owner is passed only when it is a LivingEntity; otherwise null is passed.
                CorruptionSkillUtil.spawnPoolAt(sl, at, poolRadius, poolLifetime, poolDamage, 20, m_19749_() instanceof LivingEntity le ? le : null);
            }
        }
        // Piercing darts survive block hits too, so onExpire is what ends them.
        if (!pierce) this.m_146870_();
    }

    private void onExpire() {
        // Expiry leaves a pool at the current position but plays no impact effect.
        if (leavePool && this.m_9236_() instanceof ServerLevel sl) {
            CorruptionSkillUtil.spawnPoolAt(sl, this.m_20182_(), poolRadius, poolLifetime, poolDamage, 20, m_19749_() instanceof LivingEntity le ? le : null);
        }
        this.m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity e) {
        // On top of super's checks, the owner and ICorruptionEntity instances are never collided
        // with; applyHit repeats these exclusions for the sweep.
        return super.m_5603_(e) && e != m_19749_() && !(e instanceof ICorruptionEntity);
    }

    // ── data sync / persistence ──

    @Override
    protected void m_8097_() {
        // These defaults hold until a factory or a tag load calls the setters.
        this.f_19804_.m_135372_(COLOR, RED);
        this.f_19804_.m_135372_(VISUAL_RADIUS, 0.3f);
        this.f_19804_.m_135372_(USE_GRAVITY, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("DartColor", getColor());
        tag.m_128350_("DartRadius", getVisualRadius());
        tag.m_128379_("DartGravity", useGravity());
        tag.m_128350_("DartDamage", damage);
        tag.m_128405_("DartAge", age);
        tag.m_128405_("DartMaxLifetime", maxLifetime);
        tag.m_128379_("DartLeavePool", leavePool);
        tag.m_128379_("DartPierce", pierce);
        tag.m_128350_("DartPoolRadius", poolRadius);
        tag.m_128405_("DartPoolLifetime", poolLifetime);
        tag.m_128350_("DartPoolDamage", poolDamage);
        if (hitEffect != null) {
            // The effect is stored by its registry key; if no key is found, none of the effect's
            // fields are written and the effect is gone after a reload.
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(hitEffect);
            if (id != null) {
                tag.m_128359_("DartEffect", id.toString());
                tag.m_128405_("DartEffectDuration", hitEffectDuration);
                tag.m_128405_("DartEffectAmplifier", hitEffectAmplifier);
            }
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The presence checks keep the current values for missing keys, and the setters reapply
        // the radius floor and the gravity flag.
        if (tag.m_128441_("DartColor")) setColor(tag.m_128451_("DartColor"));
        if (tag.m_128441_("DartRadius")) setVisualRadius(tag.m_128457_("DartRadius"));
        if (tag.m_128441_("DartGravity")) setUseGravity(tag.m_128471_("DartGravity"));
        if (tag.m_128441_("DartDamage")) damage = tag.m_128457_("DartDamage");
        // Age, leavePool and pierce are read without the presence check that the other fields use.
        age = tag.m_128451_("DartAge");
        // The value is assigned directly and skips the at-least-1 clamp that setMaxLifetime
        // applies.
        if (tag.m_128441_("DartMaxLifetime")) maxLifetime = tag.m_128451_("DartMaxLifetime");
        leavePool = tag.m_128471_("DartLeavePool");
        pierce = tag.m_128471_("DartPierce");
        if (tag.m_128441_("DartPoolRadius")) poolRadius = tag.m_128457_("DartPoolRadius");
        if (tag.m_128441_("DartPoolLifetime")) poolLifetime = tag.m_128451_("DartPoolLifetime");
        if (tag.m_128441_("DartPoolDamage")) poolDamage = tag.m_128457_("DartPoolDamage");
        if (tag.m_128441_("DartEffect")) {
            MobEffect eff = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.m_135820_(tag.m_128461_("DartEffect")));
            // If the stored id does not resolve to an effect, the previous effect, duration and
            // amplifier are kept.
            if (eff != null) {
                hitEffect = eff;
                hitEffectDuration = tag.m_128451_("DartEffectDuration");
                hitEffectAmplifier = tag.m_128451_("DartEffectAmplifier");
            }
        }
    }
}
