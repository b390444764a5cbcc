/*
 * Defines a heavy guard corruption mob whose performAttack always returns false. Its constructor
 * turns off the default controllers and the walk animation, sets run speed 0.23 and the inherited
 * hurt fields, then passes itself to a consumer supplied by the caller. createAttributes provides
 * its attribute builder.
 */
package com.sytadex.overworld.registry.entitis.population.king.messager;

import com.sytadex.overworld.registry.entitis.base.AbstractCorruptionEntity;

import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Every target gets false from performAttack.
 */
public class HeavyGuardEntity extends AbstractCorruptionEntity {

    @Override
    protected boolean performAttack(LivingEntity target) {
        return false;
    }

    public HeavyGuardEntity(EntityType<? extends PathfinderMob> entityType,
            Level level,
            Consumer<HeavyGuardEntity> attrSetter) {
        super(entityType, level);
        this.defaultControllersEnabled = false;
        this.setHasWalkAnim(false);
        this.setRunSpeed(0.23f);
        this.doHurtTime = 40;
        this.doHurtDistance = 4f;
        // The consumer runs after every setting above, so whatever it assigns on this entity takes
        // precedence over those values.
        attrSetter.accept(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Mob builder and adds seven attribute values in one chain.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 667.0)
                .m_22268_(Attributes.f_22281_, 15.0)
                .m_22268_(Attributes.f_22279_, 0.15)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22278_, 1)
                .m_22268_(Attributes.f_22280_, 0.08);
    }
}
