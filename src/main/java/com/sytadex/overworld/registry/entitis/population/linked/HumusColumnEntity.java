/*
 * Keeps a LINKED column in place and, on each m_8119_ call while m_5776_() is false, runs two
 * countdowns plus a glow countdown. Every 100-count cycle it gathers living entities near itself,
 * strips or buffs one effect on the highest-ranked corruption ally, and hits one random other
 * entity with a weighted debuff drawn from static tables built once for all columns. Every
 * 160-count cycle, the first after 80, it purifies allies within 14.0 and, if anything was
 * cleared, shows effects and grants allies a short effect. Each success draws red lightning to the
 * target and restarts a synced glow timer.
 */
package com.sytadex.overworld.registry.entitis.population.linked;

import com.sytadex.client.rend.LightningEffectRenderer;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillFx;
import com.sytadex.overworld.registry.entitis.population.skill.CorruptionSkillUtil;
import com.sytadex.utils.ModUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class HumusColumnEntity extends BaseLinkedEntity {
    protected static final RawAnimation ANIM_IDLE = RawAnimation.begin().thenLoop("idle");

    public static final int GLOW_DURATION_TICKS = 30;
    /**
     * A synced counter that is set to GLOW_DURATION_TICKS after any successful buff, debuff or
     * purify, and lowered by one per m_8119_ call until it reaches 0.
     */
    private static final EntityDataAccessor<Integer> GLOW_TIMER =
            SynchedEntityData.m_135353_(HumusColumnEntity.class, EntityDataSerializers.f_135028_);

    // Buff system fields
    private static final int BUFF_COOLDOWN_TICKS = 100; // 5 seconds
    /**
     * Search reach of the buff cycle, passed to m_82400_ on the entity's m_20191_() box;
     * purification uses the separate PURIFY_RADIUS of 14.0.
     */
    private static final double BUFF_RANGE = 10.0;
    /**
     * These lists are static and filled once in the initializer below, so every column shares
     * them; positive entries are picked uniformly, negative ones by weight.
     */
    private static final List<BuffEntry> POSITIVE_BUFFS = new ArrayList<>();
    private static final List<BuffEntry> NEGATIVE_BUFFS = new ArrayList<>();
    /**
     * Starts at 0, so the first m_8119_ call with m_5776_() false already runs a buff cycle.
     */
    private int buffCooldown = 0;

    // Initialize buff lists
    static {
        // Positive buffs (common effects)
        POSITIVE_BUFFS.add(new BuffEntry(MobEffects.f_19596_, 200, 1)); // Speed
        POSITIVE_BUFFS.add(new BuffEntry(MobEffects.f_19600_, 200, 1)); // Strength
        POSITIVE_BUFFS.add(new BuffEntry(MobEffects.f_19605_, 200, 1)); // Regeneration
        POSITIVE_BUFFS.add(new BuffEntry(MobEffects.f_19606_, 200, 1)); // Resistance
        POSITIVE_BUFFS.add(new BuffEntry(MobEffects.f_19607_, 200, 0)); // Fire Resistance
        POSITIVE_BUFFS.add(new BuffEntry(MobEffects.f_19617_, 200, 2)); // Absorption
        POSITIVE_BUFFS.add(new BuffEntry(RegisterEffect.SCLEROSIS.get(), 200, 2)); // Custom

        // Negative effects (weighted by rarity)
        NEGATIVE_BUFFS.add(new BuffEntry(MobEffects.f_19613_, 200, 1, 10)); // Weakness (common)
        // Negative weights sum to 67, so the first two entries each come up 10 times in 67 draws
        // on average and the LYSIS entry 1 time in 67.
        NEGATIVE_BUFFS.add(new BuffEntry(MobEffects.f_19597_, 200, 1, 10)); // Slowness (common)
        NEGATIVE_BUFFS.add(new BuffEntry(MobEffects.f_19614_, 200, 1, 8));  // Poison
        NEGATIVE_BUFFS.add(new BuffEntry(MobEffects.f_19615_, 200, 1, 5));  // Wither
        NEGATIVE_BUFFS.add(new BuffEntry(MobEffects.f_19610_, 200, 0, 5));  // Blindness
        NEGATIVE_BUFFS.add(new BuffEntry(MobEffects.f_19612_, 200, 1, 5));  // Hunger
        NEGATIVE_BUFFS.add(new BuffEntry(MobEffects.f_19590_, 200, 1, 5));  // Unluck
        NEGATIVE_BUFFS.add(new BuffEntry(RegisterEffect.CORRUPTION.get(), 200, 1, 8)); // Custom
        NEGATIVE_BUFFS.add(new BuffEntry(RegisterEffect.LYSIS.get(), 200, 0, 1)); // Rare
        NEGATIVE_BUFFS.add(new BuffEntry(RegisterEffect.FEAR.get(), 200, 1, 5));
        NEGATIVE_BUFFS.add(new BuffEntry(RegisterEffect.BLEEDING.get(), 200, 1, 5));
    }

    public HumusColumnEntity(EntityType<? extends PathfinderMob> entityType, Level level, Consumer<HumusColumnEntity> attrSetter) {
        super(entityType, level);

        this.hasWalkAnim = false;
        this.setRunSpeed(0.0f);
        this.fakeDeathEnabled=false;
        defaultControllersEnabled=false;
        // A linked level of 1 makes the inherited tracker update send 15.0.
        setLinkedLevel(1);
        this.setStopAiAtDist(false);
        // Arms the inherited death field with radius 4.0 (so its burst spans 2.8), lifetime 200
        // and damage 3.5.
        enableDeathField(4.0f, 200, 3.5f);
        // Runs last so the supplied consumer can override any value set above.
        attrSetter.accept(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "predicate", 10, this::predicate));
    }

    private <E extends HumusColumnEntity> PlayState predicate(AnimationState<E> event) {
        event.getController().setAnimation(ANIM_IDLE);
        return PlayState.CONTINUE;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.15)
                .m_22268_(Attributes.f_22277_, 1.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22278_, 1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Both cycles and the glow countdown below are skipped entirely when m_5776_() is true.
        if (this.m_9236_().m_5776_()) return;

        // 5-second buff system
        if (buffCooldown <= 0) {
            // The buff runs when the counter is already 0 and then resets to 100, so after the
            // first call the next cycle comes 101 calls later: 100 decrements plus the call that
            // fires.
            applySingleTargetBuffs();
            buffCooldown = BUFF_COOLDOWN_TICKS;
        } else {
            buffCooldown--;
        }
// Purify pulse on cooldown
        if (purifyCooldown > 0) purifyCooldown--;
        else {
            // With the initial value 80, the first pulse fires on the 81st call; the cooldown
            // resets to 160 even when the pulse clears nothing and returns early.
            performPurifyPulse();
            purifyCooldown = PURIFY_COOLDOWN;
        }
        if (getGlowTimer() > 0) setGlowTimer(getGlowTimer() - 1);
    }
    private static final int   PURIFY_COOLDOWN    = 160; // 8 sec
    private static final double PURIFY_RADIUS     = 14.0;
    private static final int   BUFF_AMPLIFIER_BONUS = 1;
    private int purifyCooldown = 80; // first pulse after ~4s
    private void performPurifyPulse() {
        // 1) Purify nearby allies
        int cleared = CorruptionSkillUtil.purifyAllies(this, PURIFY_RADIUS);
        // Returns before any visuals, sound, extra effect or glow, so a pulse that clears nothing
        // shows and plays nothing.
        if (cleared <= 0) return;

        // 2) Visual “pillar” of purity + light burst
        CorruptionSkillFx.pillar(this.m_9236_(), this.m_20182_(), 3.0, CorruptionSkillUtil.CORRUPTION_RED, 18);
        CorruptionSkillFx.shockwaveRing(this.m_9236_(), this.m_20182_(), 3.5, CorruptionSkillUtil.CORRUPTION_RED, 24);
        CorruptionSkillUtil.playSoundPitched(this, SoundEvents.f_11739_, 1.0f, 1.2f, 0.10f);
// Short regeneration for nearby allies
        CorruptionSkillUtil.buffAllies(this, PURIFY_RADIUS, MobEffects.f_19605_, 120, 0);

        setGlowTimer(GLOW_DURATION_TICKS);
    }
    private void applySingleTargetBuffs() {
        // 1. Get all living entities in range
        AABB area = this.m_20191_().m_82400_(BUFF_RANGE);
        // Collects every LivingEntity matching m_6084_ in the area, corruption entities and others
        // alike; the split below decides who is helped and who is harmed.
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, area, LivingEntity::m_6084_);

        // 2. Separate entities into allies and enemies
        List<AbstractCorruptionEntity> allies = new ArrayList<>();
        List<LivingEntity> enemies = new ArrayList<>();

        for (LivingEntity entity : entities) {
            // Any AbstractCorruptionEntity counts as an ally, and every other living entity,
            // players included, counts as an enemy.
            if (entity instanceof AbstractCorruptionEntity) {
                allies.add((AbstractCorruptionEntity) entity);
            } else {
                enemies.add(entity);
            }
        }

        // 3. Sort allies by priority
        allies.sort((e1, e2) -> {
            // Priority order: HOST > REFACTORED > DEGENERATE > LINKED > others
            int p1 = getPriority(e1.getKind());
            int p2 = getPriority(e2.getKind());

            // Sorts by descending priority, then by descending kill count: a HOST with 0 kills
            // outranks a LINKED with 10, and of two HOSTs with 3 and 5 kills the 5-kill one comes
            // first.
            if (p1 != p2) return Integer.compare(p2, p1); // Higher priority first

            // Same type: higher kill count first
            return Integer.compare(e2.getKillCount(), e1.getKillCount());
        });

        // 4. Apply buff to highest priority ally
        if (!allies.isEmpty()) {
            // Only the first ally after sorting is treated in each cycle.
            AbstractCorruptionEntity priorityAlly = allies.get(0);
            applyBuffToSingleAlly(priorityAlly);
        }

        // 5. Apply debuff to random enemy
        if (!enemies.isEmpty()) {
            LivingEntity target = enemies.get(this.f_19796_.m_188503_(enemies.size()));
            // This return ends the method, and because it is the last step only the debuff is
            // skipped; no other enemy is tried in the player's place for that cycle.
            if (target instanceof Player player && player.m_7500_()) return; // <-- skip creative players
            applyDebuffToSingleEnemy(target);
        }
    }

    private int getPriority(CorruptionEntityType type) {
        return switch (type) {
            case HOST -> 4;
            case REFACTORED -> 3;
            case DEGENERATE -> 2;
            case LINKED -> 1;
            default -> 0;
        };
    }

    private void applyBuffToSingleAlly(AbstractCorruptionEntity ally) {
        // Priority 1: Remove negative effects
        boolean changed = false;
        // Stripping comes first: the first active effect that appears in NEGATIVE_BUFFS is passed
        // to m_21195_ and the loop stops, so at most one effect is handled per cycle and no
        // positive effect is added in that cycle.
        for (MobEffectInstance effect : ally.m_21220_()) {
            if (isNegativeEffect(effect.m_19544_())) {
                ally.m_21195_(effect.m_19544_());
                changed = true;
                break; // Only remove one
            }
        }

        // Priority 2: Add random positive effect
        if (!changed && !POSITIVE_BUFFS.isEmpty()) {
            // Reached only when no listed negative effect was found; each of the seven entries is
            // equally likely, and its duration and amplifier go to ModUtils.addOrStackEffect.
            BuffEntry buff = POSITIVE_BUFFS.get(f_19796_.m_188503_(POSITIVE_BUFFS.size()));
            ModUtils.addOrStackEffect(ally, buff.effect, buff.duration, buff.amplifier);
            changed = true;
        }

        // Lightning and glow follow only a change; because the positive list is never empty here,
        // an ally always gets one or the other.
        if (changed) {
            sendLightningTo(ally);
            setGlowTimer(GLOW_DURATION_TICKS);
        }
    }

    private void applyDebuffToSingleEnemy(LivingEntity enemy) {
        // Priority 1: Add random negative effect
        boolean changed = false;
        BuffEntry debuff = selectRandomDebuff();

        // The removal branch below runs only when selectRandomDebuff returns null.
        if (debuff != null) {
            ModUtils.addOrStackEffect(enemy, debuff.effect, debuff.duration, debuff.amplifier);
            changed = true;
        } else {
            // Priority 2: Remove positive effect if no debuff was applied
            for (MobEffectInstance effect : enemy.m_21220_()) {
                // Mirrors the ally step: only the first active effect found in POSITIVE_BUFFS is
                // passed to m_21195_.
                if (isPositiveEffect(effect.m_19544_())) {
                    enemy.m_21195_(effect.m_19544_());
                    changed = true;
                    break;
                }
            }
        }

        if (changed) {
            sendLightningTo(enemy);
            setGlowTimer(GLOW_DURATION_TICKS);
        }
    }

    @Nullable
    private BuffEntry selectRandomDebuff() {
        if (NEGATIVE_BUFFS.isEmpty()) return null;

        int totalWeight = NEGATIVE_BUFFS.stream().mapToInt(e -> e.weight).sum();
        int random = f_19796_.m_188503_(totalWeight);

        int cumulative = 0;
        for (BuffEntry entry : NEGATIVE_BUFFS) {
            cumulative += entry.weight;
            // Cumulative bounds run 10, 20, 28, 33, 38, 43, 48, 56, 57, 62, 67; a draw of 20 fails
            // against 10 and 20 and picks the third entry, while 56 is the only draw that picks
            // the LYSIS entry.
            if (random < cumulative) return entry;
        }

        return null;
    }

    private boolean isPositiveEffect(MobEffect effect) {
        // Matches by reference against the table, so an effect counts as positive only if it is
        // one of the seven listed entries.
        return POSITIVE_BUFFS.stream().anyMatch(e -> e.effect == effect);
    }

    private boolean isNegativeEffect(MobEffect effect) {
        return NEGATIVE_BUFFS.stream().anyMatch(e -> e.effect == effect);
    }

    private void sendLightningTo(LivingEntity target) {
        if (this.m_9236_().m_5776_()) return;

        // The bolt starts 2.2 above this entity's position and ends at the target's position
        // raised by half of m_20192_().
        Vec3 start = new Vec3(this.m_20185_(), this.m_20186_() + 2.2, this.m_20189_());
        Vec3 end = target.m_20182_().m_82520_(0, target.m_20192_() / 2, 0);

        LightningEffectRenderer.spawnRedLightning(start, end, 12);
    }

    public int getGlowTimer() {
        return this.f_19804_.m_135370_(GLOW_TIMER);
    }

    public void setGlowTimer(int value) {
        this.f_19804_.m_135381_(GLOW_TIMER, value);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers GLOW_TIMER with 0 after super, so getGlowTimer and setGlowTimer have an entry
        // to read and write.
        this.f_19804_.m_135372_(GLOW_TIMER, 0);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Ignore movement input so the column stays in place.
        super.m_7023_(Vec3.f_82478_);
    }

    @Override
    public void m_7334_(Entity target) {
        // No-op: the entity is not pushed by other entities.
    }

    // Buff entry structure
    private static class BuffEntry {
        final MobEffect effect;
        final int duration;
        final int amplifier;
        final int weight;

        /**
         * Gives weight 0; only positive entries use this constructor, and weight is read only in
         * selectRandomDebuff, so this zero never enters a draw.
         */
        BuffEntry(MobEffect effect, int duration, int amplifier) {
            this(effect, duration, amplifier, 0);
        }

        BuffEntry(MobEffect effect, int duration, int amplifier, int weight) {
            this.effect = effect;
            this.duration = duration;
            this.amplifier = amplifier;
            this.weight = weight;
        }
    }
}
