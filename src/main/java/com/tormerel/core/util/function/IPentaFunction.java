/*
 * Five-argument counterpart of java.util.function.Function; andThen builds a new function that
 * applies this one and passes its result to after, rejecting a null after at once.
 */
package com.tormerel.core.util.function;

import java.util.Objects;
import java.util.function.Function;

@FunctionalInterface
public interface IPentaFunction<A, B, C, D, E, R> {
    R apply(A first, B second, C third, D fourth, E fifth);

    default <V> IPentaFunction<A, B, C, D, E, V> andThen(Function<? super R, ? extends V> after) {
        Objects.requireNonNull(after);
        return (a, b, c, d, e) -> {
            return after.apply(this.apply(a, b, c, d, e));
        };
    }
}
