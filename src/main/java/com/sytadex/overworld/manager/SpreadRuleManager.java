/*
 * Maps source blocks and block tags to weighted conversion rules, plus a separate sprout pool of
 * rules for new growth. init clears and refills BLOCK_TO_RULES, TAG_TO_RULES and SPROUT_POOL, so
 * it must run before exists or getMatch return anything and can be rerun without duplicating
 * rules. getMatch gathers every rule whose source block or tag fits a state, drops those whose
 * condition fails at the position, and picks one by weight through weightedRandom. A rule's
 * callback travels with it for the caller to run after applying the rule.
 */
package com.sytadex.overworld.manager;

import com.sytadex.overworld.data.SyncDataHelper;
import com.sytadex.overworld.registry.RegisterBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SpreadRuleManager {

    public enum SpreadType { BLOCK, VEGETATION, CROP, TREE }

    @FunctionalInterface
    public interface SpreadCallback {
        void onApply(LevelAccessor level, BlockPos pos, SpreadRule rule);
    }

    /**
     * weight drives weightedRandom, condition is tested against the position in getMatch, and
     * callback may be null.
     */
    public record SpreadRule(
            Supplier<Block> targetBlock,
            SpreadType type,
            int weight,
            int maxCount,
            BiPredicate<LevelAccessor, BlockPos> condition,
            @Nullable SpreadCallback callback
    ) {
        @Nullable
        public SpreadCallback callback() {
            return callback;
        }
    }

    private static final Map<Block, List<SpreadRule>> BLOCK_TO_RULES = new HashMap<>();
    /**
     * LinkedHashMap keeps tag registration order, which fixes the order tag rules join the
     * candidate list and therefore which weight band each occupies.
     */
    private static final Map<TagKey<Block>, List<SpreadRule>> TAG_TO_RULES = new LinkedHashMap<>();
    /**
     * Sprout rules have no source block or tag; they are reachable only through getSproutPool.
     */
    private static final List<SpreadRule> SPROUT_POOL = new ArrayList<>();

    private static final BiPredicate<LevelAccessor, BlockPos> ALWAYS = (l, p) -> true;

    /**
     * 可被替换的非空气植被（草、花等），无流体且不是树叶。
     */
    private static final BiPredicate<LevelAccessor, BlockPos> ONLY_PLANTS = (l, p) -> {
        BlockState state = l.m_8055_(p);
        return !state.m_60795_()
                && state.m_247087_()            // 允许走草/花
                && l.m_6425_(p).m_76178_()
                && !state.m_204336_(BlockTags.f_13035_);       // 不碰树叶
    };

    /**
     * 无流体的原木，或任意树叶。
     */
    private static final BiPredicate<LevelAccessor, BlockPos> LOG_LEAVES = (l, p) -> {
        BlockState state = l.m_8055_(p);
        // By operator precedence the non-air and fluid checks guard only the f_13106_ branch; any
        // state in f_13035_ passes whatever fluid is present.
        return (!state.m_60795_() && l.m_6425_(p).m_76178_() && state.m_204336_(BlockTags.f_13106_)) || state.m_204336_(BlockTags.f_13035_);
    };

    /**
     * 高级种子检测。要求当前是空地/草，上面留有高度，且直接踩在一颗被转化的土块上。
     */
    private static final BiPredicate<LevelAccessor, BlockPos> AIR_STRICT = (l, p) -> {
        BlockState state = l.m_8055_(p);
        BlockPos abovePos = p.m_7494_();
        BlockPos belowPos = p.m_7495_();

        // 1. 本身是空气，或者是个草这类不阻挡方块
        boolean canPlaceHere = (state.m_60795_() || state.m_247087_())
                && l.m_6425_(p).m_76178_();

        // 2. 头上留有空间维持植被生长
        boolean hasSpaceAbove = l.m_46859_(abovePos) && l.m_6425_(abovePos).m_76178_();

        if (canPlaceHere && hasSpaceAbove) {
            BlockState belowState = l.m_8055_(belowPos);

            // 是腐化土块则无条件允许
            return belowState.m_60713_(RegisterBlock.SPREAD_DIRT.get());
        }
        return false;
    };

    public static void init() {
        // Clearing first lets init run again without stacking duplicate rules.
        BLOCK_TO_RULES.clear();
        TAG_TO_RULES.clear();
        SPROUT_POOL.clear();

        // ── 泥土 ──
        registerTag(BlockTags.f_144274_, RegisterBlock.SPREAD_DIRT, SpreadType.BLOCK, 100, -1, ALWAYS, (l, p, r) -> {
            // This callback casts the accessor to ServerLevel, so it must only be invoked with a
            // ServerLevel; 1 << 8 is 256.
            SyncDataHelper.Instance.addEvolutionary(0.25f)
                    .setIndex(1 << 8)
                    .markAndSync((ServerLevel) l);
        });

        // ── 树叶 ──
        registerTag(BlockTags.f_13035_, RegisterBlock.SPREAD_LEAVES, SpreadType.BLOCK, 100, -1, LOG_LEAVES, (l, p, r) -> {});

        // ── 原木 ──
        registerTag(BlockTags.f_13106_, RegisterBlock.SPREAD_WOOD, SpreadType.BLOCK, 100, -1, LOG_LEAVES, (l, p, r) -> {});

        // ── 石头 ──
        registerTag(BlockTags.f_13061_, RegisterBlock.SPREAD_STONE, SpreadType.BLOCK, 100, -1, ALWAYS, (l, p, r) -> {});

        // ── 植被 (原生地表植被 Catch) ──
        registerTag(BlockTags.f_278394_, RegisterBlock.CORRUPTION_GRASS, SpreadType.VEGETATION, 60, -1, ONLY_PLANTS, (l, p, r) -> {});

        // ── 植被 (转化动力) ──
        registerTag(BlockTags.f_278394_, RegisterBlock.VARIABLE_HEIGHT_CROP, SpreadType.CROP, 40, -1, ONLY_PLANTS, (l, p, r) -> {});
        // Three rules share tag f_278394_ and ONLY_PLANTS, so where all pass and no other rule
        // matches, the draw over weights 60, 40 and 20 yields grass 50%, the variable crop about
        // 33% and trachea about 17%.
        registerTag(BlockTags.f_278394_, RegisterBlock.CORRUPTION_TRACHEA, SpreadType.CROP, 20, -1, ONLY_PLANTS, (l, p, r) -> {});

        // ── 高级植被抽卡池 ──
        registerSprout(RegisterBlock.CORRUPTION_TRACHEA, SpreadType.CROP, 10, 1, AIR_STRICT, (l, p, r) -> {});
        registerSprout(RegisterBlock.VARIABLE_HEIGHT_CROP, SpreadType.CROP, 12, 2, AIR_STRICT, (l, p, r) -> {});
        // Sprout weights 10, 12 and 15 sum to 37, roughly 27%, 32% and 41% if a caller draws by
        // weight.
        registerSprout(RegisterBlock.CORRUPTION_GRASS, SpreadType.CROP, 15, 3, AIR_STRICT, (l, p, r) -> {});
    }

    private static void register(Block source, Supplier<Block> target, SpreadType type, int weight, int maxCount, BiPredicate<LevelAccessor, BlockPos> cond) {
        register(source, target, type, weight, maxCount, cond, null);
    }

    private static void register(Block source, Supplier<Block> target, SpreadType type, int weight, int maxCount, BiPredicate<LevelAccessor, BlockPos> cond, @Nullable SpreadCallback callback) {
        // computeIfAbsent creates the list on first use, so several rules can attach to one block
        // and all become candidates.
        BLOCK_TO_RULES.computeIfAbsent(source, k -> new ArrayList<>()).add(new SpreadRule(target, type, weight, maxCount, cond, callback));
    }

    private static void registerTag(TagKey<Block> tag, Supplier<Block> target, SpreadType type, int weight, int maxCount, BiPredicate<LevelAccessor, BlockPos> cond) {
        registerTag(tag, target, type, weight, maxCount, cond, null);
    }

    private static void registerTag(TagKey<Block> tag, Supplier<Block> target, SpreadType type, int weight, int maxCount, BiPredicate<LevelAccessor, BlockPos> cond, @Nullable SpreadCallback callback) {
        TAG_TO_RULES.computeIfAbsent(tag, k -> new ArrayList<>()).add(new SpreadRule(target, type, weight, maxCount, cond, callback));
    }

    private static void registerSprout(Supplier<Block> target, SpreadType type, int weight, int maxCount, BiPredicate<LevelAccessor, BlockPos> cond, @Nullable SpreadCallback callback) {
        SPROUT_POOL.add(new SpreadRule(target, type, weight, maxCount, cond, callback));
    }

    private static void registerSprout(Supplier<Block> target, SpreadType type, int weight, int maxCount, BiPredicate<LevelAccessor, BlockPos> cond) {
        SPROUT_POOL.add(new SpreadRule(target, type, weight, maxCount, cond, null));
    }

    /**
     * Only checks whether any rule is keyed on the state's block or one of its tags; conditions
     * are not tested, so true does not mean getMatch will return a rule.
     */
    public static boolean exists(BlockState state) {
        if (BLOCK_TO_RULES.containsKey(state.m_60734_())) return true;
        for (TagKey<Block> tag : TAG_TO_RULES.keySet()) if (state.m_204336_(tag)) return true;
        return false;
    }

    @Nullable
    public static SpreadRule getMatch(LevelAccessor level, BlockPos pos, BlockState state, RandomSource random) {
        // Direct block rules come first, then rules from each matching tag in registration order;
        // this order decides the weight bands in weightedRandom.
        List<SpreadRule> candidates = new ArrayList<>();
        List<SpreadRule> direct = BLOCK_TO_RULES.get(state.m_60734_());
        if (direct != null) candidates.addAll(direct);
        for (Map.Entry<TagKey<Block>, List<SpreadRule>> e : TAG_TO_RULES.entrySet()) {
            if (state.m_204336_(e.getKey())) candidates.addAll(e.getValue());
        }
        // Conditions are applied before the draw, so failing rules take no share of the weight.
        candidates.removeIf(r -> !r.condition.test(level, pos));
        if (candidates.isEmpty()) return null;
        // A single survivor is returned without consuming a random value.
        if (candidates.size() == 1) return candidates.get(0);
        return weightedRandom(candidates, random);
    }

    @Nullable
    private static SpreadRule weightedRandom(List<SpreadRule> list, RandomSource random) {
        int total = list.stream().mapToInt(SpreadRule::weight).sum();
        // If the weights sum to zero or less, the pick falls back to a uniform choice by index.
        if (total <= 0) return list.get(random.m_188503_(list.size()));
        // The first rule whose running sum exceeds r wins: with weights 60, 40, 20 and r = 75, the
        // sum passes 60, then reaches 100 and the second rule is chosen.
        int r = random.m_188503_(total);
        int c = 0;
        for (SpreadRule rule : list) {
            c += rule.weight;
            if (r < c) return rule;
        }
        return null;
    }

    public static List<SpreadRule> getSproutPool() {
        // Returns the internal list itself, so changes made by callers alter the pool.
        return SPROUT_POOL;
    }
}
