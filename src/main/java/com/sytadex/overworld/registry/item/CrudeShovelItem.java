/*
 * Shovel built on an anonymous Tier of fixed values (1750, 8.5, 1.5, 3 and 12) with HARD_FRAGMENTS
 * as the m_6282_ ingredient, passed to ShovelItem with 1.6 and -2.9.
 */
package com.sytadex.overworld.registry.item;

import com.sytadex.overworld.registry.RegisterItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class CrudeShovelItem extends ShovelItem {

    public CrudeShovelItem() {
        // The tier is created anew for each instance and matches CrudePickaxeItem's exactly; only
        // the two values after it differ.
        super(new Tier() {
                  public int m_6609_() {
                      return 1750;
                  }

                  public float m_6624_() {
                      return 8.5f;  //파괴속도
                  }

                  public float m_6631_() {
                      return 1.5f;  //공격력
                  }

                  public int m_6604_() {
                      return 3;

                  }

                  public int m_6601_() {
                      return 12;
                  }

                  public Ingredient m_6282_() {
                      return Ingredient.m_43929_(RegisterItem.HARD_FRAGMENTS.get());
                  }
              }, 1.6f, -2.9f, // 공격력, 공격속도
                new Item.Properties()

        );
    }
}
