package com.tormerel.functions.impl;

import com.tormerel.core.data.DisplayableColumnSet;

/**
 * Column set that may be marked as hidden.
 */
public interface FieldExtension extends DisplayableColumnSet {

    /**
     * @return whether the field should be hidden
     */
    default boolean isHidden() {
        // By default nothing is hidden.
        return false;
    }
}
