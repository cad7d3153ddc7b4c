package com.tormerel.functions.geoserver;

/**
 * LegendClass.
 */
public interface LegendClass {

    String getIdentifier();
    String getLabel();
    Object getImage();
}
