package com.sytadex.overworld.data;

import com.sytadex.config.ConfigHelper;
import com.sytadex.network.NetworkHelper;
import com.sytadex.network.all.UniversalPacket;
import com.sytadex.network.all.tools.UniversalPacketData;
import com.sytadex.overworld.registry.savedata.impl.CorruptionData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * ----------一、Distribute----------<p>
 * Synchronization-CorruptionData Auxiliary Class<p>
 * Encapsulates the operation, environmental settings, synchronization, and other data retrieval of Evolutionary<p>
 * Internal tracking: once a set index counts down to 0, mark and sync take effect again<p>
 *
 * 同步数据CorruptionData辅助类<p>
 * 封装了关于 Evolutionary 的操作、环境设置、同步等数据获取<p>
 * 内部追踪：设置的索引递减到0时，标记与同步才会生效
 */
public class SyncDataHelper {

    /**
     * This is the single shared instance. syncToEntity reads its fields directly, so every sender uses
     * these values.
     */
    public static final SyncDataHelper Instance = new SyncDataHelper();

    /**
     * -1 means no countdown. Otherwise every mutator lowers it by one, and mark and sync run only
     * at -1 or 0. Example: setIndex(2), then two add calls reach 0 and markAndSync fires. A third
     * call drops it to -1.
     */
    private int index = -1;

    /**
     * Both values are taken from the common config when Instance is built, which happens when this
     * class first loads.
     */
    public float evolutionary = ConfigHelper.CommonHolder.getConfig().evolutionary;
    public int difficulty = ConfigHelper.CommonHolder.getConfig().difficulty;

    /**
     * @return The current Difficulty value
     */
    public int getDifficulty() {
        return this.difficulty;
    }

    /**
     * @return Evolutionary 值
     */
    public float getEvolutionary() {
        return this.evolutionary;
    }

    /**
     * Sets the Difficulty value
     */
    public SyncDataHelper setDifficulty(int difficulty) {
        this.difficulty = difficulty;

        if (index != -1) index--;
        return this;
    }

    public SyncDataHelper addDifficulty(int difficulty) {
        this.difficulty += difficulty;
        if (index != -1) index--;
        return this;
    }

    public SyncDataHelper removeDifficulty(int difficulty) {
        // Clamped at zero: difficulty 5 minus 8 gives 0, not -3. addDifficulty and setDifficulty
        // do not clamp.
        this.difficulty = Math.max(0, this.difficulty - difficulty);
        if (index != -1) index--;
        return this;
    }

    /**
     * Sets the Evolutionary value
     */
    public SyncDataHelper setEvolutionary(float evolutionary) {
        this.evolutionary = evolutionary;

        if (index != -1) index--;
        return this;
    }

    public SyncDataHelper addEvolutionary(float evolutionary) {
        this.evolutionary += evolutionary;
        if (index != -1) index--;
        return this;
    }

    public SyncDataHelper removeEvolutionary(float evolutionary) {
        // Same zero clamp as removeDifficulty. 3.5 minus 10 gives 0.
        this.evolutionary = Math.max(0, this.evolutionary - evolutionary);
        if (index != -1) index--;
        return this;
    }

    /**
     * Sets the attribute index value
     */
    public SyncDataHelper setIndex(int index) {
        // While a countdown is running only -1 is taken (it ends the countdown), so a second call
        // cannot restart or extend it.
        if (this.index == -1 || index == -1) {
            this.index = index;
        }
        return this;
    }

    /**
     * @return The current Evolutionary lifecycle
     */
    public PhaseSetting getCurrentPhase() {
        return PhaseSetting.getPhaseByValue(evolutionary);
    }

    /**
     * Marks data and synchronizes it (transmits it to all clients)
     */
    public SyncDataHelper markAndSync(Level level) {
        // Client levels are skipped. While index is above 0, this neither marks nor syncs.
        if (!level.f_46443_ && (index == -1 || index == 0)) {
            CorruptionData.mark(level);
            this.sync(level);
        }

        return this;
    }

    public SyncDataHelper mark(Level level) {
        if (!level.f_46443_ && (index == -1 || index == 0)) {
            CorruptionData.mark(level);
        }

        return this;
    }

    public void load(Level serverLevel) {
        CorruptionData.get(serverLevel);
    }

