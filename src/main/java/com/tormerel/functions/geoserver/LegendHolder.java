package com.tormerel.functions.geoserver;

/**
 * LegendHolder.
 */
public interface LegendHolder {

    boolean isEnabled();
}
