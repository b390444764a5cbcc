// Stand-in for net.minecraft.world.entity.Display: a display entity keeping its billboard mode; ItemDisplay keeps the shown stack.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    private BillboardConstraints billboardConstraints = BillboardConstraints.FIXED;

    public Display(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    private void m_269423_(BillboardConstraints constraints) {
        this.billboardConstraints = constraints;
    }

    public BillboardConstraints m_269218_() {
        return billboardConstraints;
    }

    public enum BillboardConstraints {
        FIXED,
        VERTICAL,
        HORIZONTAL,
        CENTER
    }

    public static class ItemDisplay extends Display {
        private ItemStack itemStack = ItemStack.f_41583_;

        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        private void m_269362_(ItemStack stack) {
            this.itemStack = stack;
        }

        public ItemStack m_269568_() {
            return itemStack;
        }
    }
}
