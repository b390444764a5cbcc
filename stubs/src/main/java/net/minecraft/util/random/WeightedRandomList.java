// Stand-in for net.minecraft.util.random.WeightedRandomList: an immutable list drawn from by weight.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

public class WeightedRandomList<E extends WeightedEntry> {
    private final int totalWeight;
    private final List<E> items;

    WeightedRandomList(List<? extends E> items) {
        this.items = List.copyOf(items);
        long total = 0;
        for (E e : this.items) total += e.m_142631_().m_146281_();
        if (total > Integer.MAX_VALUE) throw new IllegalArgumentException("Sum of weights must be <= 2147483647");
        this.totalWeight = (int) total;
    }

    /** isEmpty */
    public boolean m_146337_() {
        return items.isEmpty();
    }

    /** getRandom */
    public Optional<E> m_216829_(RandomSource random) {
        if (totalWeight == 0) return Optional.empty();
        int pick = random.m_188503_(totalWeight);
        for (E e : items) {
            pick -= e.m_142631_().m_146281_();
            if (pick < 0) return Optional.of(e);
        }
        return Optional.empty();
    }

    /** unwrap */
    public List<E> m_146338_() {
        return items;
    }
}
