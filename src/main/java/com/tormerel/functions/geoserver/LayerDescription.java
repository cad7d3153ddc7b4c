/*
 * Contract that exposes getVisibility2, whose result is an untyped Object.
 */
package com.tormerel.functions.geoserver;

/**
 * LayerDescription.
 */
public interface LayerDescription {

    Object getVisibility2();
}
