package com.tormerel.geom.coordinate;

/**
 * A vector placed at an origin; its x and y are the vector's components.
 */
public interface IVector extends ICoordinate<Double> {

	ICoordinate<Double> getOrigin();

	double getLength();

	/** The vector of length 1 in the same direction (components in the given axis order). */
	IVector getUnitVector(ECoordRefSystem system);

	IVector getUnitVector();

	/** The foot of the perpendicular from the coordinate onto the line through this vector. */
	ICoordinate<Double> getProjected(ICoordinate<? extends Number> coordinate);
}
