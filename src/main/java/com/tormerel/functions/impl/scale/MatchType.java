package com.tormerel.functions.impl.scale;

public enum MatchType
{
    /**
     * the scales match exact
     */
    EXACT_MATCH(true),
    /**
     * the scales match in an tolerance range of {@link DiscreteScales#EPSILON}
     */
    TOLERANCE_MATCH(true),
    /**
     * the scales are more then (1 +  tolerance) apart
     */
    NO_MATCH(false);

    /**
     * Tells whether a match of this kind is good enough to use the scale.
     */
    private boolean isAccepted;

    MatchType(final boolean b)
    {
        isAccepted = b;
    }

    public boolean isAccepted()
    {
        return isAccepted;
    }

    /**
     * Same as {@link #isAccepted()}.
     */
    public boolean isValid()
    {
        return isAccepted();
    }
}
