package com.sytadex.overworld.registry.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

/**
 * The damage field is shared by every entity this effect instance acts on, so setDamage changes
 * all of them.
 */
public class BleedingEffect extends MobEffect {
    private float damage;

    public BleedingEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);
        this.damage = 1.0F; // Default damage amount if not set externally
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Only act while the effect instance is present
        MobEffectInstance instance = entity.m_21124_(this);
        if (instance == null) return;

        // Access the persistent data to track ticks
        int bleedTicks = entity.getPersistentData().m_128451_("BleedTickCount");

        // Increment our custom "Bleeding Age"
        bleedTicks++;
        entity.getPersistentData().m_128405_("BleedTickCount", bleedTicks);

        // Damage Formula:
        // We add the time component directly. Every 5 bleed applications add 1.0 to the damage.
        // Using 5.0F avoids integer division.
        float timeBonus = (float) bleedTicks / 5.0F;

        // Also keep amplifier impact for stackability, then add the weighted time bonus
        float finalDamage = this.damage + (amplifier * 1.0F) + timeBonus;

        entity.m_6469_(entity.m_269291_().m_269425_(), finalDamage);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        // 效果结束后清零，下一次流血从头计时
        entity.getPersistentData().m_128473_("BleedTickCount");
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Apply effect logic every 20 ticks (once per second)
        return duration % 20 == 0;
    }
}
