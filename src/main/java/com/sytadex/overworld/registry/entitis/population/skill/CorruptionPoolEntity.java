package com.sytadex.overworld.registry.entitis.population.skill;

import com.sytadex.api.ICorruptionEntity;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.utils.entity.CorruptionDamageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A stationary damaging zone: a corrupted blood puddle. It does not collide,
 * and each damage interval it hurts every living non-corruption entity
 * standing inside it and applies the Corruption effect on a hit.
 *
 * <p>The owner is stored as a synced UUID and is always excluded from the
 * damage.</p>
 */
public class CorruptionPoolEntity extends Entity {

    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.m_135353_(CorruptionPoolEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Float> RADIUS =
            SynchedEntityData.m_135353_(CorruptionPoolEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> LIFETIME =
            SynchedEntityData.m_135353_(CorruptionPoolEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DAMAGE =
            SynchedEntityData.m_135353_(CorruptionPoolEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> INTERVAL =
            SynchedEntityData.m_135353_(CorruptionPoolEntity.class, EntityDataSerializers.f_135028_);

    /** Dark-red puddle dust for the pool surface. */
    private static final DustParticleOptions POOL_DUST =
            new DustParticleOptions(new Vector3f(0.75F, 0.06F, 0.06F), 1.4F);
    /** Deep crimson for the rising blood motes. */
    private static final DustParticleOptions POOL_DUST_DARK =
            new DustParticleOptions(new Vector3f(0.35F, 0.02F, 0.02F), 1.8F);

    private int age = 0;
    private int damageTimer = 0;
    @Nullable
    private LivingEntity cachedOwner;

    /**
     * Entities already hurt during the current damage pulse; cleared at the
     * start of every pulse. Not saved.
     */
    private final List<UUID> hurtThisTick = new ArrayList<>();

    public CorruptionPoolEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // a puddle does not block or get blocked
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        // The cache is set directly, so getOwner() needs no lookup while this owner stays alive.
        this.f_19804_.m_135381_(OWNER_UUID,
                owner == null ? Optional.empty() : Optional.of(owner.m_20148_()));
    }

    /** The cached owner while it is alive, otherwise looked up by the synced UUID on the server. */
    @Nullable
    public LivingEntity getOwner() {
        if (this.cachedOwner != null && this.cachedOwner.m_6084_() && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        // This point is reached when the cached owner is missing, dead or removed. Only a server
        // level resolves the UUID; if nothing is found, the old cached value is returned
        // unchanged, and it may be null.
        UUID id = this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
        if (id == null) {
            return null;
        }
        if (this.m_9236_() instanceof ServerLevel sl && sl.m_8791_(id) instanceof LivingEntity living) {
            this.cachedOwner = living;
        }
        return this.cachedOwner;
    }

    // -- synced spec (read by both sides for the client particle ring) ------

    public void setRadius(float radius) {
        // The radius is floored at 0.5, so the pool is always at least 1 block wide.
        this.f_19804_.m_135381_(RADIUS, Math.max(0.5F, radius));
        // The bounding box is derived from the radius, so refresh it.
        this.m_6210_();
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public void setLifetime(int ticks) {
        // The lifetime is at least one tick.
        this.f_19804_.m_135381_(LIFETIME, Math.max(1, ticks));
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(LIFETIME);
    }

    public void setDamagePerInterval(float damage) {
        // Negative damage becomes 0.
        this.f_19804_.m_135381_(DAMAGE, Math.max(0f, damage));
    }

    public float getDamagePerInterval() {
        return this.f_19804_.m_135370_(DAMAGE);
    }

    public void setDamageInterval(int ticks) {
        // The floor of 1 means at most one pulse per server tick.
        this.f_19804_.m_135381_(INTERVAL, Math.max(1, ticks));
    }

    public int getDamageInterval() {
        return this.f_19804_.m_135370_(INTERVAL);
    }

    /** Sized by radius so the client knows what the pool covers. */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Width is the diameter: radius 3 gives a 6 x 6 footprint, 0.4 high.
        float d = this.getRadius() * 2.0F;
        return EntityDimensions.m_20395_(d, 0.4F);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // A synced radius change must resize the bounds on this side as well.
        if (RADIUS.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    // ======================= tick ===========================================

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Clients only draw particles. Age, damage and lifetime are advanced on the server alone,
        // so the client's age stays 0.
        if (this.m_9236_().f_46443_) {
            this.clientTick();
            return;
        }

        this.age++;
        // This is checked before damage, so no pulse fires on the tick age reaches the lifetime. A
        // lifetime of 1 ends the pool on its first server tick with no damage at all.
        if (this.age >= this.getLifetime()) {
            this.m_146870_();
            return;
        }
        // The timer starts at 0, so the first pulse lands on the first server tick and then one
        // every interval ticks. With interval 20 and lifetime 160, pulses fall at ages 1, 21, ...,
        // 141, eight in all.
        if (this.damageTimer > 0) {
            this.damageTimer--;
        }
        if (this.damageTimer <= 0) {
            this.applyPoolDamage();
            this.damageTimer = this.getDamageInterval();
        }
        // Server particles spawn on every 5th tick of age, that is ages 5, 10, 15 and so on.
        if ((this.age % 5) == 0 && this.m_9236_() instanceof ServerLevel sl) {
            this.spawnServerParticles(sl, 6);
        }
    }

    /** One damage pulse: hurts (once per pulse) every eligible living thing in
     *  the pool and applies the Corruption effect on a hit. */
    private void applyPoolDamage() {
        // The list is cleared first so that last pulse's victims can be hurt again.
        this.hurtThisTick.clear();
        final float damage = this.getDamagePerInterval();
        final LivingEntity owner = this.getOwner();
        for (LivingEntity living : this.targetsInPool()) {
            this.hurtThisTick.add(living.m_20148_());
            boolean hit;
            if (owner != null) {
                // The effect follows TrueHurt's result, so a pulse that reports no hit adds no
                // Corruption.
                hit = CorruptionDamageUtil.TrueHurt(owner, living, 0.0F, damage, 1, true);
            } else {
                // Without an owner the effect is applied whether or not the hurt landed.
                living.m_6469_(living.m_269291_().m_269425_(), damage);
                hit = true;
            }
            if (hit) {
                // The effect lasts 60 ticks at amplifier 0 and is renewed on every landed pulse.
                // With the default 20-tick interval it is reapplied well within its span.
                living.m_7292_(new MobEffectInstance(
                        RegisterEffect.CORRUPTION.get(), 60, 0, false, true));
            }
        }
    }

    /** The pool's current victims: the owner, entities already hurt this pulse,
     *  corruption entities and creative/spectator players are excluded. */
    private List<LivingEntity> targetsInPool() {
        double r = this.getRadius();
        // The hit area is a square box, not a circle. With radius 3 it spans 6 x 6 blocks and
        // reaches from 1 below to 2 above the pool's position, so corners beyond the radius are
        // still hit and the area is taller than the 0.4-high bounds.
        AABB area = new AABB(
                this.m_20185_() - r, this.m_20186_() - 1.0, this.m_20189_() - r,
                this.m_20185_() + r, this.m_20186_() + 2.0, this.m_20189_() + r);
        LivingEntity owner = this.getOwner();
        List<LivingEntity> out = new ArrayList<>();
        for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            // This is an identity compare against getOwner(). When that returns null, no entity is
            // skipped here.
            if (e == owner) {
                continue;
            }
            if (this.hurtThisTick.contains(e.m_20148_())) {
                continue; // guard: one hit per victim per pulse
            }
            if (e instanceof ICorruptionEntity) {
                continue;
            }
            if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) {
                continue;
            }
            out.add(e);
        }
        return out;
    }

    // ======================= particles ======================================

    /** Settled puddle: a low sparse shimmer ring + the odd rising mote. */
    private void clientTick() {
        // The per-tick count grows with size: radius 3 gives 3 + 6 = 9 motes.
        int count = 3 + (int) (this.getRadius() * 2.0F);
        for (int i = 0; i < count; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            // The square root of a uniform value spreads points evenly over the disc area instead
            // of bunching them at the centre.
            double r = Math.sqrt(this.f_19796_.m_188500_()) * this.getRadius();
            double px = this.m_20185_() + Math.cos(angle) * r;
            double pz = this.m_20189_() + Math.sin(angle) * r;
            this.m_9236_().m_7106_(POOL_DUST,
                    px, this.m_20186_() + 0.08, pz,
                    (this.f_19796_.m_188500_() - 0.5) * 0.02,
                    0.01 + this.f_19796_.m_188500_() * 0.02,
                    (this.f_19796_.m_188500_() - 0.5) * 0.02);
        }
        // This fires on one tick in four on average.
        if (this.f_19796_.m_188503_(4) == 0) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double r = Math.sqrt(this.f_19796_.m_188500_()) * this.getRadius();
            this.m_9236_().m_7106_(ParticleTypes.f_123755_,
                    this.m_20185_() + Math.cos(angle) * r, this.m_20186_() + 0.15,
                    this.m_20189_() + Math.sin(angle) * r, 0.0, 0.02, 0.0);
        }
    }

    private void spawnServerParticles(ServerLevel sl, int count) {
        for (int i = 0; i < count; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double r = Math.sqrt(this.f_19796_.m_188500_()) * this.getRadius();
            sl.m_8767_(POOL_DUST_DARK,
                    this.m_20185_() + Math.cos(angle) * r, this.m_20186_() + 0.1,
                    this.m_20189_() + Math.sin(angle) * r, 1, 0.0, 0.02, 0.0, 0.0);
        }
    }

    // ======================= NBT + spawn ====================================

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(RADIUS, 3.0F);
        this.f_19804_.m_135372_(LIFETIME, 160);
        this.f_19804_.m_135372_(DAMAGE, 4.0F);
        this.f_19804_.m_135372_(INTERVAL, 20);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Values pass through the setters, so saved numbers get the same floors and the radius
        // refreshes the bounds. Absent keys keep the synced defaults.
        if (tag.m_128441_("Radius")) {
            this.setRadius(tag.m_128457_("Radius"));
        }
        if (tag.m_128441_("Lifetime")) {
            this.setLifetime(tag.m_128451_("Lifetime"));
        }
        if (tag.m_128441_("Damage")) {
            this.setDamagePerInterval(tag.m_128457_("Damage"));
        }
        if (tag.m_128441_("Interval")) {
            this.setDamageInterval(tag.m_128451_("Interval"));
        }
        // Only the UUID is restored. The owner entity is looked up again on demand by getOwner().
        if (tag.m_128403_("OwnerUUID")) {
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(tag.m_128342_("OwnerUUID")));
        }
        // A missing Age or DamageTimer reads as 0. Restoring the timer keeps a reload from firing
        // a pulse early.
        this.age = tag.m_128451_("Age");
        this.damageTimer = tag.m_128451_("DamageTimer");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Radius", this.getRadius());
        tag.m_128405_("Lifetime", this.getLifetime());
        tag.m_128350_("Damage", this.getDamagePerInterval());
        tag.m_128405_("Interval", this.getDamageInterval());
        UUID id = this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
        if (id != null) {
            tag.m_128362_("OwnerUUID", id);
        }
        tag.m_128405_("Age", this.age);
        tag.m_128405_("DamageTimer", this.damageTimer);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    /** Convenience centre for spawners. */
    public Vec3 poolCenter() {
        return new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }
}
