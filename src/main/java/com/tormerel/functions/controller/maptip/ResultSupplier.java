package com.tormerel.functions.controller.maptip;

import com.tormerel.functions.impl.maptip.LayerMap;

/**
 * Supplies the layer map a maptip handler produced.
 */
@FunctionalInterface
public interface ResultSupplier {
    /**
     * Gets the result of a handler.
     */
    public LayerMap getResult();
}
