/*
 * Defines a base hostile mob for the corruption entities, built on a vanilla pathfinding mob with
 * a GeckoLib animated model. Incoming damage can shrink when the same damage key hits again and
 * again. A death can be turned into a timed fake death that plays the die animation and then
 * removes the entity. A brain runs AI and melee attacks in each server tick. Walking, fake-dying,
 * kill count, adaptation count and variant id sit in synched entity data so client animation
 * controllers can read them. On the client, the variant is rebuilt from its synced id. Most tuning
 * fields are saved to NBT and read back, each key being optional on load.
 */
package com.sytadex.overworld.registry.entitis.base;

import com.sytadex.api.ICorruptionEntity;
import com.sytadex.api.IVariant;
import com.sytadex.api.IVariantEntity;
import com.sytadex.client.entity.IAutoRenderableEntity;
import com.sytadex.config.ConfigHelper;
import com.sytadex.network.NetworkHelper;
import com.sytadex.network.c2s.IKeyframeHandler;
import com.sytadex.network.c2s.KeyframePacket;
import com.sytadex.overworld.registry.MemoryModuleTypeRegistry;
import com.sytadex.overworld.registry.entitis.ai.brains.BrainsState;
import com.sytadex.overworld.registry.entitis.ai.brains.SmartMoveBrain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Dynamic;

import java.util.function.BiPredicate;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.LookAtTargetSink;
import net.minecraft.world.entity.ai.behavior.MoveToTargetSink;
import net.minecraft.world.entity.ai.behavior.StartAttacking;
import net.minecraft.world.entity.ai.behavior.StopAttackingIfTargetInvalid;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Subclasses must supply performAttack and can override the variant, adaptation, block-breaking
 * and death hooks. Server ticks drive targeting, melee cooldown, fake-death countdown and AI
 * throttling, while client ticks only update isActuallyMoving for animation.
 */
public abstract class AbstractCorruptionEntity extends PathfinderMob implements IAutoRenderableEntity, IKeyframeHandler, ICorruptionEntity, IVariantEntity {

    /**
     * Resource locations used by model(), texture() and animation() only while no variant is set.
     */
    public ResourceLocation model;
    public ResourceLocation texture;
    public ResourceLocation animation;

    /**
     * When non-null, this supplies model, texture and animation in place of the three fields
     * above.
     */
    protected IVariant currentVariant;

    /**
     * Playback speeds read each time the movement controller picks a clip, so setter changes apply
     * on the next animation frame.
     */
    protected float idleAnimSpeed = 1.0f;
    protected float walkAnimSpeed = 1.0f;
    protected float runAnimSpeed = 1.0f;
    protected float dieAnimSpeed = 1.0f;

