/*
 * Caps each hit on a carrier at its maximum health (m_21233_) divided by the effect level, which
 * is the amplifier plus one. The capping is done by the static onLivingHurt handler, which lowers
 * the event amount when it is over the cap.
 */
package com.sytadex.overworld.registry.effect;

import com.sytadex.overworld.registry.RegisterEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class SclerosisEffect extends MobEffect {

    public SclerosisEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0082);
    }

    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();

        MobEffectInstance effectInstance = entity.m_21124_(RegisterEffect.SCLEROSIS.get());
        if (effectInstance == null) return;

        int amplifier = effectInstance.m_19564_();
        int level = amplifier + 1;

        float maxHealth = entity.m_21233_();
        // With maximum health 20 and amplifier 1, the level is 2 and the cap is 10. A hit of 15
        // becomes 10, while a hit of 8 is unchanged.
        float damageCap = maxHealth / level;

        float originalDamage = event.getAmount();

        if (originalDamage > damageCap) {
            event.setAmount(damageCap);
        }
    }
}
