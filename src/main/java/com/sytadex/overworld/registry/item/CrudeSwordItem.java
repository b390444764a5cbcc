/*
 * A sword whose Tier is an anonymous class returning fixed numbers, with HARD_FRAGMENTS as its
 * only Ingredient. It passes 3 and -2.0F to the SwordItem constructor as its attack damage and
 * attack speed modifiers. Its one override may add a bleeding effect to the target before handing
 * the hit to SwordItem.
 */
package com.sytadex.overworld.registry.item;

import com.sytadex.overworld.registry.RegisterEffect;
import com.sytadex.overworld.registry.RegisterItem;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

import org.apache.commons.lang3.RandomUtils;

/**
 * 粗糙的剑，攻击时有一定概率给予目标流血效果
 */
public class CrudeSwordItem extends SwordItem {
    public CrudeSwordItem() {
        // Each Tier method returns a constant, so the values never change between calls.
        // CrudeSwordItem and KingBigSwordItem each declare their own copy of the same numbers.
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 1750;
            }

            @Override
            public float m_6624_() {
                return 8.5F;
            }

            @Override
            public float m_6631_() {
                return 3.5F;
            }

            @Override
            public int m_6604_() {
                return 3;
            }

            @Override
            public int m_6601_() {
                return 12;
            }

            @Override
            public Ingredient m_6282_() {
                return Ingredient.m_43929_(RegisterItem.HARD_FRAGMENTS.get());
            }
        }, 3, -2.0F, new Item.Properties());
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // The random roll runs before the null check. Bleeding lands on about 40% of hits, since
        // nextFloat(0, 1) is uniform in [0,1). Nothing is applied when m_5776_() is true.
        if (!pAttacker.m_9236_().m_5776_() && RandomUtils.nextFloat(0, 1) < 0.4 && pTarget != null) {
            // The effect lasts 80 ticks, 4 seconds at 20 ticks per second, at amplifier 0, with
            // the attacker passed as its source.
            pTarget.m_147207_(new MobEffectInstance(RegisterEffect.BLEEDING.get(), 80, 0), pAttacker);
        }
        // The super call runs whether or not the bleeding roll succeeded.
        return super.m_7579_(pStack, pTarget, pAttacker);
    }
}
