/*
 * Holds a pool of evolution targets for bearer entities and decides whether a bearer turns into
 * one of them. tryEvolution filters the pool by the bearer's devour value and each entry's
 * condition. It then picks one eligible entry at random and rolls a chance that grows with the
 * value. executeEvolution strikes lightning at the bearer and converts it. The new mob gets part
 * of the bearer's maximum health as a bonus, and the entry's evolution bonus goes into the shared
 * synced data.
 */
package com.sytadex.overworld.manager;

import com.sytadex.overworld.data.SyncDataHelper;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.population.refactored.BearerEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class BearerManager {
    private static BearerManager instance;
    public static BearerManager getInstance() {
        if (instance == null) instance = new BearerManager();
        return instance;
    }

    private final List<EvolutionInfo> EVOLUTION_POOL = new ArrayList<>();

    public void registryEvolution() {
        // Clearing lets this be called again without duplicating entries.
        EVOLUTION_POOL.clear();
        registry(new EvolutionInfo.Builder(EntityTypeRegistry.LONG_ARM_BEAST.get())
                .requiredValue(2.5f).baseChance(0.4f).evolutionaryBonus(10f)
                .condition(bearer -> !bearer.m_9236_().m_46461_())
                .onSuccess(newEntity -> {})
                .build()
        );
        registry(new EvolutionInfo.Builder(EntityTypeRegistry.SHOCKER.get())
                .requiredValue(2.0f)
                .baseChance(0.2f)
                .evolutionaryBonus(5f)
                .build());
    }

    private void registry(EvolutionInfo info) {
        EVOLUTION_POOL.add(info);
    }

    public void tryEvolution(BearerEntity bearer) {
        // Runs only for a bearer in a server level; anywhere else the call does nothing.
        if (!(bearer.m_9236_() instanceof ServerLevel level)) return;

        float currentVal = bearer.getDevourValue();
        List<EvolutionInfo> available = EVOLUTION_POOL.stream()
                .filter(info -> currentVal >= info.requiredValue)
                .filter(info -> info.condition.test(bearer))
                .toList();

        if (available.isEmpty()) return;
        // Every eligible entry has the same odds of being picked, whatever its base chance.
        EvolutionInfo chosen = available.get(bearer.m_217043_().m_188503_(available.size()));
        // The chance scales with value over requirement: a shocker at devour value 4.0 gets 0.2 ×
        // 2 = 0.4, and a long-arm beast at 7.5 gets 0.4 × 3 = 1.2, capped to 1.
        float dynamicChance = chosen.baseChance * (currentVal / chosen.requiredValue);
        float finalChance = Math.min(1.0f, dynamicChance);
        if (bearer.m_217043_().m_188501_() <= finalChance) {executeEvolution(bearer, level, chosen);}
    }

    private void executeEvolution(BearerEntity bearer, ServerLevel level, EvolutionInfo info) {
        // Read before the conversion replaces the bearer; a bearer with maximum health 20 hands on
        // 7.
        float extraHealth = bearer.m_21233_() * 0.35f;

        LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
        if (lightning != null) {
            lightning.m_20219_(bearer.m_20182_());
            lightning.m_20874_(true);
            level.m_7967_(lightning);
        }

        // The cast assumes every pool entry names a Mob type.
        Mob newEntity = (Mob) bearer.m_21406_((EntityType<? extends Mob>) info.targetType, true);
        // When the conversion yields nothing, no health bonus, callback or evolution gain follows,
        // though the lightning has already been spawned.
        if (newEntity != null) {
            AttributeInstance healthAttr = newEntity.m_21051_(Attributes.f_22276_);
            if (healthAttr != null) {
                // A fresh random id per evolution means this modifier is added alongside, not in
                // place of, any earlier one.
                healthAttr.m_22125_(new AttributeModifier(
                        UUID.randomUUID(), "Evolution Health Bonus",
                        extraHealth, AttributeModifier.Operation.ADDITION));
                // Current health is raised by the same amount, so the new mob starts with the
                // bonus filled.
                newEntity.m_21153_(newEntity.m_21223_() + extraHealth);
            }
            info.onSuccess.accept(newEntity);
            // Adds the entry's bonus to the shared evolution value and sets the index to -1 before
            // marking and syncing for this level.
            SyncDataHelper.Instance
                    .addEvolutionary(info.evolutionaryBonus)
                    .setIndex(-1).markAndSync(level);
        }
    }

    /**
     * 进化信息载体：BearerManager 的核心数据结构
     */
    public static class EvolutionInfo {
        public final EntityType<?> targetType;
        public final float requiredValue;       // 必须达到的进化值
        public final float baseChance;          // 触发概率基础值 (0-1)
        public final float evolutionaryBonus;   // 进化后获得的额外进化值
        public final Predicate<BearerEntity> condition; // 额外执行条件
        public final Consumer<Mob> onSuccess;   // 进化成功后的特殊逻辑

        public EvolutionInfo(EntityType<?> targetType, float requiredValue, float baseChance, float evolutionaryBonus,
                             Predicate<BearerEntity> condition, Consumer<Mob> onSuccess) {
            this.targetType = targetType;
            this.requiredValue = requiredValue;
            this.baseChance = baseChance;
            this.evolutionaryBonus = evolutionaryBonus;
            this.condition = condition;
            this.onSuccess = onSuccess;
        }

        public static class Builder {
            private final EntityType<?> targetType;
            /**
             * Defaults are requirement 1, chance 0.5 and no bonus. Calls to condition AND
             * together, while onSuccess replaces the previous callback.
             */
            private float requiredValue = 1.0f;
            private float baseChance = 0.5f;
            private float evolutionaryBonus = 0.0f;
            private Predicate<BearerEntity> cond = b -> true;
            private Consumer<Mob> successCallback = m -> {};

            public Builder(EntityType<?> type) { this.targetType = type; }
            public Builder requiredValue(float v) { this.requiredValue = v; return this; }
            public Builder baseChance(float v) { this.baseChance = v; return this; }
            public Builder evolutionaryBonus(float v) { this.evolutionaryBonus = v; return this; }
            public Builder condition(Predicate<BearerEntity> v) { this.cond = this.cond.and(v); return this; }
            public Builder onSuccess(Consumer<Mob> v) { this.successCallback = v; return this; }

            public EvolutionInfo build() {
                return new EvolutionInfo(targetType, requiredValue, baseChance, evolutionaryBonus, cond, successCallback);
            }
        }
    }
}
