/*
 * Keeps a table from a victim entity type to the infected type it should become. Each entry holds
 * a chance, an evolution value, an entity condition and a callback for the converted mob.
 * loadFromConfig rebuilds the table from the assimilation config, composing each rule's condition
 * names and success actions into predicates and consumers. When the config lists no rules it loads
 * built-in defaults instead. tryAssimilate looks up a victim's type, checks the condition and the
 * chance, and hands the entry to the caller, which performs the conversion. One shared instance is
 * created on first request.
 */
package com.sytadex.overworld.manager;

import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.AssimilationConfig;
import com.sytadex.overworld.registry.EntityTypeRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.overworld.registry.entitis.population.host.InfectionPlayerEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class AssimilationMapManager {
    private static AssimilationMapManager instance;
    public static AssimilationMapManager getInstance(){
        if (instance == null) instance = new AssimilationMapManager();
        return instance;
    }

    private final Map<EntityType<?>, AssimilationInfo> ASSIMILATION_MAP = new HashMap<>();

    public void loadFromConfig() {
        // Clearing first makes a reload replace the whole table instead of merging into the
        // previous one.
        ASSIMILATION_MAP.clear();
        AssimilationConfig config = ConfigHelper.AssimilationHolder.getConfig();
        // Defaults apply only when the list is empty; if every listed rule is rejected below, the
        // table stays empty.
        if (config.conversions.isEmpty()) { loadDefaults();return; }
        for (AssimilationConfig.ConversionRule rule : config.conversions) {
            ResourceLocation fromId = new ResourceLocation(rule.from), toId = new ResourceLocation(rule.to);
            EntityType<?> fromType = ForgeRegistries.ENTITY_TYPES.getValue(fromId);
            EntityType<?> toType = ForgeRegistries.ENTITY_TYPES.getValue(toId);

            // Only rules whose both ids are registered are kept (an unknown id answers the
            // registry's default). A later rule with the same from type replaces the earlier one.
            if (ForgeRegistries.ENTITY_TYPES.containsKey(fromId) && ForgeRegistries.ENTITY_TYPES.containsKey(toId)) {
                // 构建 predicate
                Predicate<LivingEntity> predicate = buildPredicate(rule);
                // 构建 callback
                Consumer<Mob> callback = buildCallback(rule);
                AssimilationInfo info = new AssimilationInfo(
                        toType,
                        rule.evolutionary,
                        rule.success,
                        predicate,
                        callback
                );

                ASSIMILATION_MAP.put(fromType, info);
            }
        }
    }

    private Predicate<LivingEntity> buildPredicate(AssimilationConfig.ConversionRule rule) {
        // Starts from an always-true predicate and ANDs one test per condition. A rule with no
        // conditions accepts every entity, and unrecognised condition types are skipped.
        Predicate<LivingEntity> pred = entity -> true;

        for (AssimilationConfig.ConversionRule.Condition cond : rule.conditions) {
            switch (cond.type) {
                case "NOT_BABY":
                    // Anything that is not a Mob fails this test.
                    pred = pred.and(e -> e instanceof Mob mob && !mob.m_6162_());
                    break;
                case "HAS_PERSISTENT_TAG":
                    // Checks only that the key exists in the entity's persistent data, whatever
                    // its value.
                    pred = pred.and(e -> e.getPersistentData().m_128441_(cond.key));
                    break;
                case "LACK_PERSISTENT_TAG":
                    pred = pred.and(e -> !e.getPersistentData().m_128441_(cond.key));
                    break;
                case "ENTITY_NBT_EQUALS":
                    pred = pred.and(e -> {
                        // Each test serialises the whole entity into a fresh tag, then compares
                        // the text form of the entry under cond.key with cond.value.
                        CompoundTag tag = new CompoundTag();
                        e.m_20240_(tag);
                        return tag.m_128441_(cond.key) && tag.m_128423_(cond.key).m_7916_().equals(cond.value);
                    });
                    break;
            }
        }
        return pred;
    }

    private Consumer<Mob> buildCallback(AssimilationConfig.ConversionRule rule) {
        // Starts as a no-op and appends each configured action with andThen, so the name is
        // applied before the persistence call when both are set.
        Consumer<Mob> callback = mob -> {
            // 默认空
        };

        if (!rule.onSuccess.setCustomName.isEmpty()) {
            callback = callback.andThen(mob ->
                    mob.m_6593_(Component.Serializer.m_130701_(rule.onSuccess.setCustomName))
            );
        }
        if (rule.onSuccess.setPersistence) {
            callback = callback.andThen(Mob::m_21530_);
        }

        return callback;
    }


    public static class AssimilationInfo {
        public final EntityType<?> entityType;
        public final float evolutionary; // 进化值
        public final float success;      // 成功率
        public final Predicate<LivingEntity> predicate; // 特定实体要求
        public final Consumer<Mob> customCallback;      // 自定义回调（如改名）

        public AssimilationInfo(EntityType<?> entityType, float evolutionary, float success, Predicate<LivingEntity> predicate, Consumer<Mob> customCallback) {
            this.entityType = entityType;
            this.evolutionary = evolutionary;
            this.success = success;
            this.predicate = predicate;
            this.customCallback = customCallback;
        }
        /**
         * Copies every other field, so the condition and callback are shared with the original
         * entry.
         */
        public AssimilationInfo withType(EntityType<?> newType) {
            return new AssimilationInfo(newType,this.evolutionary,this.success,this.predicate,this.customCallback);
        }
        public static class Builder {
            private final EntityType<?> type;
            private float evo = 1.0f;
            private float success = -1.0f;
            /**
             * Builder defaults match DEFAULT_EVO and DEFAULT_SUCCESS. Calls to condition AND
             * together, while onSuccess replaces any earlier callback.
             */
            private Predicate<LivingEntity> cond = b -> true;
            private Consumer<Mob> successCallback = m -> {};

            public Builder(EntityType<?> type) { this.type = type; }
            public Builder evolutionary(float v) { this.evo = v; return this; }
            public Builder success(float v) { this.success = v; return this; }
            public Builder condition(Predicate<LivingEntity> v) { this.cond = this.cond.and(v); return this; }
            public Builder isNotBaby() { return condition(living -> living instanceof Mob mob && !mob.m_6162_()); }
            public Builder onSuccess(Consumer<Mob> callback) { this.successCallback = callback; return this; }
            public AssimilationInfo build() {
                return new AssimilationInfo(type, evo, success, cond, successCallback);
            }
        }
    }

    private static final float DEFAULT_EVO = 1.0f;
    /**
     * tryAssimilate reads a success of -1 as a marker: the conversion goes ahead without a random
     * roll.
     */
    private static final float DEFAULT_SUCCESS = -1.0f;

    private void loadDefaults() {
        quickRegistry(EntityType.f_20549_, EntityTypeRegistry.INFECTION_BAT.get(),DEFAULT_EVO,DEFAULT_SUCCESS);
        quickRegistry(EntityType.f_20510_, EntityTypeRegistry.INFECTION_PIG.get(),DEFAULT_EVO,DEFAULT_SUCCESS);
        quickRegistry(EntityType.f_20520_, EntityTypeRegistry.INFECTION_SHEEP.get(),DEFAULT_EVO,DEFAULT_SUCCESS);
        quickRegistry(EntityType.f_20557_, EntityTypeRegistry.INFECTION_COW.get(),DEFAULT_EVO,DEFAULT_SUCCESS);
        quickRegistry(EntityType.f_20499_, EntityTypeRegistry.INFECTION_WOLF.get(),DEFAULT_EVO,DEFAULT_SUCCESS);
        quickRegistry(EntityType.f_20555_, EntityTypeRegistry.INFECTION_CHICKEN.get(),DEFAULT_EVO,DEFAULT_SUCCESS);
        quickRegistry(EntityType.f_20524_, EntityTypeRegistry.INFECTION_SKELETON.get(),DEFAULT_EVO,DEFAULT_SUCCESS);
        quickRegistry(EntityType.f_20501_, EntityTypeRegistry.INFECTION_ZOMBIE.get(),DEFAULT_EVO,DEFAULT_SUCCESS);

        // The villager entry is the only default with a condition and a callback. It rejects
        // babies and gives the converted mob a fixed name before the persistence call.
        AssimilationInfo villagerInfo = new AssimilationInfo.Builder(EntityTypeRegistry.INFECTION_VILLAGER.get())
                .evolutionary(DEFAULT_EVO).success(DEFAULT_SUCCESS).isNotBaby()
                .onSuccess(mob -> {
                    mob.m_6593_(Component.m_237113_("Infected Elite"));
                    mob.m_21530_();
                }).build();
        registry(EntityType.f_20492_, villagerInfo);
    }

    //枚举时使用float修改进化值
    private void quickRegistry(EntityType<?> target, EntityType<?> result, float evolutionary, float success) {
        registry(target, new AssimilationInfo(result, evolutionary, success, m -> true, mob -> {}));
    }

    public void tryAssimilate(LivingEntity victim, ServerLevel level, Consumer<AssimilationInfo> onAction) {
        AssimilationInfo info = ASSIMILATION_MAP.get(victim.m_6095_());
        // Instances of AbstractCorruptionEntity are never converted, even if their type has an
        // entry.
        if (info == null || victim instanceof AbstractCorruptionEntity) return;
        // A success of 0.8 passes when the level's random float is at most 0.8, about four times
        // in five; -1 skips the roll.
        if (info.predicate.test(victim) && (info.success == -1.0f || level.f_46441_.m_188501_() <= info.success)) {
            onAction.accept(info);
        }
    }

    private void quickRegistry(EntityType<?> target, EntityType<?> result) {
        // Unlike the four-argument overload, this one fixes success at 0.8, so entries registered
        // through it need the roll.
        registry(target, new AssimilationInfo(result, DEFAULT_EVO, 0.8f, m -> true, mob -> {}));
    }

    private void registry(EntityType<?> target, AssimilationInfo info) {
        // Overwrites any entry already held for the target type.
        ASSIMILATION_MAP.put(target, info);
    }

    public void tryAssimilatePlayer(Player player, ServerLevel level) {
        // Builds a new infection player entity in the same level; nothing is spawned when creation
        // returns null.
        InfectionPlayerEntity converted = EntityTypeRegistry.INFECTION_PLAYER.get().m_20615_(level);

        if (converted != null) {
            converted.m_6593_(player.m_7755_());
            converted.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            // Finalises the spawn with the CONVERSION reason before the entity is added to the
            // level.
            converted.m_6518_(level, level.m_6436_(converted.m_20183_()), MobSpawnType.CONVERSION, null, null);
            level.m_7967_(converted);
        }
    }

    @Nullable
    public AssimilationInfo get(EntityType<?> victimType) {
        // Returns null for types without an entry; unlike tryAssimilate, it does no condition or
        // chance check.
        return ASSIMILATION_MAP.get(victimType);
    }
}
