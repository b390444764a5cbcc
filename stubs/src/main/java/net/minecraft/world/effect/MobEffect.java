// Stand-in for net.minecraft.world.effect.MobEffect: an effect kind with its category; the vanilla over-time effects (regeneration, poison, wither) act on their ticks.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final MobEffectCategory category;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(1.0F);
            }
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            }
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
        }
    }

    public boolean m_6584_(int duration, int amplifier) {
        int interval;
        if (this == MobEffects.f_19605_) {
            interval = 50 >> amplifier;
        } else if (this == MobEffects.f_19614_) {
            interval = 25 >> amplifier;
        } else if (this == MobEffects.f_19615_) {
            interval = 40 >> amplifier;
        } else {
            // Every other effect, hunger included, never ticks here; the game ticks hunger on
            // every tick to add exhaustion.
            return false;
        }
        return interval <= 0 || duration % interval == 0;
    }

    /**
     * Empty: takes off no attribute modifiers, unlike the game.
     */
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
    }

    /** "effect.<namespace>.<path>" of the registry id. */
    public String m_19481_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
            descriptionId = id != null ? "effect." + id.m_135827_() + "." + id.m_135815_().replace('/', '.') : "effect.unregistered_sadface";
        }
        return descriptionId;
    }

    public boolean m_19486_() {
        return category == MobEffectCategory.BENEFICIAL;
    }
}
