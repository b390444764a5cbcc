// Stand-in for com.mojang.serialization.Codec: encodes a value into a DynamicOps format and decodes it back.
package com.mojang.serialization;

import java.util.function.Supplier;

import com.mojang.datafixers.util.Pair;

public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** unit: a value with no fields, written as an (empty) map and read from any map */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                if (prefix == null || prefix.equals(ops.empty())) return DataResult.success(ops.emptyMap());
                return ops.getMapValues(prefix).map(entries -> ops.createMap(entries));
            }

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
