/*
 * A plain sword with a fixed-value Tier, repaired with Items.f_42416_, and attack damage and speed
 * modifiers of 6 and -2.4F. It overrides no hit or use behaviour, so it acts like any SwordItem
 * with these numbers.
 */
package com.sytadex.overworld.registry.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class PoisonedSaberItem extends SwordItem {
    public PoisonedSaberItem() {
        super(new Tier() {
            @Override
            public int m_6609_() {
                return 1000;
            }

            @Override
            public float m_6624_() {
                return 6.0f;
            }

            @Override
            public float m_6631_() {
                // This Tier method returns 0.0f, whereas the other swords return 3.5F from the
                // same method.
                return 0.0f;
            }

            @Override
            public int m_6604_() {
                return 3;
            }

            @Override
            public int m_6601_() {
                return 15;
            }

            @Override
            public Ingredient m_6282_() {
                return Ingredient.m_43929_(Items.f_42416_);
            }
        }, 6, -2.4F, new Item.Properties());
    }
}
