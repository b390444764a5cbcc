// Stand-in for net.minecraft.util.random.SimpleWeightedRandomList: weighted list of plain values.
package net.minecraft.util.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

public class SimpleWeightedRandomList<E> extends WeightedRandomList<WeightedEntry.Wrapper<E>> {
    SimpleWeightedRandomList(List<WeightedEntry.Wrapper<E>> items) {
        super(items);
    }

    /** builder */
    public static <E> Builder<E> m_146263_() {
        return new Builder<>();
    }

    /** getRandomValue */
    public Optional<E> m_216820_(RandomSource random) {
        return m_216829_(random).map(WeightedEntry.Wrapper::m_146310_);
    }

    public static class Builder<E> {
        private final List<WeightedEntry.Wrapper<E>> result = new ArrayList<>();

        public Builder() {
        }

        /** add */
        public Builder<E> m_146271_(E data, int weight) {
            result.add(new WeightedEntry.Wrapper<>(data, Weight.m_146282_(weight)));
            return this;
        }

        /** build */
        public SimpleWeightedRandomList<E> m_146270_() {
            return new SimpleWeightedRandomList<>(result);
        }
    }
}
