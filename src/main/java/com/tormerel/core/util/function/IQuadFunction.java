/*
 * Four-argument counterpart of java.util.function.Function; andThen applies this function first
 * and then after, and rejects a null after when it is called.
 */
package com.tormerel.core.util.function;

import java.util.Objects;
import java.util.function.Function;

@FunctionalInterface
public interface IQuadFunction<A, B, C, D, R> {
    R apply(A first, B second, C third, D fourth);

    default <V> IQuadFunction<A, B, C, D, V> andThen(Function<? super R, ? extends V> after) {
        Objects.requireNonNull(after);
        return (a, b, c, d) -> {
            return after.apply(this.apply(a, b, c, d));
        };
    }
}
