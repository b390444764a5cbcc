/*
 * Forge-bus handlers for the corruption gameplay rules on both sides, each one gating its own
 * server-only work. They register the mod's commands and run BiomeTickHandler every 20 ticks for
 * entities standing in CORRUPTION_WASTELAND. They cut healing under MIASMA and raise the stats of
 * newly spawned corruption entities by the node intensity at their position. The deterrence
 * capability is attached to every LivingEntity, reset on death respawn, copied across other player
 * clones and raised for the killer of a corruption entity. SyncDataHelper is marked on save,
 * loaded on load and synced to each player at login.
 */
package com.sytadex.event;

import com.sytadex.api.IDeterrence;
import com.sytadex.command.NodeCommands;
import com.sytadex.command.RrsCommands;
import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.NodeConfig;
import com.sytadex.datagen.gen.CorruptionBiomeData;
import com.sytadex.event.handler.BiomeTickHandler;
import com.sytadex.overworld.data.SyncDataHelper;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.manager.DeterrenceManager;
import com.sytadex.overworld.registry.CapabilityRegistry;
import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.capability.base.CapabilityProvider;
import com.sytadex.overworld.registry.capability.impl.Deterrence;
import com.sytadex.overworld.registry.effect.SclerosisEffect;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.sytadex.utils.ModUtils;
import com.sytadex.utils.entity.CorruptionTypeUtil;
import com.sytadex.utils.entity.EntitySetUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens on the Forge bus on both sides, so each handler that needs the server checks the level
 * itself.
 */
