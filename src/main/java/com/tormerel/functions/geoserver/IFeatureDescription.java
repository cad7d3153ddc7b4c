package com.tormerel.functions.geoserver;

/**
 * The description of a feature as a row of a query result gives it (id, geometry, centroid).
 */
public interface IFeatureDescription extends FeatureDescription {
}
