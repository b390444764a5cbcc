/*
 * Filters natural mob spawns through configured spawn rules and corruption node phases, then
 * adjusts the mobs that pass. At the position check, a ruled type is denied when the dimension,
 * light, node phase, player distance or concurrent cap check fails. An unruled type is denied
 * where the combined phase is above zero, if the config asks for that. At finalize, a ruled mob
 * gets its rule's extra SNBT merged in and the post-processor callback runs, while join and leave
 * events keep per-id counts in currentCounts, which a periodic per-level scan rebuilds and the cap
 * check reads.
 */
package com.sytadex.event.handler;

import com.sytadex.config.ConfigHelper;
import com.sytadex.config.data.CorruptionSpawnConfig;
import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.utils.ModUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.registries.ForgeRegistries;

public class CorruptionSpawnEventHandler {
    
    // 当前各生物的生成计数
    private final Map<String, Integer> currentCounts = new ConcurrentHashMap<>();
    
    // 自定义后处理回调
    private Consumer<Entity> entityPostProcessor = e -> {};
    
    // 缓存配置引用
    private CorruptionSpawnConfig cachedConfig;
    
    // ========== 事件: PositionCheck ==========
    // 阻止不符合条件的普通生物原版自然生成
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onPositionCheck(MobSpawnEvent.PositionCheck event) {
        if (event.getLevel().m_5776_()) return;
        
        // 仅在 NATURAL 生成时介入
        if (event.getSpawnType() != MobSpawnType.NATURAL) return;
        
        Mob mob = event.getEntity();
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        // Entity types with no registry key are not touched by this handler.
        if (entityId == null) return;
        
        ServerLevel level = (ServerLevel) event.getLevel();
        // 向下取整，负坐标也落在生成点所在的方块
        BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
        
        // 查找配置
        CorruptionSpawnConfig config = getConfig();
        // When the config could not be loaded, both config and rule are null, so neither branch
        // below denies the spawn.
        CorruptionSpawnConfig.SpawnGroupEntry rule = findRule(entityId.toString(), config);
        
        // Placement is checked before the cap so that the cap's full entity scan only runs for
        // positions that pass.
        if (rule != null) {
            // 有自定义规则 → 检查是否满足生成条件
            if (!canSpawnHere(rule, level, pos)) {
                event.setResult(Event.Result.DENY);
                return;
            }
            
            // 检查同屏上限
            if (!isUnderConcurrentCap(rule, level)) {
                event.setResult(Event.Result.DENY);
                return;
            }
        } else {
            // 无规则 + 感染区域阻止原版自然生成
            // 注意：这里简化处理——所有自然生成的在感染区都阻止
            if (config != null && config.preventVanillaSpawnInInfectedArea) {
                if (isInInfectedArea(level, pos)) {
                    event.setResult(Event.Result.DENY);
                }
            }
        }
    }
    
