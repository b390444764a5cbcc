/*
 * Overwrites entity attributes directly: max health goes through a shared mod helper, and armor
 * sets the attribute's base value.
 */
package com.sytadex.utils.entity;

import com.sytadex.utils.ModUtils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * 直接设置实体的属性值
 */
public class EntitySetUnit {

    /**
     * 设置最大生命值，当前血量按比例随之调整
     */
    public static void setMaxHealth(LivingEntity entity, float maxHealth) {
        ModUtils.setAttributeValue(entity, Attributes.f_22276_, maxHealth);
    }

    /**
     * 设置护甲基础值（基础值为 0 时倍率修饰符无效，所以直接改基础值）
     */
    public static void setArmor(LivingEntity entity, double armor) {
        // Only the base is replaced, so any modifiers still apply on top.
        entity.m_21051_(Attributes.f_22284_).m_22100_(armor);
    }
}
