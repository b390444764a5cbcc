/*
 * Harmful effect with colour 0x4B0082 and no behaviour beyond MobEffect's defaults.
 */
package com.sytadex.overworld.registry.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MiasmaEffect extends MobEffect {
    public MiasmaEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0082);
    }
}
