// Stand-in for net.minecraft.world.entity.Entity: keeps id, uuid, position/rotation/motion, tick count, removal, custom name, tags, persistent data, synched data and capabilities; NBT save/load.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    public boolean f_19794_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public int f_19802_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19812_;
    public float f_19859_;
    public float f_19860_;
    public boolean f_19862_;
    public boolean f_19864_;

    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean invisible;
    private boolean shiftKeyDown;
    private final Set<String> tags = new HashSet<>();
    @Nullable
    private CompoundTag persistentData;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capsValid = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        // Always 0.85 of the height, where the game asks the overridable standing eye height;
        // Forge's EntityConstructing event is not posted.
        this.eyeHeight = this.dimensions.f_20378_ * 0.85F;
        this.gatherCapabilities();
    }

    // ---- identity -------------------------------------------------------------------------------

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    /** setId: a client-side copy takes the id the server gave the entity (from its spawn packet). */
    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    protected void m_8097_() {
    }

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // ---- name, tags, persistent data ------------------------------------------------------------

    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    @Nullable
    public Component m_7770_() {
        return customName;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public Component m_7755_() {
        return customName != null ? customName : type.m_20676_();
    }

    /** Forge: the entity's own persistent tag, saved under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // ---- capabilities (Forge) -------------------------------------------------------------------

    private void gatherCapabilities() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    // Forge: capabilities are invalid once the entity is removed, until revived
    public void invalidateCaps() {
        // Only clears the flag; Forge also runs the invalidation listeners added through
        // AttachCapabilitiesEvent.
        capsValid = false;
    }

    public void reviveCaps() {
        capsValid = true;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!capsValid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    // ---- position, rotation, motion -------------------------------------------------------------

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public int m_146904_() {
        return Mth.m_14107_(position.f_82480_);
    }

    public double m_20227_(double scale) {
        return position.f_82480_ + dimensions.f_20378_ * scale;
    }

    public double m_20188_() {
        return position.f_82480_ + eyeHeight;
    }

    public float m_20192_() {
        return eyeHeight;
    }

    public Vec3 m_20299_(float partialTick) {
        // Ignores partialTick: the game interpolates from the previous tick's position.
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    // no earlier position is kept, so there is nothing to interpolate from
    public Vec3 m_20318_(float partialTick) {
        return position;
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = dimensions.m_20393_(x, y, z);
    }

    public void m_20219_(Vec3 pos) {
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, this.m_146908_(), this.m_146909_());
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    public void m_6021_(double x, double y, double z) {
        this.m_7678_(x, y, z, this.yRot, this.xRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = xRot;
        }
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    public Direction m_6350_() {
        return switch (Mth.m_14107_(yRot / 90.0F + 0.5) & 3) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 m_20252_(float partialTick) {
        // Ignores partialTick and uses the current rotation, where the game interpolates.
        return Vec3.m_82498_(this.xRot, this.yRot);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public void m_5997_(double x, double y, double z) {
        this.m_20334_(deltaMovement.f_82479_ + x, deltaMovement.f_82480_ + y, deltaMovement.f_82481_ + z);
        this.f_19812_ = true;
    }

    /** Adds the input, turned by the entity's yaw and scaled by speed, to the motion. */
    public void m_19920_(float speed, Vec3 input) {
        double lengthSqr = input.f_82479_ * input.f_82479_ + input.f_82480_ * input.f_82480_ + input.f_82481_ * input.f_82481_;
        if (lengthSqr < 1.0E-7) {
            return;
        }
        double scale = (lengthSqr > 1.0 ? 1.0 / Math.sqrt(lengthSqr) : 1.0) * speed;
        double ix = input.f_82479_ * scale;
        double iy = input.f_82480_ * scale;
        double iz = input.f_82481_ * scale;
        double sin = Math.sin(yRot * (Math.PI / 180.0));
        double cos = Math.cos(yRot * (Math.PI / 180.0));
        this.m_20334_(deltaMovement.f_82479_ + ix * cos - iz * sin, deltaMovement.f_82480_ + iy, deltaMovement.f_82481_ + iz * cos + ix * sin);
    }

    /** A movement order: accepted, moves nothing (the stand-in has no physics). */
    public void m_6478_(MoverType type, Vec3 motion) {
    }

    /**
     * This and the water, lava, passenger and vehicle checks below are fixed at false; the game
     * reads its tracked state.
     */
    public boolean m_20096_() {
        return false;
    }

    public boolean m_20069_() {
        return false;
    }

    public boolean m_20077_() {
        return false;
    }

    public boolean m_20159_() {
        return false;
    }

    public boolean m_20160_() {
        return false;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * Empty: entities are never pushed apart here.
     */
    public void m_7334_(Entity other) {
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6097_() {
        return true;
    }

    public boolean m_6109_() {
        return level != null && !level.f_46443_;
    }

    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- distances ------------------------------------------------------------------------------

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    public double m_20280_(Entity other) {
        double dx = m_20185_() - other.m_20185_();
        double dy = m_20186_() - other.m_20186_();
        double dz = m_20189_() - other.m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- size -----------------------------------------------------------------------------------

    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    public void m_6210_() {
        EntityDimensions old = this.dimensions;
        // Always the standing pose; the game uses the current pose and lets Forge change the size
        // through an event.
        this.dimensions = this.m_6972_(Pose.STANDING);
        this.eyeHeight = this.dimensions.f_20378_ * 0.85F;
        if (old != this.dimensions) {
            this.bb = this.dimensions.m_20393_(m_20185_(), m_20186_(), m_20189_());
        }
    }

    public float m_20205_() {
        return dimensions.f_20377_;
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    public AABB m_20191_() {
        return bb;
    }

    public AABB m_6921_() {
        return this.m_20191_();
    }

    // ---- flags ----------------------------------------------------------------------------------

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    // ---- damage ---------------------------------------------------------------------------------

    public boolean m_6673_(DamageSource source) {
        // An invulnerable entity resists every source here; the game lets sources tagged to bypass
        // invulnerability and creative players through, and also counts fire on fire-immune
        // entities.
        return this.isRemoved() || this.invulnerable;
    }

    /** Plain entities take no damage: a hit only marks them hurt. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.m_6673_(source)) {
            this.f_19864_ = true;
        }
        return false;
    }

    public void m_5993_(Entity victim, int score, DamageSource source) {
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // No silent check: the game plays nothing for a silent entity.
        if (level != null && sound != null) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, this.m_5720_(), volume, pitch);
        }
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    // ---- ticking and removal --------------------------------------------------------------------

    public void m_8119_() {
        this.m_6075_();
    }

    public void m_6075_() {
        // Counts the tick here; the game's level counts it before calling tick, and its base tick
        // also handles fire, water, lava and portals.
        this.f_19797_++;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    public boolean m_6084_() {
        return !this.isRemoved();
    }

    public boolean m_213877_() {
        return this.isRemoved();
    }

    private boolean isRemoved() {
        return removalReason != null;
    }

    public void m_142687_(RemovalReason reason) {
        // Records only the first reason and drops capabilities; the game also dismounts riders and
        // tells the level's entity callback.
        if (this.removalReason == null) {
            this.removalReason = reason;
            this.invalidateCaps();
        }
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        // Gives null; the game builds a spawn packet for the entity.
        return null;
    }

    // ---- saving ---------------------------------------------------------------------------------

    public CompoundTag m_20240_(CompoundTag tag) {
        // Pos and Motion go in as compounds of X, Y and Z and the rotation as two floats, where
        // the game writes double lists and a Rotation list.
        CompoundTag pos = new CompoundTag();
        pos.m_128347_("X", m_20185_());
        pos.m_128347_("Y", m_20186_());
        pos.m_128347_("Z", m_20189_());
        tag.m_128365_("Pos", pos);
        CompoundTag motion = new CompoundTag();
        motion.m_128347_("X", deltaMovement.f_82479_);
        motion.m_128347_("Y", deltaMovement.f_82480_);
        motion.m_128347_("Z", deltaMovement.f_82481_);
        tag.m_128365_("Motion", motion);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invisible", invisible);
        tag.m_128362_("UUID", uuid);
        if (customName != null) {
            // A plain string; the game stores the name as JSON text, and loading here makes a
            // literal that keeps only the text.
            tag.m_128359_("CustomName", customName.getString());
        }
        if (!tags.isEmpty()) {
            // A compound of true flags; the game writes Tags as a list of strings.
            CompoundTag tagSet = new CompoundTag();
            for (String t : tags) {
                tagSet.m_128379_(t, true);
            }
            tag.m_128365_("Tags", tagSet);
        }
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData);
        }
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(key.toString(), serializable.serializeNBT());
            }
        });
        if (!caps.m_128456_()) {
            tag.m_128365_("ForgeCaps", caps);
        }
        this.m_7380_(tag);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_20258_(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        CompoundTag motion = tag.m_128469_("Motion");
        // Motion is taken as stored; the game zeroes any component above 10 in size and rejects
        // non-finite positions.
        this.deltaMovement = new Vec3(motion.m_128459_("X"), motion.m_128459_("Y"), motion.m_128459_("Z"));
        this.m_7678_(pos.m_128459_("X"), pos.m_128459_("Y"), pos.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        this.invulnerable = tag.m_128471_("Invulnerable");
        this.noGravity = tag.m_128471_("NoGravity");
        this.invisible = tag.m_128471_("Invisible");
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128441_("CustomName")) {
            this.customName = Component.m_237113_(tag.m_128461_("CustomName"));
        }
        tags.clear();
        if (tag.m_128441_("Tags")) {
            tags.addAll(tag.m_128469_("Tags").m_128431_());
        }
        if (tag.m_128441_("ForgeData")) {
            this.persistentData = tag.m_128469_("ForgeData");
        }
        if (tag.m_128441_("ForgeCaps")) {
            CompoundTag caps = tag.m_128469_("ForgeCaps");
            capabilities.forEach((key, provider) -> {
                if (provider instanceof INBTSerializable serializable && caps.m_128441_(key.toString())) {
                    serializable.deserializeNBT(caps.m_128423_(key.toString()));
                }
            });
        }
        this.m_7378_(tag);
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", pos=" + position + (removalReason != null ? ", removed=" + removalReason : "") + "]";
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }
}
