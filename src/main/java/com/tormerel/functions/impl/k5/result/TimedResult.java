/*
 * Pairs a container payload with the time taken to produce it.
 */
package com.tormerel.functions.impl.k5.result;

import com.tormerel.functions.impl.k5.soap.taxcollections.Container;

public interface TimedResult<T extends Container> {
    T getPayload();

    long getExecutionTime();

    /**
     * An execution time of 250 yields "250 ms".
     */
    default String formatExecutionTime() {
        return String.format("%s ms", getExecutionTime());
    }
}
