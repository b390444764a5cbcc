/*
 * Spawns entities around a linked summoner by drawing from a weighted pool of entries.
 * performSummon first narrows SPAWN_POOL through filterSpawnPool, keeping entries whose condition
 * accepts the value from checkCondition, then draws count times, places each spawn at a random
 * point around the summoner and runs onSpawn for each one the level accepts.
 */
package com.sytadex.overworld.manager;

import com.sytadex.overworld.registry.entitis.population.linked.BaseLinkedEntity;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class SummonManager {

    /**
     * 召唤条目记录
     * @param entityType 实体类型
     * @param condition 条件谓词（接收当前状态）
     * @param levelRequired 要求等级
     */
    public record LinkedSpawnEntry(
            EntityType<? extends LivingEntity> entityType,
            Predicate<Boolean> condition, // 返回 true 表示可抽到
            int levelRequired
    ) {}

    // 使用 SimpleWeightedRandomList 管理权重
    private static final SimpleWeightedRandomList<LinkedSpawnEntry> SPAWN_POOL = new SimpleWeightedRandomList.Builder<LinkedSpawnEntry>()
            .m_146270_();

    /**
     * 核心召唤方法
     * @param entity 召唤者实例
     * @param range 随机生成半径
     * @param count 召唤数量
     * @param checkCondition 当前环境/状态的条件检查
     * @param onSpawn 生成成功后的回调
     */
    public static void performSummon(
            BaseLinkedEntity entity,
            double range,
            int count,
            Supplier<Boolean> checkCondition,
            BiConsumer<LivingEntity, BaseLinkedEntity> onSpawn
    ) {
        // Returns early when the level's f_46443_ flag is set, before the ServerLevel cast below.
        if (entity.m_9236_().f_46443_) return;

        SimpleWeightedRandomList<LinkedSpawnEntry> availableList = filterSpawnPool(checkCondition);

        // Nothing is summoned when no entry passes the filter.
        if (availableList.m_146337_()) return;

        ServerLevel serverLevel = (ServerLevel) entity.m_9236_();

        // Each iteration draws independently, so one entry can repeat; a count of zero or less
        // spawns nothing, and failed draws or spawns are not retried, so fewer than count may
        // appear.
        for (int i = 0; i < count; i++) {
            Optional<LinkedSpawnEntry> entryOpt = availableList.m_216820_(entity.m_9236_().f_46441_);
            if (entryOpt.isEmpty()) continue;

            entryOpt.ifPresent(entry -> {
                LivingEntity spawned = entry.entityType().m_20615_(serverLevel);
                if (spawned != null) {
                    // 1. 计算随机坐标
                    double r = entity.m_9236_().f_46441_.m_188500_() * range;
                    double angle = entity.m_9236_().f_46441_.m_188500_() * 2 * Math.PI;
                    double px = entity.m_20185_() + Math.cos(angle) * r;
                    double pz = entity.m_20189_() + Math.sin(angle) * r;
                    double py = entity.m_20186_();

                    spawned.m_7678_(px, py, pz, entity.m_9236_().f_46441_.m_188501_() * 360F, 0);

                    // onSpawn runs only when the level accepts the entity.
                    boolean isOk = serverLevel.m_7967_(spawned);

                    // 2. 触发回调
                    if (isOk) onSpawn.accept(spawned, entity);
                }
            });
        }
    }

    /**
     * 使用 Lambda 过滤池子，只保留当前条件下可召唤的实体
     */
    private static SimpleWeightedRandomList<LinkedSpawnEntry> filterSpawnPool(Supplier<Boolean> predicate) {
        SimpleWeightedRandomList.Builder<LinkedSpawnEntry> builder = SimpleWeightedRandomList.m_146263_();

        for (WeightedEntry.Wrapper<LinkedSpawnEntry> wrapper : SPAWN_POOL.m_146338_()) {
            LinkedSpawnEntry data = wrapper.m_146310_();
            // 执行条件 Lambda
            if (data.condition.test(predicate.get())) {
                // Each kept entry keeps its original weight.
                builder.m_146271_(data, wrapper.m_142631_().m_146281_());
            }
        }
        return builder.m_146270_();
    }
}
