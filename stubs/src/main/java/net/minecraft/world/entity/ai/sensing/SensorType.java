// Stand-in for net.minecraft.world.entity.ai.sensing.SensorType: makes a sensor of one kind; the vanilla kinds the mod's brains use.
package net.minecraft.world.entity.ai.sensing;

import java.util.function.Supplier;
import net.minecraft.world.entity.LivingEntity;

public class SensorType<U extends Sensor<?>> {
    public static final SensorType<NearestLivingEntitySensor<LivingEntity>> f_26811_ = new SensorType<>(NearestLivingEntitySensor::new);
    public static final SensorType<PlayerSensor> f_26812_ = new SensorType<>(PlayerSensor::new);

    private final Supplier<U> factory;

    public SensorType(Supplier<U> factory) {
        this.factory = factory;
    }

    public U m_26827_() {
        return this.factory.get();
    }
}
