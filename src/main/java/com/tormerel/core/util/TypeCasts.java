/*
 * Casts a value to a type inside an Optional. A null value or a value of another type gives empty,
 * so castOptional(String.class, 5) is empty; a null targetType throws NullPointerException.
 */
package com.tormerel.core.util;

import java.util.Objects;
import java.util.Optional;

public class TypeCasts {
    private TypeCasts() {
    }

    public static <T> Optional<T> castOptional(final Class<T> targetType, final Object value) {
        Objects.requireNonNull(targetType, "Cannot cast - targetType is null");
        return Optional.ofNullable(value).filter(targetType::isInstance).map(targetType::cast);
    }
}