    // ========== 事件: FinalizeSpawn ==========
    // 最终化阶段：NBT 注入与后处理回调
    @SubscribeEvent
    public void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getLevel().m_5776_()) return;
        // 仅在 NATURAL 生成时介入
        if (event.getSpawnType() != MobSpawnType.NATURAL) return;
        Mob mob = event.getEntity();
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        if (entityId == null) return;
        
        CorruptionSpawnConfig config = getConfig();
        CorruptionSpawnConfig.SpawnGroupEntry rule = findRule(entityId.toString(), config);
        // Only types with a rule get the NBT and the post-processor; for other types finalize
        // leaves the mob unchanged.
        if (rule == null) return;
        
        // 注入自定义 NBT
        if (rule.extraNbt != null && !rule.extraNbt.isBlank()) {
            // 解析 NBT 字符串并应用到实体
            CompoundTag extraTag = parseExtraNbt(rule.extraNbt);
            if (extraTag != null && !extraTag.m_128456_()) {
                // 将额外 NBT 合并到实体的持久化数据中
                CompoundTag entityTag = mob.m_20240_(new CompoundTag());
                entityTag.m_128391_(extraTag);
                mob.m_20258_(entityTag);
            }
        }
        
        // 调用注册的后处理回调
        entityPostProcessor.accept(mob);
    }
    
    // ========== 事件: EntityJoinLevel / EntityLeaveLevel ==========
    // 用于维护同屏计数
    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        
        // 检查这个实体是否是我们的腐化生成实体
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (id == null) return;
        
        CorruptionSpawnConfig config = getConfig();
        CorruptionSpawnConfig.SpawnGroupEntry rule = findRule(id.toString(), config);
        // Counts are kept only for ids that have a rule when the event fires; if rules change
        // between a join and its leave, the count stays off until the next calibration.
        if (rule != null) {
            currentCounts.compute(id.toString(), (k, v) -> v == null ? 1 : v + 1);
        }
    }
    
    @SubscribeEvent
    public void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (id == null) return;
        
        CorruptionSpawnConfig config = getConfig();
        CorruptionSpawnConfig.SpawnGroupEntry rule = findRule(id.toString(), config);
        if (rule != null) {
            // An entry at 1 or below is removed rather than set to 0, so 3 becomes 2 and 1
            // disappears; a leave with no entry changes nothing.
            currentCounts.computeIfPresent(id.toString(), (k, v) -> v <= 1 ? null : v - 1);
        }
    }
    
    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.side != LogicalSide.SERVER) return;
        // 每分钟校准一次计数，防止漂移
        if (event.level.m_46467_() % 1200 != 0) return;
        
        // 对于每个维度，校准计数
        calibrateCounts((ServerLevel) event.level);
    }
    
    /**
     * 校准同屏计数，防止因实体加载/卸载导致的漂移
     */
    private void calibrateCounts(ServerLevel level) {
        CorruptionSpawnConfig config = getConfig();
        // With no config, the existing counts are kept unchanged.
        if (config == null) return;
        
        Map<String, Integer> newCounts = new ConcurrentHashMap<>();
        for (Entity entity : level.m_8583_()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            if (id == null) continue;
            
            CorruptionSpawnConfig.SpawnGroupEntry rule = findRule(id.toString(), config);
            if (rule != null) {
                newCounts.compute(id.toString(), (k, v) -> v == null ? 1 : v + 1);
            }
        }
        
        // The whole map is replaced with this level's tallies, so ids counted only in other levels
        // drop out until their own joins or calibration.
        currentCounts.clear();
        currentCounts.putAll(newCounts);
    }
    
    // ===== API =====
    
    /**
     * 注册实体后处理回调
     */
    public void setEntityPostProcessor(Consumer<Entity> processor) {
        // A null argument restores the no-op, so onFinalizeSpawn never calls a null consumer.
        this.entityPostProcessor = processor != null ? processor : e -> {};
    }
    
    public void reloadConfig() {
        // Clearing the cache makes the next getConfig read ConfigHelper again.
        this.cachedConfig = null;
    }
    
    // ===== 内部方法 =====
    
    private CorruptionSpawnConfig getConfig() {
        // Only a non-null config stays cached; after an exception the cache stays null, so each
        // later call retries the read.
        if (cachedConfig != null) return cachedConfig;
        try {
            this.cachedConfig = ConfigHelper.SpawnHolder.getConfig();
        } catch (Exception e) {
            this.cachedConfig = null;
        }
        return cachedConfig;
    }
    
    /**
     * 查找匹配的生成规则
     */
    @Nullable
    private CorruptionSpawnConfig.SpawnGroupEntry findRule(String entityId, CorruptionSpawnConfig config) {
        if (config == null) return null;
        // Linear scan in list order; with duplicate entityIds, the first entry wins.
        for (CorruptionSpawnConfig.SpawnGroupEntry rule : config.spawnGroups) {
            if (rule.entityId.equals(entityId)) return rule;
        }
        return null;
    }
    
    /**
     * 判断某个位置是否满足生成条件
     */
    private boolean canSpawnHere(CorruptionSpawnConfig.SpawnGroupEntry rule, ServerLevel level, BlockPos pos) {
        // 维度检查
        if (!matchesDimension(rule, level)) return false;
        
        // 光照检查
        int light = level.m_46803_(pos);
        // Both bounds are inclusive, so a range of [0, 7] accepts light 0 through 7; the array
        // needs at least two entries.
        if (light < rule.lightLevelRange[0] || light > rule.lightLevelRange[1]) return false;
        
        // 节点阶段检查
        if (!rule.ignoreNodeRequirement) {
            CorruptionNodeManager nodeMgr = CorruptionNodeManager.get(level);
            if (nodeMgr == null) return false;
            int phase = nodeMgr.queryAt(pos).getCombinedPhase();
            // A phase of 0 or below is rejected even when phaseRange includes it, so ruled mobs
            // need corruption unless ignoreNodeRequirement is set.
            if (phase <= 0) return false;
            if (phase < rule.phaseRange[0] || phase > rule.phaseRange[1]) return false;
        }
        
        // 检查附近有没有玩家在该范围内
        if (!isPlayerInRange(level, pos, rule.spawnDistanceRange)) return false;
        
        return true;
    }
    
    /**
     * 判断是否在感染区域内
     */
    private boolean isInInfectedArea(ServerLevel level, BlockPos pos) {
        CorruptionNodeManager nodeMgr = CorruptionNodeManager.get(level);
        if (nodeMgr == null) return false;
        return nodeMgr.queryAt(pos).getCombinedPhase() > 0;
    }
    
    /**
     * 检查维度匹配
     */
    private boolean matchesDimension(CorruptionSpawnConfig.SpawnGroupEntry rule, ServerLevel level) {
        // "all" is special only as the sole entry; in a longer list it is parsed as an ordinary
        // id, and an empty list matches no dimension.
        if (rule.dimensions.size() == 1 && rule.dimensions.get(0).equals("all")) return true;
        ResourceLocation dimKey = level.m_46472_().m_135782_();
        return rule.dimensions.stream().anyMatch(d -> new ResourceLocation(d).equals(dimKey));
    }

    private boolean isPlayerInRange(ServerLevel level, BlockPos pos, int[] range) {
        int minDist = range[0];
        int maxDist = range[1];
        // A max of 0 or below means 32, so a range of [24, 0] accepts players at distances 24
        // through 32, both ends inclusive.
        int effectiveMaxDist = maxDist > 0 ? maxDist : 32;

        // With no players in the level, no ruled spawn can pass.
        if (level.m_6907_().isEmpty()) return false;

        return level.m_6907_().stream().anyMatch(p -> {
            double dist = Math.sqrt(p.m_20183_().m_123331_(pos));
            return dist >= minDist && dist <= effectiveMaxDist;
        });
    }

    /**
     * 检查同屏上限
     */
    private boolean isUnderConcurrentCap(CorruptionSpawnConfig.SpawnGroupEntry rule, ServerLevel level) {
        int max = rule.maxConcurrentSpawns;
        if (max <= 0) return true; // 0 = 无限制
        
        // 已记录的该生物数量
        int current = currentCounts.getOrDefault(rule.entityId, 0);
        
        // 实时扫描本维度中该生物的数量
        long inDimension = StreamSupport.stream(
            level.m_142646_().m_142273_().spliterator(), false)
            .filter(e -> rule.entityId.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString()))
            .count();
        
        // Both the tracked count and the live scan must be under max: with max 5, a tracked count
        // of 5 denies the spawn even if the scan finds 3.
        return current < max && inDimension < max;
    }
    
    /**
     * 解析额外的 SNBT 字符串
     */
    @Nullable
    private CompoundTag parseExtraNbt(String json) {
        if (json == null || json.isBlank()) return null;
        try {
            return NbtUtils.m_178024_(json);
        } catch (Exception e) {
            // Parse failures are only reported through ModUtils.debug and turned into null, so
            // onFinalizeSpawn skips the merge.
            ModUtils.debug("[腐化生成] 解析额外NBT失败: {}", e.getMessage());
            return null;
        }
    }
}
