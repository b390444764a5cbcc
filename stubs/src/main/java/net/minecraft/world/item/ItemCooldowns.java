// Stand-in for net.minecraft.world.item.ItemCooldowns: per-item cooldowns that count down on tick().
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>(); // item -> {startTime, endTime}
    private int tickCount;

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTicks) {
        int[] cd = cooldowns.get(item);
        if (cd == null) return 0.0F;
        float total = cd[1] - cd[0];
        float left = cd[1] - (tickCount + partialTicks);
        return total <= 0 ? 0.0F : Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void m_41518_() {
        tickCount++;
        Iterator<int[]> it = cooldowns.values().iterator();
        while (it.hasNext()) {
            if (it.next()[1] <= tickCount) it.remove();
        }
    }

    public void m_41524_(Item item, int ticks) {
        // No cooldown-started or cooldown-ended callbacks run here, unlike the game's
        // ItemCooldowns.
        cooldowns.put(item, new int[]{tickCount, tickCount + ticks});
    }
}
