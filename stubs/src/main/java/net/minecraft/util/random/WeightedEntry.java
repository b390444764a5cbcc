// Stand-in for net.minecraft.util.random.WeightedEntry: something with a weight; Wrapper pairs data with one.
package net.minecraft.util.random;

public interface WeightedEntry {
    /** getWeight */
    Weight m_142631_();

    class Wrapper<T> implements WeightedEntry {
        private final T data;
        private final Weight weight;

        Wrapper(T data, Weight weight) {
            this.data = data;
            this.weight = weight;
        }

        /** getData */
        public T m_146310_() {
            return data;
        }

        @Override
        public Weight m_142631_() {
            return weight;
        }
    }
}
