/*
 * Block type that spreads corruption on its server tick. Under high load it skips the tick. When
 * m_7898_ fails or reverseSpread() is true, it swaps itself for the state that
 * BiomeCorruptionProcessor.enqueueReverse returns. Otherwise, in an infected and active area, it
 * converts random neighbours and queues biome changes toward getTargetBiome. Any tick that does
 * not revert may then sprout a crop from SpreadRuleManager's sprout pool above the block, and it
 * runs the extraTickLogic hook. Subclasses supply the target biome, the spread test, the degraded
 * state, the reversal flag and the onSpread action.
 */
package com.sytadex.overworld.registry.block.base;

import com.sytadex.overworld.manager.CorruptionNodeManager;
import com.sytadex.overworld.manager.SpreadRuleManager;
import com.sytadex.overworld.manager.SpreadRuleManager.SpreadRule;
import com.sytadex.overworld.manager.SpreadRuleManager.SpreadType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public abstract class AbstractSpreadingBlock extends Block {

    public AbstractSpreadingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return true;
    }

    /**
     * Both checks must pass. The position must be infected per this level's CorruptionNodeManager,
     * and the event-handler InfectionTrackerHandler must report it active for the level's m_46472_
     * key. The second lookup is skipped when the first fails.
     */
    public boolean isAreaActive(ServerLevel level, BlockPos pos) {
        CorruptionNodeManager manager = CorruptionNodeManager.get(level);
        if (!manager.isInfected(pos)) return false;
        return com.sytadex.event.handler.InfectionTrackerHandler.isPosActive(level.m_46472_(), pos);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        double load = BiomeCorruptionProcessor.getLoadFactor();

        // Above a load of 0.5 the tick is dropped with chance load minus 0.4. At 0.55 that is 15%,
        // and at 0.6 it is 20%.
        if (load > 0.5 && random.m_188501_() < (load - 0.4)) return;

        // From just above 0.6 every tick is dropped, so the random skip above only acts between
        // 0.5 and 0.6.
        if (BiomeCorruptionProcessor.getLoadFactor() > 0.6) return;

        Holder<Biome> targetBiome = getTargetBiome(level);

        // --- Logic for Dying/Reverting ---
        if (!m_7898_(state, level, pos) || reverseSpread()) {
            // enqueueReverse receives the degraded state and returns the state to place. Returning
            // here skips spreading, sprouting and extraTickLogic.
            BlockState original = BiomeCorruptionProcessor.enqueueReverse(level, pos, getDegradedState());
            level.m_46597_(pos, original);
            return;
        }

        // --- Spreading & Sprouting Logic ---
        if (isAreaActive(level, pos)) {
            // The block's own position is queued for the target biome only when its biome differs,
            // so an already converted spot is not queued again.
            if (!level.m_204166_(pos).equals(targetBiome)) {
                BiomeCorruptionProcessor.enqueueForward(level, pos, targetBiome, state);
            }
            // Each of the four tries picks its own random direction, so the same neighbour can
            // come up twice and fewer than four distinct positions may be tried.
            for (int i = 0; i < 4; i++) {
                Direction dir = Direction.m_235672_(random);
                BlockPos targetPos = pos.m_121945_(dir);

                // reverseSpread() is asked again per neighbour, so a subclass that flips it
                // mid-loop stops the remaining spreads.
                if (!level.m_46749_(targetPos) || reverseSpread()) continue;
                BlockState targetState = level.m_8055_(targetPos);
                if (canSpreadTo(level, targetPos, targetState)) {
                    // A neighbour that is not yet this block gets onSpread and then a biome entry
                    // recording its pre-spread state. A neighbour that already is this block only
                    // has its biome queued, and only when that biome is still wrong.
                    if (!targetState.m_60713_(this)) {
                        onSpread(level, targetPos, targetState);
                        BiomeCorruptionProcessor.enqueueForward(level, targetPos, targetBiome, targetState);
                    } else if (!level.m_204166_(targetPos).equals(targetBiome)) {
                        BiomeCorruptionProcessor.enqueueForward(level, targetPos, targetBiome, targetState);
                    }
                }
            }
        }
        // Sprouting runs whether or not the area is active. Only a revert or a load skip prevents
        // it.
        attemptSprouting(level, pos, random);
        extraTickLogic(state, level, pos, random);
    }

    /**
     * Returns true only when a crop was placed. It has a 5% chance per call to try at all, and
     * only a rule of type CROP can sprout.
     */
    protected boolean attemptSprouting(ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.m_188501_() >= 0.05F) return false;

        BlockPos sproutPos = pos.m_7494_();
        // The state above is read before placement so that the queued biome entry records what was
        // there before the crop.
        BlockState airState = level.m_8055_(sproutPos);
        List<SpreadRule> pool = SpreadRuleManager.getSproutPool();

        if (pool.isEmpty()) return false;

        SpreadRule rule = weightedRandom(pool, random);

        // 1. Basic requirement check from the rule's condition
        if (rule != null && rule.condition().test(level, sproutPos)) {
            if (rule.type() == SpreadType.CROP) {
                // 2. Area density check
                if (isAreaTooCrowded(level, sproutPos, rule)) {
                    return false;
                }

                BlockState newState = rule.targetBlock().get().m_49966_();
                // Flag 2 is passed here, and the biome entry is queued only when m_7731_ reports
                // that the block was set.
                if (level.m_7731_(sproutPos, newState, 2)) {
                    BiomeCorruptionProcessor.enqueueForward(level, sproutPos, getTargetBiome(level), airState);
                    if (rule.callback() != null) {
                        // The callback gets the spreading block's position, not the sprout
                        // position.
                        rule.callback().onApply(level, pos, rule);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the surrounding 7x7x7 area and returns true if the count
     * of target blocks meets or exceeds rule.maxCount().
     */
    protected boolean isAreaTooCrowded(ServerLevel level, BlockPos pos, SpreadRuleManager.SpreadRule rule) {
        // maxCount must be -1 or at least 0. Below -1, limit() would receive a negative size and
        // throw IllegalArgumentException.
        if (rule.maxCount() == -1) return false; // Unlimited

        int radius = 3;
        // Optimized scan: look for our specific block
        // .limit(maxCount + 1) allows us to stop scanning as soon as we hit the limit
        long count = BlockPos.m_121990_(pos.m_7918_(-radius, -radius, -radius), pos.m_7918_(radius, radius, radius))
                .filter(p -> level.m_8055_(p).m_60713_(rule.targetBlock().get()))
                .limit(rule.maxCount() + 1)
                .count();

        // The scan counts the centre position too. With maxCount 3, limit(4) stops early and 3 or
        // more hits block the sprout. With maxCount 0, every sprout is blocked.
        return count >= rule.maxCount();
    }

    /**
     * Replaces a plant standing on dirtPos with the target block of the first SpreadRuleManager
     * match for the plant's base. For two-block plants the base is the lower half.
     */
    protected void processAbovePlant(ServerLevel level, BlockPos dirtPos) {
        BlockPos plantPos = dirtPos.m_7494_();
        BlockState currentPlant = level.m_8055_(plantPos);

        if (currentPlant.m_60795_()) return;

        BlockPos basePos = plantPos;
        // For an upper half the base is one block down. Either way, basePos.m_7494_() below is the
        // upper half that gets removed.
        if (currentPlant.m_61138_(BlockStateProperties.f_61401_) &&
                currentPlant.m_61143_(BlockStateProperties.f_61401_) ==
                        DoubleBlockHalf.UPPER) {
            basePos = plantPos.m_7495_();
        }

        BlockState baseState = level.m_8055_(basePos);
        SpreadRule match = SpreadRuleManager.getMatch(level, basePos, baseState, level.m_213780_());

        if (match != null) {
            if (currentPlant.m_61138_(BlockStateProperties.f_61401_)) {
                // The position above the base is passed to m_7471_ before the base is replaced.
                // The queued state is the base's own, read before anything was removed.
                level.m_7471_(basePos.m_7494_(), false);
            }
            BiomeCorruptionProcessor.enqueueForward(level, basePos, getTargetBiome(level), baseState);
            // 18 is flags 2 and 16 combined. The base is replaced after its biome entry is queued
            // with the original baseState.
            level.m_7731_(basePos, match.targetBlock().get().m_49966_(), 18);
        }
    }

    /**
     * Picks a rule with chance proportional to its weight. When the weights sum to zero or less,
     * each rule is equally likely.
     */
    private SpreadRule weightedRandom(List<SpreadRule> list, RandomSource random) {
        int totalWeight = list.stream().mapToInt(SpreadRule::weight).sum();
        if (totalWeight <= 0) return list.get(random.m_188503_(list.size()));
        // With weights 3 and 1, r is 0 to 3. Values 0 to 2 stop at the first rule, where current
        // is 3, and 3 reaches the second rule, where current is 4.
        int r = random.m_188503_(totalWeight);
        int current = 0;
        for (SpreadRule rule : list) {
            current += rule.weight();
            if (r < current) return rule;
        }
        return null;
    }

    /**
     * Called for a neighbour that passed canSpreadTo and is not yet this block. It receives the
     * neighbour's state before any change.
     */
    protected abstract void onSpread(ServerLevel level, BlockPos pos, BlockState state);

    /**
     * Runs last on every tick that was neither skipped for load nor reverted.
     */
    protected void extraTickLogic(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /**
     * Read once per tick and again inside attemptSprouting and processAbovePlant, so each call
     * should give the same holder.
     */
    protected abstract Holder<Biome> getTargetBiome(ServerLevel level);

    /**
     * Asked for every picked neighbour, including ones that are already this block.
     */
    protected abstract boolean canSpreadTo(LevelReader level, BlockPos pos, BlockState state);

    /**
     * Handed to enqueueReverse when the block reverts.
     */
    protected abstract BlockState getDegradedState();

    /**
     * Consulted once before spreading and again before each neighbour.
     */
    protected abstract boolean reverseSpread();
}
