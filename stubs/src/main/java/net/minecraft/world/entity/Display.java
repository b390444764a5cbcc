// Stand-in for net.minecraft.world.entity.Display: a display entity (billboard mode accepted); ItemDisplay (shown stack accepted).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    public Display(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Ignores the mode; the game stores it in synched entity data.
     */
    private void m_269423_(BillboardConstraints constraints) {
    }

    public enum BillboardConstraints {
        FIXED,
        VERTICAL,
        HORIZONTAL,
        CENTER
    }

    public static class ItemDisplay extends Display {
        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        private void m_269362_(ItemStack stack) {
        }
    }
}
