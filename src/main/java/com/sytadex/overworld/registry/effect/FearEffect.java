/*
 * Sets the carrier's f_19802_ field to 0 on every tick while the effect lasts. The NonRemovable
 * marker is attached.
 */
package com.sytadex.overworld.registry.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class FearEffect extends MobEffect implements NonRemovable  {
    public FearEffect() {
        super(MobEffectCategory.HARMFUL, 0x87CEEB);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.f_19802_ = 0;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
