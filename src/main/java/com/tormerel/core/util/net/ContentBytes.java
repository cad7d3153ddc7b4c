/*
 * Supplies content as a byte array; isEmpty treats a null array and a zero-length one alike.
 */
package com.tormerel.core.util.net;

import org.apache.commons.lang3.ArrayUtils;

@FunctionalInterface
public interface ContentBytes {

    byte[] getBytes();

    default boolean isEmpty() {
        return ArrayUtils.isEmpty(getBytes());
    }
}