@Mod.EventBusSubscriber(modid = "corruption", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeEventHandler {

    /**
     * Key for the deterrence provider added in attachToLiving. Forge rejects a second capability
     * with the same key on one object, so this key must not clash with other attachments.
     */
    private static final ResourceLocation DETERRENCE_KEY = new ResourceLocation("corruption", "deterrence");

    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        event.getDispatcher().register(RrsCommands.registerCorruption());
        event.getDispatcher().register(NodeCommands.register());
    }

    /**
     * 生物群系tick事件
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Every LivingEntity ticks through here, so the cheap checks come first. f_19797_ is per
        // entity, so entities whose values differ modulo 20 run the biome work on different ticks
        // instead of all on the same one.
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();

        // 快速检查：如果是客户端或不是每20 tick 的那一次，直接返回
        if (level.f_46443_ || entity.f_19797_ % 20 != 0) {
            return;
        }

        BlockPos pos = entity.m_20183_();

        // 生物群系检查
        Holder<Biome> biome = level.m_204166_(pos);
        if (!biome.m_203565_(CorruptionBiomeData.CORRUPTION_WASTELAND)) {
            return;
        }

        // 仅在服务端世界执行生物群系 tick
        if (level instanceof ServerLevel serverLevel) {
            // The ServerLevel pattern supplies the type BiomeTickHandler.tick takes. pos is passed
            // along so the handler works on the same block the biome was checked at.
            BiomeTickHandler.tick(serverLevel, entity, pos);
        }
    }


    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();

        // 排除 CorruptionEntity
        if (entity instanceof AbstractCorruptionEntity) {
            return;
        }

        // 检查是否有瘴气效果
        if (entity.m_21023_(RegisterEffect.MIASMA.get())) {
            // Healing is scaled to 60 percent, so a 5-point heal becomes 3.
            // AbstractCorruptionEntity instances returned above, so they heal fully even under
            // MIASMA.
            float originalAmount = event.getAmount();
            float reducedAmount = originalAmount * 0.6F;
            event.setAmount(reducedAmount);
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // 1. 必须是服务端执行
        if (event.getLevel().m_5776_()) return;
        // 2. 必须是我们的腐化实体
        if (!(event.getEntity() instanceof AbstractCorruptionEntity entity)) return;
        // 从存档读回的实体已带着加成（属性随实体保存），不再叠加
        if (event.loadedFromDisk()) return;

        ServerLevel level = (ServerLevel) event.getLevel();
        BlockPos pos = entity.m_20183_();

        // 3. 查询该位置的节点综合强度
        float intensity = CorruptionNodeManager.get(level).getCombinedIntensityAt(pos);

        // 如果该位置不属于任何节点（强度不大于 0），直接放行
        if (intensity <= 0.0f) return;

        NodeConfig config = ConfigHelper.NodeHolder.getConfig();

        // 计算总加成
        float healthBonus = config.healthBonusPerIntensity * intensity;
        // Both bonuses scale linearly: with healthBonusPerIntensity 4 and intensity 2.5, maximum
        // health rises by 10. originalArmor is read from the f_22284_ attribute through m_22115_,
        // and armorBonusPerIntensity × intensity is added on top.
        double armorBonus = config.armorBonusPerIntensity * intensity;
        double originalArmor = entity.m_21051_(Attributes.f_22284_).m_22115_();
        double newArmor = originalArmor + armorBonus;

        // 应用效果
        float newMaxHealth = entity.m_21233_() + healthBonus;
        // newMaxHealth was computed from m_21233_ before this call, so the bonus is added once to
        // the value the entity joined with, and the check below compares against the raised value.
        EntitySetUnit.setMaxHealth(entity, newMaxHealth);
        EntitySetUnit.setArmor(entity,newArmor);
        // 确保刷出时血量不超过上限
        if (entity.m_21223_() > entity.m_21233_()) {
            entity.m_21153_(entity.m_21233_());
        }
        // 赋予短暂的生命恢复效果
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 10));
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only forwards the event; this class adds no logic of its own for LivingHurtEvent.
        SclerosisEffect.onLivingHurt(event);
    }

    @SubscribeEvent
    public static void onLevelSave(LevelEvent.Save event) {
        if(event.getLevel() instanceof Level realLevel && !realLevel.f_46443_){
            // SyncDataHelper.Instance is shared by every level, so the index is set to -1 in the
            // same chain right before mark is called for this level.
            SyncDataHelper.Instance.setIndex(-1).mark(realLevel);
        }
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if(event.getLevel() instanceof Level realLevel && !realLevel.f_46443_){
            // Save and load use the same f_46443_ test, so SyncDataHelper sees the same set of
            // levels, once for each dimension that passes it.
            SyncDataHelper.Instance.load(realLevel);
        }
    }

    /**
     * 为生物附加威慑值能力
     */
    @SubscribeEvent
    public static void attachToLiving(AttachCapabilitiesEvent<Entity> event) {
        // 实体收到的是 AttachCapabilitiesEvent<Entity>，这里只给生物附加
        if (!(event.getObject() instanceof LivingEntity)) return;
        // 1. 显式指定 T 为 IDeterrence，P 为 Deterrence
        Deterrence instance = new Deterrence();
        // A new Deterrence is created per entity so no value is shared between entities, and
        // initSync receives the entity before the provider is handed to the event.
        CapabilityProvider<IDeterrence, Deterrence> provider =
                new CapabilityProvider<>(CapabilityRegistry.DETERRENCE_CAP, instance);

        // 2. 传入实体以初始化同步
        provider.initSync(event.getObject());

        event.addCapability(DETERRENCE_KEY, provider);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // 玩家登录时发送当前演化值，不必等到下一次变化
        if (event.getEntity() instanceof ServerPlayer player) {
            SyncDataHelper.Instance.syncToPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // 只有在玩家真正死亡重生时才清空
        // event.isWasDeath() 返回 true 代表的是死亡重生，false 代表的是通过末地门传送
        if (event.isWasDeath()) {
            // Only a death clone resets the value to 0. Any other clone hands the original's value
            // on to the new player.
            event.getEntity().getCapability(CapabilityRegistry.DETERRENCE_CAP).ifPresent(cap -> {
                cap.setValue(0);
            });
        } else {
            // 原玩家的能力已失效，需先恢复才能读取
            event.getOriginal().reviveCaps();
            // If either the old or the new player lacks the capability, the copy is skipped and
            // the new player's value stays as it was.
            event.getOriginal().getCapability(CapabilityRegistry.DETERRENCE_CAP).ifPresent(old ->
                    event.getEntity().getCapability(CapabilityRegistry.DETERRENCE_CAP).ifPresent(cap -> cap.setValue(old.getValue())));
            // Invalidating again returns the discarded original to the state it had before
            // reviveCaps, once its value has been copied.
            event.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public static void onLivingEntityDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Deterrence is only added when m_271686_ yields a non-null entity. A corruption entity
        // that dies without one adds nothing and logs nothing.
        LivingEntity killer = dead.m_271686_();

        // 1. 判定：死者必须是我们继承了 AbstractCorruptionEntity 的实体
        if (dead instanceof AbstractCorruptionEntity corruptionEntity && killer != null) {

            // 获取该实体对应的威慑值权重
            int addAmount = CorruptionTypeUtil.getWeightByType(corruptionEntity.getKind());

            // 增加击杀者的威慑值
            DeterrenceManager.addDeterrence(killer, addAmount);

            // 调试信息
            int currentDeterrence = killer.getCapability(CapabilityRegistry.DETERRENCE_CAP)
                    .map(IDeterrence::getValue).orElse(0);

            // The value read back after addDeterrence falls back to 0 when the killer has no
            // capability, and it is used only for this log line.
            ModUtils.LOGGER.info("生物威慑值 + {}, 当前威慑值: {}", addAmount, currentDeterrence);
        }
    }
}
