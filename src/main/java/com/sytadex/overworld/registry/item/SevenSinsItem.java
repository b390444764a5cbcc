/*
 * Defines an item that keeps the SevenSins type given at construction and returns it through
 * getSinsType. The field is protected, so subclasses can read it directly.
 */
package com.sytadex.overworld.registry.item;

import com.sytadex.api.ISevenSins;

import net.minecraft.world.item.Item;

public class SevenSinsItem  extends Item implements ISevenSins {

    protected SevenSins sinsType ;

    public SevenSinsItem(Properties properties, SevenSins sinsType) {
        super(properties);
        this.sinsType = sinsType ;
    }

    @Override
    public SevenSins getSinsType() {
        return sinsType;
    }
}
