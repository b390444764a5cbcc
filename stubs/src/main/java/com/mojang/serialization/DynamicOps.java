// Stand-in for com.mojang.serialization.DynamicOps: how to read maps in one serialized format.
package com.mojang.serialization;

import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;

public interface DynamicOps<T> {
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);
}
