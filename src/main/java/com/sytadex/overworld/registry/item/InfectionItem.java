/*
 * Defines an item that stores an integer Biomass fixed at construction, readable through
 * getBiomass or the public field directly.
 */
package com.sytadex.overworld.registry.item;

import net.minecraft.world.item.Item;

public class InfectionItem extends Item {

    public int Biomass ;

    public InfectionItem(Properties properties, int Biomass) {
        super(properties);
        this.Biomass = Biomass;
    }

    public int getBiomass() {
        return Biomass;
    }
}
