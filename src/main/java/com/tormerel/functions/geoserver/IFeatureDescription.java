package com.tormerel.functions.geoserver;

/**
 * IFeatureDescription.
 */
public interface IFeatureDescription {

    Object getCentroid();
}
