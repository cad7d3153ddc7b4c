package com.tormerel.geom.matrix;

import java.awt.geom.AffineTransform;

import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.IAngle;

/**
 * An affine transformation of the plane. Transformations are chained like
 * {@link AffineTransform}: in {@code t.translate(..).rotate(..)} a point is rotated first, then
 * translated.
 *
 * @param <T> the number type of the coordinates it gives
 */
public interface IMatrixTransform<T extends Number> {

	IMatrixTransform<T> translate(double dx, double dy);

	/** Rotates counter-clockwise by the angle. */
	IMatrixTransform<T> rotate(IAngle angle);

	IMatrixTransform<T> scale(double sx, double sy);

	ICoordinate<T> transform(ICoordinate<? extends Number> coordinate);

	/** The geometry with every coordinate transformed; it keeps its kind and spatial reference. */
	<P extends IPointColl> P transform(P geometry);

	AffineTransform getAsAffineTransform();
}
