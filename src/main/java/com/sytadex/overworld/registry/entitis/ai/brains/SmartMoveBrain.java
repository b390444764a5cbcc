/*
 * Steers a corruption entity from its brain memories when enabled. While a living entity sits in
 * f_26372_, it sets AI_STATE to MOVE, chases that entity and tracks it. Otherwise it resets
 * AI_STATE to NONE and wanders to a random land spot if no walk target is set. The start check
 * accepts NONE, or MOVE only while enabled, so the chase state it writes keeps it eligible.
 */
package com.sytadex.overworld.registry.entitis.ai.brains;

import com.sytadex.overworld.registry.MemoryModuleTypeRegistry;
import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;
import com.google.common.collect.ImmutableMap;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class SmartMoveBrain extends Behavior<AbstractCorruptionEntity> {

    /**
     * Off by default; both branches of m_6735_ require it, so a disabled instance may still start
     * but writes no memory.
     */
    private boolean enabled = false;
    public SmartMoveBrain() {
        super(ImmutableMap.of(
            MemoryModuleTypeRegistry.AI_STATE.get(), MemoryStatus.VALUE_PRESENT, // 确保 AI_STATE 存在
            MemoryModuleType.f_26370_, MemoryStatus.REGISTERED,               // 仅要求注册，不强制存在
            MemoryModuleType.f_26372_, MemoryStatus.REGISTERED
        ));
    }

    /**
     * Sets the flag and returns this for chaining, e.g. new SmartMoveBrain().enable(true).
     */
    public SmartMoveBrain enable(boolean b){
        enabled = b;
        return this;
    }

    /**
     * Flips rather than sets: a fresh instance is enabled after one call and disabled again after
     * two.
     */
    public SmartMoveBrain enable(){
        enabled = !enabled;
        return this;
    }

    // 检查是否满足触发条件：当前为静止状态（默认状态），或已启用且处于移动状态
    @Override
    protected boolean m_6114_(@NotNull ServerLevel level, AbstractCorruptionEntity owner) {
        // AI_STATE must be present at construction, so NONE is only a fallback for a missing
        // value.
        BrainsState.BrainTree state = owner.m_6274_()
                .m_21952_(MemoryModuleTypeRegistry.AI_STATE.get())
                .orElse(BrainsState.BrainTree.NONE);

        return state == BrainsState.BrainTree.NONE ||
                (state == BrainsState.BrainTree.MOVE && enabled);
    }
    @Override
    protected void m_6725_(ServerLevel level, AbstractCorruptionEntity owner, long gameTime) {
        // Reruns the whole start logic on each call, so target checks, tracking and wander
        // attempts repeat with the current gameTime.
        m_6735_(level, owner, gameTime);
    }
    // 行为逻辑：处理攻击目标、移动或随机移动
    @Override
    protected void m_6735_(@NotNull ServerLevel level, AbstractCorruptionEntity owner, long gameTime) {
        Brain<?> brain = owner.m_6274_();
        Optional<LivingEntity> attackTargetOpt = brain.m_21952_(MemoryModuleType.f_26372_);
        float speed = owner.getCurrentMoveSpeed();
        // A dead target counts as no target and falls to the wander branch, which resets AI_STATE
        // to NONE.
        if (attackTargetOpt.isPresent() && attackTargetOpt.get().m_6084_() && enabled) {
            // 1. 有攻击目标：切换到移动攻击状态
            LivingEntity target = attackTargetOpt.get();
            brain.m_21879_(MemoryModuleTypeRegistry.AI_STATE.get(), BrainsState.BrainTree.MOVE);



            // 每10刻以目标实体更新一次移动目标
            if (gameTime % 10 == 0){
                // Only calls whose gameTime is a multiple of 10 refresh the chase target, e.g. 120
                // does while 121 to 129 keep the old one.
                brain.m_21879_(MemoryModuleType.f_26370_,
                        new WalkTarget(target, speed, 2));
            }

            // 更新视线追踪
            brain.m_21879_(MemoryModuleType.f_26371_,
                    new EntityTracker(target, true));

        } else if (enabled){
            // 2. 无攻击目标：处于静止状态
            brain.m_21879_(MemoryModuleTypeRegistry.AI_STATE.get(), BrainsState.BrainTree.NONE);

            // 3. 随机移动逻辑
            // 只有在没有移动目标时才执行随机移动
            if (!brain.m_21874_(MemoryModuleType.f_26370_)) {
                // 使用LandRandomPos生成水平移动目标（仅陆地）
                // 10: 水平移动范围（方块）, 7: 垂直移动范围（方块）
                Vec3 targetPos = LandRandomPos.m_148488_(owner, 10, 7);

                // LandRandomPos may find no spot; then nothing is set, the walk-target memory
                // stays empty and the next call tries again.
                if (targetPos != null) {
                    // 使用WalkTarget设置随机移动
                    brain.m_21879_(MemoryModuleType.f_26370_,
                            new WalkTarget(targetPos, speed, 2));

                    // 更新视线追踪
                    brain.m_21879_(MemoryModuleType.f_26371_,
                            new BlockPosTracker(BlockPos.m_274446_(targetPos)));
                }
            }
        }
    }
}
