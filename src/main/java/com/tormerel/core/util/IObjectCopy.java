/*
 * Lets objects produce copies of themselves through copy(), while the static helpers add a null
 * guard and check that each copy has exactly the runtime class of its source.
 */
package com.tormerel.core.util;

import java.util.Optional;

@FunctionalInterface
public interface IObjectCopy {

    IObjectCopy copy();

    
    /**
     * A null input gives an empty Optional; otherwise every check in deepCopy applies.
     */
    static <T extends IObjectCopy> Optional<T> deepCopyIfPresent(final T obj) {
        return Optional.ofNullable(obj).map(IObjectCopy::deepCopy);
    }

    
    /**
     * Null input and any copy whose runtime class differs from the source are rejected, and that
     * class check is what lets the unchecked cast to T hold.
     */
    @SuppressWarnings("unchecked")
    static <T extends IObjectCopy> T deepCopy(final T obj) {
        if (obj == null) {
            throw ThrowableUtil.create("input to IObjectCopy.deepCopyNonNull(...)"
                    + " MUST not be null");
        }

        final IObjectCopy copy = obj.copy();

        if (obj.getClass() != copy.getClass()) {
            throw ThrowableUtil.create("failed to deep copy orbject due to incompatible return type"
                    + " of copied object (original: " + obj.getClass() + ","
                    + " copy: " + copy.getClass() + ")");
        }

        return (T) copy;
    }

}
