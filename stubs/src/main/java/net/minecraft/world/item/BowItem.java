// Stand-in for net.minecraft.world.item.BowItem: a bow (held in use; no arrows are shot here).
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }
}
