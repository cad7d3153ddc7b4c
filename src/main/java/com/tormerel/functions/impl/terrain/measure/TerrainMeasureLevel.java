/*
 * Ranks a terrain group's measuring ability: INVALID allows nothing, BASIC is valid without slope
 * or aspect, and FULL adds both.
 */
package com.tormerel.functions.impl.terrain.measure;

public enum TerrainMeasureLevel {

    INVALID(false, false, false),
    BASIC(true, false, false),
    FULL(true, true, true);


    private final boolean valid;
    private final boolean slopeAspect;
    private final boolean exposition;


    TerrainMeasureLevel(boolean valid, boolean slopeAspect, boolean exposition) {
        this.valid = valid;
        this.slopeAspect = slopeAspect;
        this.exposition = exposition;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Returns the same flag as isValid.
     */
    public boolean isUsable() {
        return valid;
    }

    /**
     * slopeAspect and exposition hold the same value in every constant, so hasSlopeAspect and
     * hasExposition always agree.
     */
    public boolean hasSlopeAspect() {
        return slopeAspect;
    }

    public boolean hasExposition() {
        return exposition;
    }

    /**
     * Same as {@link #hasSlopeAspect()}.
     */
    public boolean hasSlope() {
        return hasSlopeAspect();
    }

    /**
     * Whether the aspect (exposition) can be measured; same as {@link #hasExposition()}.
     */
    public boolean hasAspect() {
        return hasExposition();
    }
}
