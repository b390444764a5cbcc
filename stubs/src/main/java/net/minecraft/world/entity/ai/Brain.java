// Stand-in for net.minecraft.world.entity.ai.Brain: memories (registered types only), sensors, and behaviours grouped by activity and priority; a tick runs sensors, starts idle behaviours of active activities and ticks running ones.
package net.minecraft.world.entity.ai;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.schedule.Activity;

public class Brain<E extends LivingEntity> {
    /**
     * Values carry no expiry here, unlike Minecraft's Brain, which wraps each memory in an
     * expirable value and drops it once its time runs out.
     */
    private final Map<MemoryModuleType<?>, Optional<Object>> memories = new LinkedHashMap<>();
    private final Map<SensorType<?>, Sensor<? super E>> sensors = new LinkedHashMap<>();
    private final Map<Integer, Map<Activity, Set<BehaviorControl<? super E>>>> availableBehaviorsByPriority = new TreeMap<>();
    private Set<Activity> coreActivities = new LinkedHashSet<>();
    private final Set<Activity> activeActivities = new LinkedHashSet<>();
    private Activity defaultActivity = Activity.f_37979_;

    @SuppressWarnings("unchecked")
    private Brain(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
        for (MemoryModuleType<?> type : memoryTypes) {
            this.memories.put(type, Optional.empty());
        }
        for (SensorType<? extends Sensor<? super E>> type : sensorTypes) {
            Sensor<? super E> sensor = type.m_26827_();
            this.sensors.put(type, sensor);
            for (MemoryModuleType<?> required : sensor.m_7163_()) {
                this.memories.putIfAbsent(required, Optional.empty());
            }
        }
    }

    public static <E extends LivingEntity> Provider<E> m_21923_(Collection<? extends MemoryModuleType<?>> memoryTypes,
            Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
        return new Provider<>(memoryTypes, sensorTypes);
    }

    // ---- memories -------------------------------------------------------------------------------

    public boolean m_21874_(MemoryModuleType<?> type) {
        return this.m_21876_(type, MemoryStatus.VALUE_PRESENT);
    }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        this.setMemoryInternal(type, Optional.ofNullable(value));
    }

    private <U> void setMemoryInternal(MemoryModuleType<U> type, Optional<? extends U> value) {
        if (this.memories.containsKey(type)) {
            if (value.isPresent() && value.get() instanceof Collection<?> c && c.isEmpty()) {
                this.memories.put(type, Optional.empty());
            } else {
                this.memories.put(type, Optional.ofNullable(value.orElse(null)));
            }
        }
    }

    public <U> void m_21936_(MemoryModuleType<U> type) {
        this.setMemoryInternal(type, Optional.empty());
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        Optional<Object> value = this.memories.get(type);
        if (value == null) {
            throw new IllegalStateException("Unregistered memory fetched: " + type);
        }
        return (Optional<U>) value;
    }

    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) {
        Optional<Object> value = this.memories.get(type);
        if (value == null) {
            return false;
        }
        return status == MemoryStatus.REGISTERED
                || status == MemoryStatus.VALUE_PRESENT && value.isPresent()
                || status == MemoryStatus.VALUE_ABSENT && value.isEmpty();
    }

    // ---- activities -----------------------------------------------------------------------------

    public void m_21891_(Activity activity, int priority, ImmutableList<? extends BehaviorControl<? super E>> behaviors) {
        int p = priority;
        for (BehaviorControl<? super E> behavior : behaviors) {
            this.availableBehaviorsByPriority.computeIfAbsent(p++, k -> new LinkedHashMap<>())
                    .computeIfAbsent(activity, k -> new LinkedHashSet<>()).add(behavior);
        }
    }

    public void m_21930_(Set<Activity> activities) {
        this.coreActivities = new LinkedHashSet<>(activities);
    }

    public void m_21944_(Activity activity) {
        this.defaultActivity = activity;
    }

    public void m_21962_() {
        this.setActiveActivity(this.defaultActivity);
    }

    /**
     * Switching erases no memories, unlike Minecraft, which clears those registered to be
     * forgotten when an activity stops; Minecraft also resets only when the activity itself is not
     * yet active, while this stub also resets when a core activity is missing.
     */
    private void setActiveActivity(Activity activity) {
        if (!this.activeActivities.contains(activity) || !this.activeActivities.containsAll(this.coreActivities)) {
            this.activeActivities.clear();
            this.activeActivities.addAll(this.coreActivities);
            this.activeActivities.add(activity);
        }
    }

    // ---- ticking --------------------------------------------------------------------------------

    public void m_21865_(ServerLevel level, E entity) {
        for (Sensor<? super E> sensor : this.sensors.values()) {
            sensor.m_26806_(level, entity);
        }
        // No outdated memories are forgotten between sensing and starting behaviours, a step
        // Minecraft's tick takes.
        long gameTime = level.m_46467_();
        for (Map<Activity, Set<BehaviorControl<? super E>>> byActivity : this.availableBehaviorsByPriority.values()) {
            for (Map.Entry<Activity, Set<BehaviorControl<? super E>>> entry : byActivity.entrySet()) {
                if (this.activeActivities.contains(entry.getKey())) {
                    for (BehaviorControl<? super E> behavior : entry.getValue()) {
                        if (behavior.m_22536_() == Behavior.Status.STOPPED) {
                            behavior.m_22554_(level, entity, gameTime);
                        }
                    }
                }
            }
        }
        for (Map<Activity, Set<BehaviorControl<? super E>>> byActivity : this.availableBehaviorsByPriority.values()) {
            for (Set<BehaviorControl<? super E>> behaviors : byActivity.values()) {
                for (BehaviorControl<? super E> behavior : behaviors) {
                    if (behavior.m_22536_() == Behavior.Status.RUNNING) {
                        behavior.m_22558_(level, entity, gameTime);
                    }
                }
            }
        }
    }

    public static final class Provider<E extends LivingEntity> {
        private final Collection<? extends MemoryModuleType<?>> memoryTypes;
        private final Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes;

        Provider(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<? extends SensorType<? extends Sensor<? super E>>> sensorTypes) {
            this.memoryTypes = memoryTypes;
            this.sensorTypes = sensorTypes;
        }

        /** Makes a fresh brain; the stand-in does not restore saved memories from the dynamic. */
        public Brain<E> m_22073_(Dynamic<?> dynamic) {
            return new Brain<>(memoryTypes, sensorTypes);
        }
    }
}
