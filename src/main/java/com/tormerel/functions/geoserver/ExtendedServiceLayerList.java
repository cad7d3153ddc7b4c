/*
 * Extends the layer list with flags for animation, rotation and identification.
 */
package com.tormerel.functions.geoserver;

public interface ExtendedServiceLayerList extends ServiceLayerList {

    boolean isAnimated();

    boolean isRotatable();

    boolean isIdentifiable();
}
