/*
 * An entity tied to an owner through a synced UUID. On each m_8119_ call where f_46443_ is false,
 * it moves to the owner's mid-height. It then applies DAMAGE_PER_TICK through m_6469_ to every
 * other live LivingEntity inside its box, and passes the summed amount to the owner's m_5634_.
 * Radius, lifetime and damage live in synced entity data with defaults of 2.0, 2000 and 70, and
 * the entity's size is twice the radius. The owner object is cached and looked up again by UUID
 * when needed; the UUID, settings and local age round-trip through NBT.
 */
package com.sytadex.overworld.registry.entitis.population.skill;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ShieldEntity extends Entity {

    /**
     * Synced owner id; an empty Optional is what getOwnerUUID turns into null, and findOwner then
     * gives up at once.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.m_135353_(ShieldEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Synced radius; setRadius never stores less than 0.5, and m_6972_ sizes the entity from twice
     * this value.
     */
    private static final EntityDataAccessor<Float> RADIUS =
            SynchedEntityData.m_135353_(ShieldEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Upper bound for the local age checked in serverTick; setMaxAge never stores less than 1.
     */
    private static final EntityDataAccessor<Integer> MAX_AGE =
            SynchedEntityData.m_135353_(ShieldEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Amount passed to m_6469_ for each target on each server tick; zero or below skips both
     * damage and owner healing.
     */
    private static final EntityDataAccessor<Float> DAMAGE_PER_TICK =
            SynchedEntityData.m_135353_(ShieldEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Position captured on every m_8119_ call, which getRenderPos combines with the current
     * position.
     */
    private Vec3 prevPos = Vec3.f_82478_;
    /**
     * Counts m_8119_ calls on both sides, but only serverTick compares it with MAX_AGE; it is
     * saved to NBT, not synced.
     */
    private int age = 0;

    /**
     * Neither saved nor synced; getOwner fills it lazily from the stored UUID.
     */
    @Nullable private Entity cachedOwner;

    public ShieldEntity(EntityType<?> pType, Level pLevel) {
        super(pType, pLevel);
    }

    /**
     * Keeps the synced UUID and the cache in step; passing null clears both, so getOwner and
     * serverTick then treat the shield as ownerless.
     */
    public void setOwner(@Nullable Entity owner) {
        if (owner != null) {
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(owner.m_20148_()));
            this.cachedOwner = owner;
        } else {
            this.f_19804_.m_135381_(OWNER_UUID, Optional.empty());
            this.cachedOwner = null;
        }
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
    }

    @Nullable
    public Entity getOwner() {
        // Reuses the cache while m_213877_ is false; otherwise resolves again through findOwner,
        // whose null result also clears the cache.
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        cachedOwner = findOwner();
        return cachedOwner;
    }

    public void setRadius(float r) {
        // Example: setRadius(0.2f) stores 0.5f, so m_6972_ yields 1.0; setRadius(3f) yields 6.0.
        this.f_19804_.m_135381_(RADIUS, Math.max(0.5f, r));
        // entityData 바뀌면 bounding box 재계산 강제
        this.m_6210_();
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public void setMaxAge(int ticks) {
        // Values below 1 become 1; since age is incremented before the check, such a shield is
        // discarded on its first server tick.
        this.f_19804_.m_135381_(MAX_AGE, Math.max(1, ticks));
    }

    public int getMaxAge() {
        return this.f_19804_.m_135370_(MAX_AGE);
    }

    public void setDamagePerTick(float dmg) {
        // Stored without clamping; serverTick treats any value of 0 or below as no damage.
        this.f_19804_.m_135381_(DAMAGE_PER_TICK, dmg);
    }

    public float getDamagePerTick() {
        return this.f_19804_.m_135370_(DAMAGE_PER_TICK);
    }

    /** 렌더링용 보간 위치 */
    public Vec3 getRenderPos(float pt) {
        // Each axis passes pt, the saved coordinate and the current one to Mth.m_14139_.
        double x = Mth.m_14139_(pt, prevPos.f_82479_, this.m_20185_());
        double y = Mth.m_14139_(pt, prevPos.f_82480_, this.m_20186_());
        double z = Mth.m_14139_(pt, prevPos.f_82481_, this.m_20189_());
        return new Vec3(x, y, z);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Both arguments use the diameter, so the default radius 2.0 gives 4.0 and 4.0.
        float d = getRadius() * 2F;
        return EntityDimensions.m_20395_(d, d);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Taken after super.m_8119_ but before serverTick calls m_6034_, so it holds the position
        // from before this tick's recentring.
        prevPos = this.m_20182_();
        age++;
        // Following, expiry and damage run only when f_46443_ is false; the other side only
        // advances prevPos and age.
        if (!this.m_9236_().f_46443_) serverTick();
    }

    private void serverTick() {
        Entity owner = getOwner();
        // Owner checks come before the age check, so a missing UUID, an owner findOwner cannot
        // locate, or one failing these tests ends the shield at once.
        if (owner == null || !owner.m_6084_() || owner.m_213877_()) {
            this.m_146870_();
            return;
        }

        // Example: an owner at y 64 whose m_20206_ is 1.8 puts the shield at y 64.9.
        this.m_6034_(owner.m_20185_(), owner.m_20186_() + owner.m_20206_() * 0.5F, owner.m_20189_());

        // The shield has already been moved this tick; with MAX_AGE 2000 it is discarded on the
        // 2000th tick.
        if (age >= getMaxAge()) {
            this.m_146870_();
            return;
        }

        float dmg = getDamagePerTick();
        if (dmg <= 0) return;

        AABB area = this.m_20191_();
        // The filter drops the owner and anything failing m_6084_; other shields never match
        // because ShieldEntity is not a LivingEntity.
        List<LivingEntity> targets =
                m_9236_().m_6443_(LivingEntity.class, area, e -> e.m_6084_() && e != owner);

        float totalHeal = 0f;
        for (LivingEntity e : targets) {
            e.m_6469_(m_9236_().m_269111_().m_269425_(), dmg);
            // The total grows by dmg per target whatever m_6469_ does, so three targets at the
            // default 70 give 210.
            totalHeal += dmg;
        }

        // An owner that is not a LivingEntity still deals damage but receives nothing.
        if (totalHeal > 0f && owner instanceof LivingEntity le) {
            le.m_5634_(totalHeal);
        }
    }

    @Nullable
    private Entity findOwner() {
        UUID id = getOwnerUUID();
        if (id == null) return null;
        Entity direct = m_9236_().m_46003_(id);
        if (direct != null) return direct;
        // When m_46003_ finds nothing, the shield's box is grown by 64 and searched for any Entity
        // with the same UUID, taking the first match.
        AABB s = this.m_20191_().m_82400_(64);
        List<Entity> list = m_9236_().m_6443_(Entity.class, s, e -> e.m_20148_().equals(id));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    protected void m_8097_() {
        // Defaults: no owner, radius 2.0, 2000 ticks and 70 damage per tick.
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(RADIUS, 2.0f);
        this.f_19804_.m_135372_(MAX_AGE, 2000);
        this.f_19804_.m_135372_(DAMAGE_PER_TICK, 70f);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Runs when RADIUS changes through synced data, so the side receiving the update also
        // calls m_6210_, not just the side that called setRadius.
        if (RADIUS.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Order matters: the Owner check clears owner and cache first, and the OwnerUUID step at
        // the end writes the id straight to synced data, leaving cachedOwner null.
        if (tag.m_128403_("Owner")) this.setOwner(null);
        // Absent keys keep current values; present ones go through the setters, so a saved radius
        // under 0.5 or max age under 1 is clamped on load.
        if (tag.m_128441_("Radius")) this.setRadius(tag.m_128457_("Radius"));
        if (tag.m_128441_("MaxAge")) this.setMaxAge(tag.m_128451_("MaxAge"));
        if (tag.m_128441_("Dmg")) this.setDamagePerTick(tag.m_128457_("Dmg"));
        // Unlike the other values, Age is read without a key check.
        this.age = tag.m_128451_("Age");
        if (tag.m_128403_("OwnerUUID"))
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(tag.m_128342_("OwnerUUID")));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        UUID u = getOwnerUUID();
        // The owner id is written only when present; the other four values are always written,
        // under the keys m_7378_ reads.
        if (u != null) tag.m_128362_("OwnerUUID", u);
        tag.m_128350_("Radius", getRadius());
        tag.m_128405_("MaxAge", getMaxAge());
        tag.m_128350_("Dmg", getDamagePerTick());
        tag.m_128405_("Age", age);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
