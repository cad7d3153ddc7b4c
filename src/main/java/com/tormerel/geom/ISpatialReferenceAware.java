package com.tormerel.geom;

/**
 * Something that has a spatial reference.
 */
public interface ISpatialReferenceAware {

	ISpatialReference getSpatialReference();
}
