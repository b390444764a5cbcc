// Stand-in for com.mojang.serialization.Codec: decodes a value from a DynamicOps format.
package com.mojang.serialization;

import java.util.function.Supplier;

import com.mojang.datafixers.util.Pair;

public interface Codec<A> {
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** unit: a value with no fields, read from any map */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).map(entries -> Pair.of(value.get(), input));
            }

            @Override
            public String toString() {
                return "UnitCodec";
            }
        };
    }
}
