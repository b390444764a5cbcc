/*
 * Axe built on an anonymous Tier of fixed values (1750, 8.5, 3.5, 3 and 12) with HARD_FRAGMENTS as
 * the m_6282_ ingredient, passed to AxeItem with 6 and -3.
 */
package com.sytadex.overworld.registry.item;

import com.sytadex.overworld.registry.RegisterItem;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class CrudeAxeItem extends AxeItem {

    public CrudeAxeItem() {
        super(new Tier() {
                  public int m_6609_() {
                      return 1750;
                  }

                  public float m_6624_() {
                      return 8.5f;  //파괴속도
                  }

                  public float m_6631_() {
                      // 3.5 here against 1.5 in CrudePickaxeItem and CrudeShovelItem; the tier's
                      // other five methods return the same values in all three.
                      return 3.5f;  //공격력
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
              }, 6f, -3f, // 공격력, 공격속도
                new Item.Properties()

        );
    }
}
