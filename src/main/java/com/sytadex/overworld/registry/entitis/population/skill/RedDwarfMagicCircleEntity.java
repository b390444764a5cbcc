package com.sytadex.overworld.registry.entitis.population.skill;

import com.sytadex.client.rend.BallRendUtils;
import com.sytadex.client.rend.IcosahedronRendUtils;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * RedDwarfMagicCircleEntity — Magic circle entity with AOE damage.
 *
 * AOE Specifications:
 * - Hitbox: 60x60x60 blocks centered on entity
 * - Damage: 100 HP, applied every server tick during its lifetime
 * - Does NOT damage the shooter/owner
 *
 * Client-side Rendering:
 * - IcosahedronRendUtils: red icosahedron framework
 * - BallRendUtils: expanding transparent balls (size 30, interval 5 ticks,
 * life 40)
 *
 * Lifecycle: Spawns → deals damage and renders during lifetime →
 * auto-removes.
 */
public class RedDwarfMagicCircleEntity extends Entity {

    /** AOE hitbox radius (60x60x60 box = 30 radius from center). */
    private static final float AOE_RADIUS = 30f;

    /** Damage dealt to all entities in the AOE zone each tick. */
    private static final float DAMAGE = 100f;

    /** Total lifetime in ticks before removal. (5 seconds = 100 ticks) */
    private static final int LIFETIME = 100;

    /** Red border color for icosahedron framework. */
    private static final int ICOSAHEDRON_COLOR = 0xFFFF2020;

    /** Icosahedron framework size. */
    private static final float ICOSAHEDRON_SIZE = 5.0f;

    /** Transparent red ball color for expanding waves. */
    private static final int EXPANDING_BALL_COLOR = 0x60FF2020;

    /** Ball expansion interval (spawn new ball every N ticks). */
    private static final int EXPANDING_BALL_INTERVAL = 5;

    /** Life per expanding ball (grows over its whole life). */
    private static final int EXPANDING_BALL_LIFE = 40;

    @Nullable
    private UUID ownerUUID;
    private int age;

    public RedDwarfMagicCircleEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Set the owner who summoned this magic circle.
     */
    public void setOwner(@Nullable Entity owner) {
        if (owner != null) {
            // A null owner leaves any previously set UUID in place.
            this.ownerUUID = owner.m_20148_();
        }
    }

    @Nullable
    public LivingEntity getOwnerAsLiving() {
        // Only the server resolves the owner; on the client this is always null. The lookup runs
        // every tick by UUID, so an owner that cannot be found gives damage with no attacker.
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    @Override
    public void m_8119_() {
        if (this.m_9236_().f_46443_) {
            Vec3 pos = this.m_20182_();

            // Red icosahedron framework
            IcosahedronRendUtils.createIcosahedron(
                    pos,
                    ICOSAHEDRON_SIZE,
                    ICOSAHEDRON_COLOR,
                    1.5f,
                    3);

            // Expanding transparent red balls (size 30, interval 5 ticks, life 40)
            if (age % EXPANDING_BALL_INTERVAL == 0) {
                BallRendUtils.builder(pos)
                        .radius(AOE_RADIUS)
                        .color(EXPANDING_BALL_COLOR)
                        .life(EXPANDING_BALL_LIFE)
                        .detail(1)
                        .enableGrow()
                        .growDuration(EXPANDING_BALL_LIFE)
                        .spawn();
            }
        } else {
            // The box is centred on the entity position, not its bounding box, and spans 30 blocks
            // each way: 60 × 60 × 60.
            double half = AOE_RADIUS;
            AABB aoe = new AABB(
                    m_20185_() - half, m_20186_() - half, m_20189_() - half,
                    m_20185_() + half, m_20186_() + half, m_20189_() + half);

            LivingEntity owner = this.getOwnerAsLiving();
            // With a living owner the damage is credited to it; otherwise a source without an
            // attacker is used.
            DamageSource source = owner != null
                    ? this.m_269291_().m_269104_(this, owner)
                    : this.m_269291_().m_269425_();

            List<LivingEntity> targets = this.m_9236_().m_6443_(
                    LivingEntity.class, aoe,
                    e -> e != owner && e.m_6084_());

            for (LivingEntity target : targets) {
                // Full damage is applied every server tick to everyone inside, for up to 100
                // ticks.
                target.m_6469_(source, DAMAGE);
            }
        }

        // Both sides count age and remove the entity at LIFETIME.
        this.age++;
        if (this.age >= LIFETIME) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        // No synced data needed
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner"))
            this.ownerUUID = tag.m_128342_("Owner");
        // Age is restored, so a reloaded circle lives only for its remaining ticks.
        this.age = tag.m_128451_("Age");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null)
            tag.m_128362_("Owner", this.ownerUUID);
        tag.m_128405_("Age", this.age);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
