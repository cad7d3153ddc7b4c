/*
 * Three-argument counterpart of java.util.function.Function; andThen applies this function first
 * and then after, and rejects a null after when it is called.
 */
package com.tormerel.core.util.function;

import java.util.Objects;
import java.util.function.Function;

@FunctionalInterface
public interface ITriFunction<A, B, C, R> {
    R apply(A first, B second, C third);

    default <V> ITriFunction<A, B, C, V> andThen(Function<? super R, ? extends V> after) throws NullPointerException {
        Objects.requireNonNull(after);
        return (a, b, c) -> {
            return after.apply(this.apply(a, b, c));
        };
    }
}
