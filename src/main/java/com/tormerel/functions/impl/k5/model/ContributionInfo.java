package com.tormerel.functions.impl.k5.model;

public interface ContributionInfo {
    int getId();

    String getName();

    int getScale();

    /**
     * The reference scale of the group; same as {@link #getScale()}.
     */
    default double getReferenceScale() {
        return getScale();
    }
}