    /**
     * Directly jump to the specified Evolutionary lifecycle
     */
    public SyncDataHelper jumpToPhase(PhaseSetting phase) {
        // Sets the phase's lower bound without lowering index. Nothing is marked or sent until a
        // later mark or sync.
        this.evolutionary = phase.getMinPhase();
        return this;
    }

    /**
     * Reset all quotes to the lowest lifecycle data
     */
    public void reset(ServerLevel level) {
        this.evolutionary = 0;
        this.difficulty = 0;
        // Goes through the index gate, so during an active countdown the reset is neither marked
        // nor sent.
        this.markAndSync(level);
    }

    public void sync(Level level) {
        // Only on the server level: synchronize data to all clients
        if (!(level instanceof ServerLevel) || (!(index == -1 || index == 0))) return;

        CompoundTag nbt = new CompoundTag();
        // syncToPlayer and syncToEntity build the same tag under "sync_corruption". A key change must be
        // made in all three.
        nbt.m_128350_("Evolutionary", this.evolutionary);
        nbt.m_128405_("Difficulty", this.difficulty);
        UniversalPacket packet = new UniversalPacket("sync_corruption",
                UniversalPacketData.of(CompoundTag.class, nbt));
        NetworkHelper.sendToALLClient(packet);
    }

    /**
     * Synchronize data to the client (must be on the server)
     */
    public void syncToPlayer(ServerPlayer serverPlayer) {
        // Unlike sync, this does not check index.
        if (serverPlayer.m_9236_().f_46443_) {
            return;
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128350_("Evolutionary", this.evolutionary);
        nbt.m_128405_("Difficulty", this.difficulty);
        UniversalPacket packet = new UniversalPacket("sync_corruption",
                UniversalPacketData.of(CompoundTag.class, nbt));
        NetworkHelper.sendToPlayer(serverPlayer, packet);
    }

    /**
     * The static variant reads Instance and sends to the client tied to this entity. It skips
     * client-side entities.
     */
    public static void syncToEntity(LivingEntity living) {
        if (living.m_9236_().f_46443_) {
            return;
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128350_("Evolutionary", SyncDataHelper.Instance.evolutionary);
        nbt.m_128405_("Difficulty", SyncDataHelper.Instance.difficulty);
        UniversalPacket packet = new UniversalPacket("sync_corruption",
                UniversalPacketData.of(CompoundTag.class, nbt));
        NetworkHelper.sendToClient(living, packet);
    }

    /**
     * The development life cycle of the entire dimension
     */
    public enum PhaseSetting {
        /**
         * Bounds are inclusive. getPhaseByValue answers the highest phase whose minimum the value
         * reaches, so a value between two phases (10000.5) answers the lower one.
         */
        LV1(0, 2000),
        LV2(2001, 10000),
        LV3(10001, 100000),
        LV4(100001, 1000000),
        LV5(1000001, 5000000),
        LV6(5000001, 10000000),
        LV7(10000001, 50000000),
        LV8(50000000, 100000000);

        private final float min_phase;
        private final float max_phase;

        PhaseSetting(float value, float value2) {
            this.min_phase = value;
            this.max_phase = value2;
        }

        public float getMinPhase() {
            return min_phase;
        }

        public float getMaxPhase() {
            return max_phase;
        }

        /**
         * Compares declaration order, so constants must stay in ascending order.
         */
        public boolean isAtLeast(PhaseSetting other) {
            return this.ordinal() >= other.ordinal();
        }

        // Get the corresponding stage based on the value
        // 根据数值获取对应阶段
        // 从高到低取第一个下限不超过该值的阶段；超过 LV8 上限仍为 LV8，负值为 LV1
        public static PhaseSetting getPhaseByValue(float value) {
            PhaseSetting[] phases = values();
            for (int i = phases.length - 1; i > 0; i--) {
                if (value >= phases[i].min_phase) {
                    return phases[i];
                }
            }
            return LV1;
        }

        /**
         * max picks the upper bound, otherwise the lower one. For example, LV2 gives 10000 or
         * 2001.
         */
        public static float getEvolutionaryByPhase(PhaseSetting phase, boolean max) {
            return max ? phase.getMaxPhase() : phase.getMinPhase();
        }
    }
}
