/*
 * Holds one immutable value of any type. Its nested enum names capability attributes together with
 * the Java type each value has.
 */
package com.tormerel.functions.geoserver.ogc;

import java.math.BigInteger;

public class ValueHolder<T> {

    private final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** Enum keys for configuration attributes */
    public enum CapabilityAttribute {
        MIN_SCALE(Double.class),
        MAX_SCALE(Double.class),
        IS_QUERYABLE(Boolean.class),
        CASCADED(BigInteger.class),
        IS_OPAQUE(Boolean.class),
        IS_NO_SUBSETS(Boolean.class),
        FIXED_WIDTH(BigInteger.class),
        FIXED_HEIGHT(BigInteger.class);

        /**
         * Double for the scales, Boolean for the flags, BigInteger for CASCADED and the fixed
         * sizes.
         */
        private Class<?> javaType;

        private CapabilityAttribute(Class<?> javaType) {
            this.javaType = javaType;
        }

        public Class<?> getJavaType() {
            return javaType;
        }
    }
}
