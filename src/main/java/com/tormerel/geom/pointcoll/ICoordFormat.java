package com.tormerel.geom.pointcoll;

/**
 * Writes a single coordinate value as text.
 */
public interface ICoordFormat {

	String getValueString(Double value);
}