    /**
     * Synced so the client can stop movement animations and hold the die clip while the server
     * runs the fake-death countdown.
     */
    private static final EntityDataAccessor<Boolean> IS_FAKE_DYING = SynchedEntityData.m_135353_(AbstractCorruptionEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Boolean> IS_WALKING = SynchedEntityData.m_135353_(AbstractCorruptionEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Client-side copy of hasWalkAnim. The animation controller and getCurrentMoveSpeed read this
     * accessor, not the plain field.
     */
    private static final EntityDataAccessor<Boolean> HAS_WALK_ANIM_SYNCED = SynchedEntityData.m_135353_(AbstractCorruptionEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> KILL_COUNT = SynchedEntityData.m_135353_(AbstractCorruptionEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_ADAPTATION_COUNT = SynchedEntityData.m_135353_(AbstractCorruptionEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the current variant's id, or an empty string when no variant is set.
     */
    private static final EntityDataAccessor<String> DATA_VARIANT = SynchedEntityData.m_135353_(AbstractCorruptionEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Key of the last adapted hit (damage type plus weapon item). A different key resets the
     * adaptation count.
     */
    @Nullable
    private String lastDamageKey = null;

    /**
     * Ticks left before the fake-dying entity is removed. It only counts down on the server.
     */
    private int fakeDeathTimer = 0;
    protected int fakeDeathDuration = 60;
    /**
     * Percent chance, compared against a roll of 0..99, so 0 never fakes a death and 100 always
     * does while fakeDeathEnabled is set.
     */
    protected int fakeDeathChance = 0;

    protected boolean hasWalkAnim = false;

    protected float walkSpeed = 0.6f;
    protected float runSpeed = 1.2f;

    /**
     * When true, aiStep switches the m_21557_ flag on and off depending on whether a player is
     * within the simulation-based range.
     */
    protected boolean stopAiAtDist = true;

    /**
     * Stored, saved and clamped here but not read by any logic in this class.
     */
    protected float maxWalkTargetDistance = 12.0f;

    /**
     * Tier used by canAttackTarget to skip same-kind targets unless attackSameKind is set.
     */
    protected CorruptionEntityType kind = CorruptionEntityType.HOST;

    /**
     * Gates the per-tick melee check in m_8119_. It is saved to NBT.
     */
    private boolean targetingEnabled = true;

    protected boolean attackSameKind = false;
    /**
     * Optional filter consulted by foundTarget. An exception thrown from it is treated as
     * acceptance.
     */
    @Nullable
    protected BiPredicate<AbstractCorruptionEntity, LivingEntity> customTargetValidator = null;
    @Nullable
    protected Consumer<LivingEntity> onTargetFoundCallback = null;

    /**
     * Cooldown in ticks set after a successful melee hit. doHurtCooldown counts it down by one
     * each server tick.
     */
    protected int doHurtTime = 20;
    private int doHurtCooldown = 0;

    protected float doHurtDistance = 3.0f;

    /**
     * Only maintained on the client by updateMovingState. On the server it keeps its initial
     * false.
     */
    public boolean isActuallyMoving = false;
    private int movingCooldown = 0;

    /**
     * Switches for damage adaptation, fake death and the built-in GeckoLib controllers. All three
     * default to the behaviour being off except the controllers.
     */
    protected boolean adaptationEnabled = false;
    protected boolean fakeDeathEnabled = false;
    protected boolean defaultControllersEnabled = true;

    public enum CorruptionEntityType {
        /**
         * The numeric level is looked up by fromLevel. LINKED uses -1 so it never matches a
         * positive tier.
         */
        HOST(1), REFACTORED(2), DEGENERATE(3), DETERIORATED(4), ORIGINAL(5), LINKED(-1);

        private final int entityLevel;

        CorruptionEntityType(int level) {
            this.entityLevel = level;
        }

        public int getEntityLevel() {
            return entityLevel;
        }

        /**
         * Linear search over the constants. Any level with no match, such as 0 or 6, falls back to
         * HOST.
         */
        public static CorruptionEntityType fromLevel(int level) {
            for (CorruptionEntityType type : values()) {
                if (type.entityLevel == level) {
                    return type;
                }
            }
            return HOST;
        }
    }

    protected AbstractCorruptionEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // Only server-side instances are registered with CorruptionEntityManager. Client copies
        // are skipped.
        if (!level.f_46443_) {
            CorruptionEntityManager.register(this);
        }
    }

    @Override
    protected void m_8097_() {
        // Registers every synced accessor with its default. It must call super first, and any
        // accessor read later has to be defined here or reads would fail. Walking starts true,
        // which means the entity begins with no target.
        super.m_8097_();
        this.f_19804_.m_135372_(IS_FAKE_DYING, false);
        this.f_19804_.m_135372_(IS_WALKING, true);
        this.f_19804_.m_135372_(HAS_WALK_ANIM_SYNCED, false);
        this.f_19804_.m_135372_(KILL_COUNT, 0);
        this.f_19804_.m_135372_(DATA_ADAPTATION_COUNT, 0);
        this.f_19804_.m_135372_(DATA_VARIANT, "");
    }

    /**
     * A factor of 0.95 per hit beyond the threshold. A subclass returning -1 as threshold disables
     * adaptation entirely in m_6469_.
     */
    protected float getAdaptationFactor() { return 0.95f; }
    protected int getAdaptationThreshold() { return 5; }

    public int getAdaptationCount() {
        return this.f_19804_.m_135370_(DATA_ADAPTATION_COUNT);
    }

    public void setAdaptationCount(int count) {
        this.f_19804_.m_135381_(DATA_ADAPTATION_COUNT, count);
    }

    public void setStopAiAtDist(boolean stopAiAtDist) {
        this.stopAiAtDist = stopAiAtDist;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (source.m_276093_(DamageTypes.f_268450_)) {
            return true;
        }
        return super.m_6673_(source);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A fake-dying entity ignores all damage, so it cannot be killed again during the
        // animation.
        if (this.isFakeDying()) return false;

        if (!adaptationEnabled) {
            return super.m_6469_(source, amount);
        }

        // Takes the registry location of the damage type. If the type has no resource key, typeLoc
        // stays null and the hit is handled without adaptation.
        ResourceLocation typeLoc = source.m_269150_().m_203543_()
                .map(ResourceKey::m_135782_)
                .orElse(null);

        int threshold = this.getAdaptationThreshold();

        if (typeLoc != null && threshold != -1) {
            // Repeated hits are grouped by damage type plus the attacker's held item
            StringBuilder keyBuilder = new StringBuilder(typeLoc.toString());

            // Only living attackers add their main-hand item. For example, a key of
            // "minecraft:player_attack" with a held "minecraft:stone_sword" becomes
            // "minecraft:player_attack/minecraft_stone_sword", while projectiles and environmental
            // damage use the type alone.
            if (source.m_7639_() instanceof LivingEntity attacker) {
                ItemStack weapon = attacker.m_21205_();
                ResourceLocation itemLoc = ForgeRegistries.ITEMS.getKey(weapon.m_41720_());
                if (itemLoc != null) {
                    keyBuilder.append("/").append(itemLoc.toString().replace(":", "_"));
                }
            }
            String currentKey = keyBuilder.toString();

            // Switching key resets the count before the reduction is computed, so the first hit of
            // a new kind always deals full damage.
            if (lastDamageKey != null && !currentKey.equals(lastDamageKey)) {
                this.setAdaptationCount(0);
            }
            this.lastDamageKey = currentKey;

            float finalAmount = amount;
            int currentCount = this.getAdaptationCount();

            // The exponent is max(0, count - threshold). With threshold 5, counts 1..5 give a
            // factor of 1, count 7 gives 0.95^2 = 0.9025, and a 10-point hit becomes about 9.03.
            if (currentCount > 0) {
                float reductionFactor = (float) Math.pow(
                        this.getAdaptationFactor(),
                        Math.max(0, currentCount - threshold)
                );
                finalAmount *= reductionFactor;
            }

            // Reached only when the damage, after reduction, is zero or negative past the
            // threshold. The hit is refused, and on the server a sound plays without the count
            // advancing.
            if (finalAmount <= 0 && currentCount > threshold) {
                if (!this.m_9236_().f_46443_) {
                    this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12346_, SoundSource.HOSTILE, 0.5F, 2.0F);
                }
                return false;
            }

            boolean hasHurt = super.m_6469_(source, finalAmount);

            // The count advances only on hits that landed and left the entity alive, so the
            // killing blow never increments it.
            if (hasHurt && this.m_6084_()) {
                this.setAdaptationCount(currentCount + 1);
            }

            return hasHurt;

        } else {
            // Used when the damage type has no key or the threshold is -1. Here lastDamageKey and
            // the count are left untouched.
            return super.m_6469_(source, amount);
        }
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // Prevents a second death call while already faking one.
        if (this.isFakeDying()) return;

        if (fakeDeathEnabled) {
            // Rolled only on the server. If a fake death starts, the parent death logic and
            // onRealDeath are both skipped.
            if (!this.m_9236_().m_5776_() && this.f_19796_.m_188503_(100) < fakeDeathChance) {
                startFakeDeath();
                return;
            }
        }

        super.m_6667_(damageSource);
        // Runs after the parent death handling, so subclasses see the entity already in its dead
        // state.
        this.onRealDeath(damageSource);
    }

    protected void startFakeDeath() {
        if (this.isFakeDying()) return;

        // The synced flag is set before the animation trigger so client controllers switch to the
        // die clip.
        this.f_19804_.m_135381_(IS_FAKE_DYING, true);
        this.fakeDeathTimer = fakeDeathDuration;
        // Restores health so the entity stays alive and keeps ticking through the fake-death
        // countdown.
        m_21153_(m_21233_());

        this.triggerAnim("die_controller", "die_trigger");

        onFakeDeathStart();
    }

    protected void onFakeDeathEnd() {}

    protected void onRealDeath(DamageSource damageSource) {}

    /**
     * On the server, passes the last recorded damage source to m_6668_. If none was recorded, it
     * uses a fallback source from the damage-source factory, so the call never receives null.
     */
    protected void onFakeDeathStart() {
        if (!this.m_9236_().f_46443_) {
            DamageSource source = this.m_21225_();
            if (source == null) {
                source = this.m_269291_().m_269264_();
            }
            this.m_6668_(source);
        }
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Travels with a zero vector rather than skipping travel, so the fake-dying body stays in
        // place but still goes through the parent movement step.
        if (this.isFakeDying()) {
            super.m_7023_(Vec3.f_82478_);
            return;
        }
        super.m_7023_(travelVector);
    }

    @Override
    public void m_8119_() {
        // The walk/run flag is updated before super.m_8119_ so this tick's AI and animation see
        // the current target state.
        if (!this.m_9236_().m_5776_()) {
            updateWalkRunState();
        }

        if (this.m_9236_().m_5776_()) {
            this.updateMovingState();
        }

        super.m_8119_();

        // With the default duration of 60, the timer reaches 0 after 60 ticks and removal happens
        // on the 61st. The early return skips melee for the whole fake death.
        if (this.isFakeDying()) {
            if (!this.m_9236_().m_5776_()) {
                if (fakeDeathTimer > 0) {
                    fakeDeathTimer--;
                } else {
                    onFakeDeathEnd();
                    this.m_142687_(Entity.RemovalReason.KILLED);
                }
            }
            return;
        }

        if (!this.m_9236_().m_5776_() && this.isTargetingEnabled()) {
            // The cooldown ticks down before the attack check. After a hit sets it to 20, the next
            // attack can happen 20 ticks later, on the tick it reaches 0.
            if (doHurtCooldown > 0) {
                doHurtCooldown--;
            }

            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                if (doHurtCooldown == 0) {
                    double distSq = this.m_20280_(target);
                    // Compared squared. With doHurtDistance 3 the limit is 9, so a target offset
                    // by (2, 1, 2) gives 4 + 1 + 4 = 9 and is in range.
                    float attackRangeSq = doHurtDistance * doHurtDistance;
                    if (distSq <= attackRangeSq) {
                        if (this.m_142582_(target)) {
                            if (this.doHurtGoal(target)) {
                                // The cooldown restarts only when doHurtGoal reports success. A
                                // failed attempt is retried on the next tick.
                                this.doHurtCooldown = doHurtTime;
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateWalkRunState() {
        LivingEntity target = this.m_5448_();
        // The entity walks when it has no target or its target is dead, and runs otherwise.
        boolean shouldWalk = (target == null || !target.m_6084_());

        // Writes only on change, so synced data is not marked dirty every tick.
        if (this.isWalking() != shouldWalk) {
            this.f_19804_.m_135381_(IS_WALKING, shouldWalk);
        }
    }

    private void updateMovingState() {
        double hSpeedSq = this.m_20184_().m_165925_();

        // A threshold of 0.0001 on the squared value means a speed above 0.01 per tick. The 5-tick
        // hold keeps the walk clip from flickering to idle during brief stops.
        if (hSpeedSq > 0.0001) {
            movingCooldown = 5;
            isActuallyMoving = true;
        } else {
            if (movingCooldown > 0) {
                movingCooldown--;
            } else {
                isActuallyMoving = false;
            }
        }
    }

    @Override
    public double m_20280_(Entity entity) {
        double dx = this.m_20185_() - entity.m_20185_();
        double dy = this.m_20186_() - entity.m_20186_();
        double dz = this.m_20189_() - entity.m_20189_();
        return dx * dx + dy * dy + dz * dz;
    }

    private int breakTick = 0;

    protected boolean canBreakBlocks() { return false; }

    protected boolean canDestroy(BlockState state) {
        // Rejects states that m_60795_ matches and those whose m_60800_ value is negative. That
        // value is evaluated at the entity's own position, not at the block's position.
        return !state.m_60795_() && state.m_60800_(this.m_9236_(), this.m_20183_()) >= 0;
    }

    @Override
    public void m_8107_() {

        // Runs once every 20 ticks on the server. With a simulation distance of 10, activeRange is
        // (10 - 1) * 16 = 144 blocks.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 20 == 0) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {

                if (this.stopAiAtDist) {
                    int simDistance = serverLevel.m_7654_().m_6846_().m_184213_();
                    double activeRange = (simDistance - 1) * 16.0;
                    boolean isPlayerInsideSim = serverLevel.m_45914_(this.m_20185_(), this.m_20186_(), this.m_20189_(), activeRange);

                    // With no player in range, the m_21557_ flag is switched on, and it is
                    // switched off again once a player returns. Each write happens only when the
                    // current value differs.
                    if (!isPlayerInsideSim) {
                        if (!this.m_21525_()) {
                            this.m_21557_(true);
                        }
                    } else {
                        if (this.m_21525_()) {
                            this.m_21557_(false);
                        }
                    }
                }
            }
        }

        super.m_8107_();

        if (!this.m_9236_().f_46443_ && this.canBreakBlocks() && this.m_6084_() && !this.isFakeDying()) {
            // breakTick only advances while f_19862_ is set and is never reset, so attempts happen
            // on every tenth tick of contact, counted across all contacts.
            if (this.f_19862_) {
                this.breakTick++;
                if (this.breakTick % 10 == 0) {
                    AABB bb = this.m_20191_();
                    Vec3 movement = this.m_20184_();

                    // Shifts the scan 0.8 blocks toward the sign of the motion on each horizontal
                    // axis. A box spanning x 10.2..10.8 moving +x scans floor(11.0)..floor(11.6),
                    // which is column 11.
                    double dx = movement.f_82479_ > 0 ? 0.8 : (movement.f_82479_ < 0 ? -0.8 : 0D);
                    double dz = movement.f_82481_ > 0 ? 0.8 : (movement.f_82481_ < 0 ? -0.8 : 0D);

                    int minX = Mth.m_14107_(bb.f_82288_ + dx);
                    int maxX = Mth.m_14107_(bb.f_82291_ + dx);
                    // When a target exists and the entity is not above it, the bottom layer is
                    // skipped. For example, a box from y 64.0 to 65.95 then scans only layer 65,
                    // so the entity does not dig out its own floor.
                    int floorSkip = this.m_5448_() == null ? 0 : (this.m_146904_() <= this.m_5448_().m_146904_() ? 1 : 0);
                    int minY = Mth.m_14107_(bb.f_82289_ + floorSkip);
                    int maxY = Mth.m_14107_(bb.f_82292_);
                    int minZ = Mth.m_14107_(bb.f_82290_ + dz);
                    int maxZ = Mth.m_14107_(bb.f_82293_ + dz);

                    boolean brokeAny = false;
                    BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

                    for (int x = minX; x <= maxX; x++) {
                        for (int y = minY; y <= maxY; y++) {
                            for (int z = minZ; z <= maxZ; z++) {
                                mutablePos.m_122178_(x, y, z);
                                BlockState state = this.m_9236_().m_8055_(mutablePos);
                                if (canDestroy(state) && !state.m_60795_()) {
                                    // brokeAny records whether at least one block was actually
                                    // destroyed, so the sound plays at most once per attempt.
                                    brokeAny = this.m_9236_().m_46953_(mutablePos, true, this) || brokeAny;
                                }
                            }
                        }
                    }

                    // The sound plays at most once per attempt, at the entity's position.
                    if (brokeAny) {
                        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12601_, SoundSource.HOSTILE, 0.5F, 1.0F);
                    }
                }
            }
        }
    }

    /**
     * This is the hook for melee. Subclasses may override it directly or implement performAttack.
     */
    protected boolean doHurtGoal(LivingEntity target) {
        return this.performAttack(target);
    }

    /**
     * Returns whether an attack happened. True restarts the melee cooldown in m_8119_, and false
     * lets it try again next tick.
     */
    protected abstract boolean performAttack(LivingEntity target);

    @Override
    public void m_5993_(Entity victim, int score, DamageSource damageSource) {
        // Only living victims, and only on a server level, raise the synced kill count.
        super.m_5993_(victim, score, damageSource);
        if (this.m_9236_() instanceof ServerLevel && victim instanceof LivingEntity) {
            this.setKillCount(this.getKillCount() + 1);
        }
    }

    /**
     * Idle, walk and run loop. Die plays once and holds, for use by both the die controller and
     * the named trigger.
     */
    protected static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("idle");
    protected static final RawAnimation ANIM_WALK = RawAnimation.begin().thenLoop("walk");
    protected static final RawAnimation ANIM_RUN = RawAnimation.begin().thenLoop("run");
    protected static final RawAnimation ANIM_DIE = RawAnimation.begin().thenPlay("die");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // With the default controllers disabled, a subclass must register its own, or the model
        // gets no animation controllers from here.
        if (!this.defaultControllersEnabled) return;

        // Uses 5 transition ticks. The order is stop when dead or fake-dying, idle when not
        // moving, then walk or run by the synced walking flag. Without a walk/run split, the walk
        // clip is always played.
        AnimationController<AbstractCorruptionEntity> movementController =
                new AnimationController<>(this, "movement_controller", 5, state -> {
                    if (this.m_21224_() || this.isFakeDying()) {
                        return PlayState.STOP;
                    }

                    if (!this.isActuallyMoving) {
                        state.setControllerSpeed(this.idleAnimSpeed);
                        return state.setAndContinue(ANIM_IDLE);
                    }

                    if (this.hasWalkAnimation()) {
                        if (this.isWalking()) {
                            state.setControllerSpeed(this.walkAnimSpeed);
                            return state.setAndContinue(ANIM_WALK);
                        } else {
                            state.setControllerSpeed(this.runAnimSpeed);
                            return state.setAndContinue(ANIM_RUN);
                        }
                    } else {
                        state.setControllerSpeed(this.walkAnimSpeed);
                        return state.setAndContinue(ANIM_WALK);
                    }
                });

        registrar.add(movementController);

        AnimationController<AbstractCorruptionEntity> dieController =
                new AnimationController<>(this, "die_controller", 0, state -> {
                    if (this.isFakeDying()) {
                        return state.setAndContinue(ANIM_DIE);
                    }
                    return PlayState.STOP;
                });

        // The die speed is applied when the controllers are registered, unlike the movement speeds
        // that are read inside the lambda.
        dieController.setAnimationSpeed(this.dieAnimSpeed);

        // The "die_trigger" name must match the trigger in startFakeDeath so the server can start
        // the clip on clients.
        registrar.add(dieController.triggerableAnim("die_trigger", ANIM_DIE));
        
    }

    public void setWalkAnimSpeed(float speed) { this.walkAnimSpeed = speed; }
    public void setRunAnimSpeed(float speed) { this.runAnimSpeed = speed; }
    public void setIdleAnimSpeed(float speed) { this.idleAnimSpeed = speed; }
    public void setDieAnimSpeed(float speed) { this.dieAnimSpeed = speed; }

    @Override
    public void onKeyframeTrigger(String key) {
        // GeckoLib 只在客户端触发关键帧，转发给服务端的同一实体
        if (this.m_9236_().f_46443_) {
            NetworkHelper.sendToServer(new KeyframePacket(this.m_19879_(), key));
        }
    }

    /**
     * One cache per entity instance, created at construction and returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache defaultCache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        if (this.lastDamageKey != null) {
            nbt.m_128359_("CorruptionLastDamageKey", this.lastDamageKey);
        }
        // The adaptation count is always written, while the last damage key is written only once a
        // keyed hit has happened.
        nbt.m_128405_("CorruptionAdaptationCount", this.getAdaptationCount());

        nbt.m_128379_("IsFakeDying", this.isFakeDying());
        nbt.m_128405_("FakeDeathTimer", this.fakeDeathTimer);
        nbt.m_128405_("KillCount", this.getKillCount());
        nbt.m_128379_("IsWalking", this.isWalking());

        nbt.m_128379_("HasWalkAnim", this.hasWalkAnim);
        nbt.m_128350_("WalkSpeed", this.walkSpeed);
        nbt.m_128350_("RunSpeed", this.runSpeed);
        nbt.m_128350_("MaxWalkTargetDistance", this.maxWalkTargetDistance);

        // Kind is stored by enum name, and m_7378_ reads it back with valueOf.
        nbt.m_128359_("Kind", this.kind.name());
        nbt.m_128379_("AttackSameKind", this.attackSameKind);
        nbt.m_128379_("TargetingEnabled", this.targetingEnabled);

        if (this.currentVariant != null) {
            nbt.m_128359_("VariantId", this.currentVariant.id());
        }

        nbt.m_128405_("DoHurtTime", this.doHurtTime);
        nbt.m_128405_("DoHurtCooldown", this.doHurtCooldown);
        nbt.m_128350_("DoHurtDistance", this.doHurtDistance);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128441_("CorruptionLastDamageKey")) {
            this.lastDamageKey = nbt.m_128461_("CorruptionLastDamageKey");
        }
        if (nbt.m_128441_("CorruptionAdaptationCount")) {
            this.setAdaptationCount(nbt.m_128451_("CorruptionAdaptationCount"));
        }
        if (nbt.m_128441_("IsFakeDying")) {
            this.f_19804_.m_135381_(IS_FAKE_DYING, nbt.m_128471_("IsFakeDying"));
        }
        this.fakeDeathTimer = nbt.m_128451_("FakeDeathTimer");
        if (nbt.m_128441_("KillCount")) this.setKillCount(nbt.m_128451_("KillCount"));
        if (nbt.m_128441_("IsWalking")) this.f_19804_.m_135381_(IS_WALKING, nbt.m_128471_("IsWalking"));

        if (nbt.m_128441_("HasWalkAnim")) {
            this.hasWalkAnim = nbt.m_128471_("HasWalkAnim");
            // The plain field and its synced mirror are set together so clients agree with the
            // loaded value.
            this.f_19804_.m_135381_(HAS_WALK_ANIM_SYNCED, this.hasWalkAnim);
        }
        if (nbt.m_128441_("WalkSpeed")) this.walkSpeed = nbt.m_128457_("WalkSpeed");
        if (nbt.m_128441_("RunSpeed")) this.runSpeed = nbt.m_128457_("RunSpeed");
        if (nbt.m_128441_("MaxWalkTargetDistance")) {
            this.maxWalkTargetDistance = nbt.m_128457_("MaxWalkTargetDistance");
        }

        // valueOf throws on a name that is not one of the enum constants.
        if (nbt.m_128441_("Kind")) this.kind = CorruptionEntityType.valueOf(nbt.m_128461_("Kind"));
        if (nbt.m_128441_("AttackSameKind")) this.attackSameKind = nbt.m_128471_("AttackSameKind");
        if (nbt.m_128441_("TargetingEnabled")) this.targetingEnabled = nbt.m_128471_("TargetingEnabled");

        if (nbt.m_128441_("VariantId")) {
            // An id that no entry of variants() matches is ignored, keeping whatever variant was
            // already set.
            IVariant found = this.variantById(nbt.m_128461_("VariantId"));
            if (found != null) this.setVariant(found);
        }

        if (nbt.m_128441_("DoHurtTime")) this.doHurtTime = nbt.m_128451_("DoHurtTime");
        if (nbt.m_128441_("DoHurtCooldown")) this.doHurtCooldown = nbt.m_128451_("DoHurtCooldown");
        if (nbt.m_128441_("DoHurtDistance")) this.doHurtDistance = nbt.m_128457_("DoHurtDistance");
    }

    @Override
    public MobType m_6336_() {
        // The same mob type for every entity of this class. The brain's StartAttacking filter
        // compares mob types.
        return CorruptionMobType.CORRUPTION_MOB_TYPE;
    }

    @Override
    public ResourceLocation model() {
        // The variant, when present, overrides each of the three render resources.
        return currentVariant != null ? currentVariant.model() : model;
    }

    @Override
    public ResourceLocation texture() {
        return currentVariant != null ? currentVariant.texture() : texture;
    }

    @Override
    public ResourceLocation animation() {
        return currentVariant != null ? currentVariant.animation() : animation;
    }

    @Override
    public IVariant getVariant() {
        return currentVariant;
    }

    @Override
    public void setVariant(IVariant variant) {
        // Updates the server-side field and the synced id together. Clients then rebuild their own
        // field from the id in m_7350_.
        currentVariant = variant;
        this.f_19804_.m_135381_(DATA_VARIANT, variant != null ? variant.id() : "");
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // 客户端只收到同步的 id，由它找回变体
        if (DATA_VARIANT.equals(key) && this.m_9236_().f_46443_) {
            // Runs only on the client. An id that no variant matches leaves currentVariant null,
            // so the fallback model fields are used.
            this.currentVariant = this.variantById(this.f_19804_.m_135370_(DATA_VARIANT));
        }
        super.m_7350_(key);
    }

    @Override
    public IVariant[] variants() {
        // Default of no variants, which makes variantById always return null unless a subclass
        // overrides this.
        return new IVariant[0];
    }

    /**
     * Hook for subclasses. It is not called anywhere in this class.
     */
    protected IVariant selectVariantOnSpawn() {
        return null;
    }

    /**
     * Linear match on id(). It returns null when nothing matches.
     */
    protected IVariant variantById(String variantId) {
        for (IVariant v : variants()) {
            if (v.id().equals(variantId)) return v;
        }
        return null;
    }

    public boolean isFakeDying() {
        return this.f_19804_.m_135370_(IS_FAKE_DYING);
    }

    public boolean isWalking() {
        return this.f_19804_.m_135370_(IS_WALKING);
    }

    public void setWalking(boolean walking) {
        if (this.isWalking() != walking) {
            this.f_19804_.m_135381_(IS_WALKING, walking);
        }
    }

    public boolean hasWalkAnimation() {
        return this.f_19804_.m_135370_(HAS_WALK_ANIM_SYNCED);
    }

    public void setHasWalkAnim(boolean value) {
        this.hasWalkAnim = value;
        this.f_19804_.m_135381_(HAS_WALK_ANIM_SYNCED, value);
    }

    @Deprecated
    public void setWalkRunEnabled(boolean enabled) {
        this.setHasWalkAnim(enabled);
    }

    public float getWalkSpeed() { return this.walkSpeed; }
    public void setWalkSpeed(float speed) { this.walkSpeed = speed; }

    public float getRunSpeed() { return this.runSpeed; }
    public void setRunSpeed(float speed) { this.runSpeed = speed; }

    public float getCurrentMoveSpeed() {
        // Without a separate walk animation, the run speed is used even while walking.
        if (!this.hasWalkAnimation()) return this.runSpeed;
        return this.isWalking() ? this.walkSpeed : this.runSpeed;
    }

    public void setMaxWalkTargetDistance(float dist) {
        // Clamped to at least 1 block.
        this.maxWalkTargetDistance = Math.max(1.0f, dist);
    }

    public float getMaxWalkTargetDistance() {
        return this.maxWalkTargetDistance;
    }

    public CorruptionEntityType getKind() {
        return this.kind;
    }

    public void setKind(CorruptionEntityType kind) {
        this.kind = kind;
    }

    public boolean isTargetingEnabled() {
        return targetingEnabled;
    }

    public void disableTargeting() {
        this.targetingEnabled = false;
    }

    public void enableTargeting() {
        this.targetingEnabled = true;
    }

    public boolean shouldAttackSameKind() {
        return attackSameKind;
    }

    public void setAttackSameKind(boolean value) {
        this.attackSameKind = value;
    }

    public void setCustomTargetValidator(BiPredicate<AbstractCorruptionEntity, LivingEntity> validator) {
        this.customTargetValidator = validator;
    }

    public void setOnTargetFoundCallback(Consumer<LivingEntity> callback) {
        this.onTargetFoundCallback = callback;
    }

    /**
     * Horizontal distance only, ignoring height. A target offset by (3, 10, 4) is at 5 and is in
     * range for range 5.
     */
    public boolean isTargetInRange(LivingEntity target, double range) {
        if (target == null) return false;

        double dx = this.m_20185_() - target.m_20185_();
        double dz = this.m_20189_() - target.m_20189_();
        double horizontalDistSq = dx * dx + dz * dz;

        return horizontalDistSq <= range * range;
    }

    /**
     * Checks in order that the target is non-null and alive, passes m_6779_, is not on the
     * configured mod whitelist, and, unless attackSameKind is set, is not another corruption
     * entity of the same kind. For example, HOST versus HOST is refused, while HOST versus LINKED
     * is allowed.
     */
    public boolean canAttackTarget(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;

        if (!this.m_6779_(target)) return false;

        if (ConfigHelper.isModidInTargetWhitelist(target)) return false;

        if (!attackSameKind && target instanceof AbstractCorruptionEntity otherCorruption) {
            CorruptionEntityType thisKind = this.getKind();
            CorruptionEntityType otherKind = otherCorruption.getKind();
            if (thisKind != null && thisKind.equals(otherKind)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The callback runs first, for every candidate, even one the validator then rejects. Its
     * exceptions are swallowed, and a throwing validator counts as accepting the target.
     */
    public boolean foundTarget(LivingEntity entity) {

        if (onTargetFoundCallback != null) {
            try {
                onTargetFoundCallback.accept(entity);
            } catch (Exception e) {
            }
        }

        if (customTargetValidator != null) {
            try {
                return customTargetValidator.test(this, entity);
            } catch (Exception e) {
                return true;
            }
        }

        return true;
    }

    public void setDoHurtTime(int ticks) {
        // At least 1 tick, so the cooldown always spans at least one tick after a hit.
        this.doHurtTime = Math.max(1, ticks);
    }

    public int getDoHurtTime() {
        return this.doHurtTime;
    }

    public void setDoHurtDistance(float distance) {
        // At least 0.5, which gives a squared range of 0.25.
        this.doHurtDistance = Math.max(0.5f, distance);
    }

    public float getDoHurtDistance() {
        return this.doHurtDistance;
    }

    public int getKillCount() {
        return this.f_19804_.m_135370_(KILL_COUNT);
    }

    public void setKillCount(int count) {
        this.f_19804_.m_135381_(KILL_COUNT, count);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.defaultCache;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    // ---------------------------------------------------------------------------------------------------
    // BRAIN
    // ---------------------------------------------------------------------------------------------------

    @Override
    protected void m_8024_() {
        // Seeds the AI_STATE memory with NONE when it is absent, so behaviours reading it always
        // find a value. The brain tick is wrapped in a profiler push and pop named
        // "corruptionBrain".
        if (!this.m_6274_().m_21874_(MemoryModuleTypeRegistry.AI_STATE.get())) {
            this.m_6274_().m_21879_(MemoryModuleTypeRegistry.AI_STATE.get(), BrainsState.BrainTree.NONE);
        }
        this.m_9236_().m_46473_().m_6180_("corruptionBrain");
        this.m_6274_().m_21865_((ServerLevel)this.m_9236_(), this);
        this.m_9236_().m_46473_().m_7238_();

        super.m_8024_();
    }

    @Override
    public Brain<AbstractCorruptionEntity> m_6274_() {
        // Unchecked cast. It holds because m_8075_ builds the brain from this class's own
        // provider.
        return (Brain<AbstractCorruptionEntity>) super.m_6274_();
    }

    @Override
    protected Brain.@NotNull Provider<AbstractCorruptionEntity> m_5490_() {
        // Lists the memory types this brain may hold and the two sensors that fill them, including
        // the nearby-entities memory that StartAttacking reads.
        return Brain.m_21923_(
                ImmutableList.of(
                        MemoryModuleTypeRegistry.AI_STATE.get(),
                        MemoryModuleType.f_26370_,
                        MemoryModuleType.f_26371_,
                        MemoryModuleType.f_26372_,
                        MemoryModuleType.f_148205_,
                        MemoryModuleType.f_26377_,
                        MemoryModuleType.f_26326_
                ),
                ImmutableList.of(
                        SensorType.f_26811_,
                        SensorType.f_26812_
                )
        );
    }

    @Override
    protected Brain<AbstractCorruptionEntity> m_8075_(Dynamic<?> dynamic) {
        // Builds the brain from the saved dynamic data and then installs the activities through
        // setupBrain, which subclasses can override.
        Brain<AbstractCorruptionEntity> brain = this.m_5490_().m_22073_(dynamic);
        this.setupBrain(brain);
        return brain;
    }

    protected void setupBrain(Brain<AbstractCorruptionEntity> brain) {
        // At priority 0, this activity looks at and moves toward the target and drops invalid
        // targets. StartAttacking takes the first nearby entity that is alive, has a mob type
        // different from this entity's, and is not whitelisted.
        brain.m_21891_(
                Activity.f_37978_,
                0,
                ImmutableList.of(
                        new LookAtTargetSink(45, 90),
                        new MoveToTargetSink(),
                        StopAttackingIfTargetInvalid.m_257822_(),
                        StartAttacking.m_257710_(
                                owner -> owner.m_6274_().m_21952_(MemoryModuleType.f_148205_).flatMap(l -> l.m_186116_(target -> target.m_6084_() && target.m_6336_() != owner.m_6336_() && !ConfigHelper.isModidInTargetWhitelist(target)))
                        )
                )
        );
        // The second activity, at priority 10, holds only a SmartMoveBrain created with
        // enable(false).
        brain.m_21891_(
                Activity.f_37979_,
                10,
                ImmutableList.of(
                        new SmartMoveBrain().enable(false)
                )
        );
        // Sets the first activity as a core activity that always runs, makes the second the
        // default, and switches to that default immediately.
        brain.m_21930_(ImmutableSet.of(Activity.f_37978_));
        brain.m_21944_(Activity.f_37979_);
        brain.m_21962_();
    }

}
