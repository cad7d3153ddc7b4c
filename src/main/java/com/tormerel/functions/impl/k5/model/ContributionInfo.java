package com.tormerel.functions.impl.k5.model;

public interface ContributionInfo {
    int getId();

    String getName();

    int getNumber();

    /**
     * The reference scale of the group (its number is the scale); same as {@link #getNumber()}.
     */
    default double getReferenceScale() {
        return getNumber();
    }
}
