/*
 * Keeps an entity whose hitbox size comes from three synced floats. It either moves the entity
 * toward a target with easing or moves it by a fixed amount each tick. On the server it calls an
 * optional callback for each live LivingEntity, other than the owner, that overlaps its box. Each
 * tick it records prevPos, ages the entity and may remove it (server only), runs the active
 * movement mode, then checks hits against the moved box. The owner is held as a synced UUID and
 * resolved to an entity lazily through a cache. Size, owner, age and movement state are saved to
 * and restored from NBT.
 */
package com.sytadex.overworld.registry.entitis.population.skill;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;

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

/**
 * CuboidEntity — Entity with a custom cuboid hitbox.
 *
 * Invokes a hit callback for every living entity whose bounding box
 * intersects this entity's box each tick.
 *
 * Features:
 * - SynchedEntityData for width/height/depth (synced to client)
 * - Owner tracking via UUID (persists across save/reload)
 * - Movement modes: eased interpolation (moveTo) and launch (velocity)
 * - maxAge with silent removal
 * - Entity hit callback
 * - Client-side sub-tick smooth rendering
 */
public class CuboidEntity extends Entity {

    // ========================================================================
    // SYNCED DATA
    // ========================================================================

    private static final EntityDataAccessor<Float> BOX_W = SynchedEntityData.m_135353_(CuboidEntity.class,
            EntityDataSerializers.f_135029_);
    /**
     * Height entry. Like BOX_W and BOX_D it defaults to 1.0 in m_8097_, and changing any of the
     * three refreshes the dimensions through m_7350_.
     */
    private static final EntityDataAccessor<Float> BOX_H = SynchedEntityData.m_135353_(CuboidEntity.class,
            EntityDataSerializers.f_135029_);
    /**
     * Depth is stored on its own, but m_6972_ merges it with width into a square footprint, so
     * only the larger of the two affects the hitbox.
     */
    private static final EntityDataAccessor<Float> BOX_D = SynchedEntityData.m_135353_(CuboidEntity.class,
            EntityDataSerializers.f_135029_);
    /**
     * An empty Optional means no owner. The UUID survives syncing and saving even when the owner
     * entity is not loaded.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData
            .m_135353_(CuboidEntity.class, EntityDataSerializers.f_135041_);

    // ========================================================================
    // MOVEMENT
    // ========================================================================

    private enum MoveMode {
        /**
         * NONE leaves the position alone. TARGETED and LAUNCHED select tickTargeted or
         * tickLaunched in the tick switch.
         */
        NONE, TARGETED, LAUNCHED
    }

    private MoveMode moveMode = MoveMode.NONE;
    private Vec3 startPos = Vec3.f_82478_;
    private Vec3 targetPos = Vec3.f_82478_;
    private Vec3 velocity = Vec3.f_82478_;
    /**
     * Stays -1 until moveTo or launch stores the tick count when the movement began. tickTargeted
     * measures elapsed ticks from this value.
     */
    private int moveStartTick = -1;
    /**
     * moveTo keeps this at least 1. A value of 0 can only come from a save, and tickTargeted
     * treats it as finished progress.
     */
    private int moveDuration = 0;

    // ========================================================================
    // AGING / LIFECYCLE
    // ========================================================================

    private int maxAge = 200;
    /**
     * Counts server ticks only. With the default maxAge of 200, the entity is removed on the 200th
     * tick, so the hit callback runs on at most 199 ticks.
     */
    private int age = 0;

    // ========================================================================
    // CLIENT-SIDE SMOOTH RENDERING
    // ========================================================================

    private Vec3 prevPos = Vec3.f_82478_;

    // ========================================================================
    // HIT CALLBACK
    // ========================================================================

    @Nullable
    private BiConsumer<CuboidEntity, LivingEntity> onHit;

    // ========================================================================
    // CONSTRUCTOR
    // ========================================================================

    public CuboidEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    // ========================================================================
    // PUBLIC API — SIZE
    // ========================================================================

    public void setSize(float width, float height, float depth) {
        // Each dimension is clamped to at least 0.1, so setSize(0, 2, 3) stores 0.1, 2, 3. m_6210_
        // then rebuilds the hitbox from m_6972_.
        this.f_19804_.m_135381_(BOX_W, Math.max(0.1f, width));
        this.f_19804_.m_135381_(BOX_H, Math.max(0.1f, height));
        this.f_19804_.m_135381_(BOX_D, Math.max(0.1f, depth));
        this.m_6210_();
    }

    public float getBoxWidth() {
        return this.f_19804_.m_135370_(BOX_W);
    }

    public float getBoxHeight() {
        return this.f_19804_.m_135370_(BOX_H);
    }

    public float getBoxDepth() {
        return this.f_19804_.m_135370_(BOX_D);
    }

    // ========================================================================
    // PUBLIC API — OWNER
    // ========================================================================

    public void setOwner(@Nullable Entity owner) {
        // Writes the UUID and primes the cache, so getOwner needs no lookup while that entity
        // lasts. Passing null clears both.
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

    /**
     * A lookup cache only, neither synced nor saved. After loading, or on the client, it starts
     * null and is filled on first access.
     */
    @Nullable
    private Entity cachedOwner;

    @Nullable
    public Entity getOwner() {
        // The cached entity is reused while m_213877_() is false for it. Otherwise findOwner runs
        // again, and its result (possibly null) replaces the cache.
        if (cachedOwner != null && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }
        cachedOwner = findOwner();
        return cachedOwner;
    }

    @Nullable
    private Entity findOwner() {
        UUID ownerId = getOwnerUUID();
        if (ownerId == null)
            return null;

        // Asks the level for the UUID first. The area scan below runs only if this returns null.
        Entity owner = m_9236_().m_46003_(ownerId);
        if (owner != null)
            return owner;

        // The fallback scans a box 64 blocks larger on each side than this hitbox and returns the
        // first entity with a matching UUID. An owner outside that box is not found.
        AABB searchArea = this.m_20191_().m_82400_(64.0);
        List<Entity> found = this.m_9236_().m_6443_(Entity.class, searchArea, e -> e.m_20148_().equals(ownerId));
        return found.isEmpty() ? null : found.get(0);
    }

    // ========================================================================
    // PUBLIC API — CALLBACKS
    // ========================================================================

    public void setOnHit(@Nullable BiConsumer<CuboidEntity, LivingEntity> callback) {
        this.onHit = callback;
    }

    public void setMaxAge(int ticks) {
        // Clamped to at least 1 tick, so a cuboid made with 0 still lives one tick.
        this.maxAge = Math.max(1, ticks);
    }

    // ========================================================================
    // PUBLIC API — MOVEMENT
    // ========================================================================

    public void moveTo(Vec3 target, int duration) {
        // Interpolation starts from the current position and tick count. A duration below 1
        // becomes 1, so moveTo(target, 0) reaches the target once one tick has elapsed.
        this.startPos = this.m_20182_();
        this.targetPos = target;
        this.moveStartTick = this.f_19797_;
        this.moveDuration = Math.max(1, duration);
        this.moveMode = MoveMode.TARGETED;
    }

    public void launch(Vec3 direction, float speed) {
        // The direction is normalized and then scaled, so speed is blocks per tick. For example,
        // direction (3,0,4) with speed 2 gives velocity (1.2,0,1.6).
        this.velocity = direction.m_82541_().m_82490_(speed);
        this.moveMode = MoveMode.LAUNCHED;
        this.startPos = this.m_20182_();
        this.moveStartTick = this.f_19797_;
    }

    // ========================================================================
    // CLIENT-SIDE SMOOTH POSITION
    // ========================================================================

    public Vec3 getRenderPos(float pt) {
        // Blends linearly from prevPos to the current position by pt. For example, pt 0.25 with x
        // going from 10 to 14 gives x 11.
        double x = Mth.m_14139_(pt, this.prevPos.f_82479_, this.m_20185_());
        double y = Mth.m_14139_(pt, this.prevPos.f_82480_, this.m_20186_());
        double z = Mth.m_14139_(pt, this.prevPos.f_82481_, this.m_20189_());
        return new Vec3(x, y, z);
    }

    // ========================================================================
    // ENTITY SIZE & BOUNDING BOX
    // ========================================================================

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The footprint is square, sized by the larger of width and depth. For example, width 4,
        // depth 1 and height 2 give a 4 by 4 base that is 2 high.
        return EntityDimensions.m_20395_(Math.max(this.getBoxWidth(), this.getBoxDepth()), this.getBoxHeight());
    }

    @Override
    public AABB m_6921_() {
        // Returns the current hitbox grown by 2 blocks on every side.
        return this.m_20191_().m_82400_(2.0);
    }

    // ========================================================================
    // TICK
    // ========================================================================

    @Override
    public void m_8119_() {
        // Captured before super.m_8119_() and before the movement step, so getRenderPos spans all
        // of this tick's movement.
        this.prevPos = this.m_20182_();
        super.m_8119_();

        // Aging happens on the server only. The return on the removal tick skips both movement and
        // the hit check.
        if (!this.m_9236_().f_46443_) {
            this.age++;
            if (this.age >= this.maxAge) {
                this.m_146870_();
                return;
            }
        }

        switch (this.moveMode) {
            case TARGETED:
                this.tickTargeted();
                break;
            case LAUNCHED:
                this.tickLaunched();
                break;
            default:
                break;
        }

        // Runs on the server only when a callback is set, and uses the box after this tick's move.
        // Nothing records past targets, so an entity staying inside the box gets the callback
        // every tick.
        if (!this.m_9236_().f_46443_ && this.onHit != null) {
            Entity owner = this.getOwner();
            AABB area = this.m_20191_();
            // With no owner, owner is null and the e != owner test excludes nothing.
            List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, area,
                    e -> e.m_6084_() && e != owner);
            for (LivingEntity target : targets) {
                this.onHit.accept(this, target);
            }
        }
    }

    private void tickTargeted() {
        // Progress is elapsed ticks divided by duration, clamped to 0..1. For a move started at
        // tick 100 with duration 20, tick 105 gives progress 0.25 and an eased value of 0.0625,
        // and tick 110 gives 0.5 for both.
        float progress = this.moveDuration > 0
                ? Mth.m_14036_((float) (this.f_19797_ - this.moveStartTick) / this.moveDuration, 0.0F, 1.0F)
                : 1.0F;
        float eased = easeInOutCubic(progress);

        // The position is recomputed from startPos each tick rather than stepped from the current
        // position, so earlier ticks cannot make the path drift.
        this.m_6034_(
                Mth.m_14139_(eased, this.startPos.f_82479_, this.targetPos.f_82479_),
                Mth.m_14139_(eased, this.startPos.f_82480_, this.targetPos.f_82480_),
                Mth.m_14139_(eased, this.startPos.f_82481_, this.targetPos.f_82481_));

        // At progress 1 the entity sits exactly on targetPos and the mode drops to NONE, so later
        // ticks leave it there.
        if (progress >= 1.0F) {
            this.moveMode = MoveMode.NONE;
        }
    }

    private void tickLaunched() {
        // Adds the velocity once per tick with no drag or block collision. The entity keeps a
        // straight line until the mode changes or maxAge removes it.
        Vec3 current = this.m_20182_();
        this.m_6034_(
                current.f_82479_ + this.velocity.f_82479_,
                current.f_82480_ + this.velocity.f_82480_,
                current.f_82481_ + this.velocity.f_82481_);
    }

    private static float easeInOutCubic(float t) {
        // The curve is 4t³ on the first half and 1 - (2 - 2t)³ / 2 on the second. Both halves give
        // 0.5 at t = 0.5, and t = 0 and t = 1 map to 0 and 1.
        return t < 0.5F ? 4.0F * t * t * t : 1.0F - (float) Math.pow(-2.0F * t + 2.0F, 3.0) / 2.0F;
    }

    // ========================================================================
    // DATA SYNC
    // ========================================================================

    @Override
    protected void m_8097_() {
        // Registers the synced entries with defaults of a 1 by 1 by 1 box and no owner.
        this.f_19804_.m_135372_(BOX_W, 1.0F);
        this.f_19804_.m_135372_(BOX_H, 1.0F);
        this.f_19804_.m_135372_(BOX_D, 1.0F);
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Also runs on the client when server values arrive, so a size change rebuilds the hitbox
        // there too. An owner change goes straight to super.
        if (BOX_W.equals(key) || BOX_H.equals(key) || BOX_D.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    // ========================================================================
    // NBT SERIALIZATION
    // ========================================================================

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Each saved dimension goes through setSize with the other two kept, so loaded values get
        // the same 0.1 minimum. A missing key leaves that dimension unchanged.
        if (tag.m_128441_("BoxW"))
            this.setSize(tag.m_128457_("BoxW"), this.getBoxHeight(), this.getBoxDepth());
        if (tag.m_128441_("BoxH"))
            this.setSize(this.getBoxWidth(), tag.m_128457_("BoxH"), this.getBoxDepth());
        if (tag.m_128441_("BoxD"))
            this.setSize(this.getBoxWidth(), this.getBoxHeight(), tag.m_128457_("BoxD"));

        // Only the synced UUID is restored. cachedOwner stays null until getOwner resolves it.
        if (tag.m_128403_("OwnerUUID")) {
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(tag.m_128342_("OwnerUUID")));
        }

        this.maxAge = tag.m_128451_("MaxAge");
        // Age continues from the saved value. A cuboid saved at age 150 of 200 is removed on its
        // 50th server tick after loading.
        this.age = tag.m_128451_("Age");

        // An absent key reads as an empty string and leaves the movement fields alone. Otherwise
        // valueOf needs one of the exact enum names that m_7380_ writes.
        String modeStr = tag.m_128461_("MoveMode");
        if (!modeStr.isEmpty()) {
            this.moveMode = MoveMode.valueOf(modeStr);
            // Saved relative to f_19797_, which is not saved and restarts at zero.
            this.moveStartTick = this.f_19797_ + tag.m_128451_("MoveStartTick");
            this.moveDuration = tag.m_128451_("MoveDuration");
            this.startPos = new Vec3(tag.m_128459_("SX"), tag.m_128459_("SY"), tag.m_128459_("SZ"));
            if (this.moveMode == MoveMode.TARGETED) {
                this.targetPos = new Vec3(tag.m_128459_("TX"), tag.m_128459_("TY"), tag.m_128459_("TZ"));
            } else if (this.moveMode == MoveMode.LAUNCHED) {
                this.velocity = new Vec3(tag.m_128459_("VX"), tag.m_128459_("VY"), tag.m_128459_("VZ"));
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("BoxW", this.getBoxWidth());
        tag.m_128350_("BoxH", this.getBoxHeight());
        tag.m_128350_("BoxD", this.getBoxDepth());

        UUID uuid = this.getOwnerUUID();
        // Written only when an owner is set. If it is absent on load, the synced Optional keeps
        // its empty default.
        if (uuid != null)
            tag.m_128362_("OwnerUUID", uuid);

        tag.m_128405_("MaxAge", this.maxAge);
        tag.m_128405_("Age", this.age);
        // The mode name is always written, NONE included. For NONE the block below is skipped, and
        // the keys that are then missing load as zeros, which NONE never reads.
        tag.m_128359_("MoveMode", this.moveMode.name());
        if (this.moveMode != MoveMode.NONE) {
            // Saved as an offset from the tick count. A move begun at tick 100 and saved at tick
            // 110 writes -10. Reloaded at tick count 0, moveStartTick is -10, so tickTargeted
            // resumes with 10 ticks elapsed.
            tag.m_128405_("MoveStartTick", this.moveStartTick - this.f_19797_);
            tag.m_128405_("MoveDuration", this.moveDuration);
            tag.m_128347_("SX", this.startPos.f_82479_);
            tag.m_128347_("SY", this.startPos.f_82480_);
            tag.m_128347_("SZ", this.startPos.f_82481_);
            if (this.moveMode == MoveMode.TARGETED) {
                tag.m_128347_("TX", this.targetPos.f_82479_);
                tag.m_128347_("TY", this.targetPos.f_82480_);
                tag.m_128347_("TZ", this.targetPos.f_82481_);
            } else if (this.moveMode == MoveMode.LAUNCHED) {
                tag.m_128347_("VX", this.velocity.f_82479_);
                tag.m_128347_("VY", this.velocity.f_82480_);
                tag.m_128347_("VZ", this.velocity.f_82481_);
            }
        }
    }

    // ========================================================================
    // NETWORKING
    // ========================================================================

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The spawn packet carries the base entity state. Box size and owner reach the client
        // through the synced entries.
        return new ClientboundAddEntityPacket(this);
    }
}
