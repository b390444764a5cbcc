// Stand-in for com.mojang.serialization.Dynamic: a serialized value together with its format (named in signatures only).
package com.mojang.serialization;

public class Dynamic<T> {
}
