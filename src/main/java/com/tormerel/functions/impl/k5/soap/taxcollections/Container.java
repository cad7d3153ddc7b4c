package com.tormerel.functions.impl.k5.soap.taxcollections;

/**
 * Common contract for result holders built from service responses, so callers can test for "no
 * data" without knowing the concrete holder type.
 */
public interface Container {

    /**
     * Tells whether the container is empty or not.
     *
     * @return true if empty
     * false if container contains values
     */
    boolean isEmpty();

}
