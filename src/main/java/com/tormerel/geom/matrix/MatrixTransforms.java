/*
 * Builds affine transformations of coordinates and geometries on top of
 * java.awt.geom.AffineTransform. instance gives an identity Transform, and each translate, rotate
 * or scale returns a new Transform whose matrix is a copy of the old one with the step
 * concatenated, so earlier transforms stay unchanged and can be reused. The transform methods
 * apply the matrix to x and y only and rebuild each geometry by its kind, keeping its spatial
 * reference.
 */
package com.tormerel.geom.matrix;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.EmptyPointColl;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollCircle;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.unit.IAngle;

/**
 * Factory of matrix transformations.
 */
public final class MatrixTransforms {

	private MatrixTransforms() {
	}

	/** The identity transformation, to chain further ones onto. */
	public static IMatrixTransform<Double> instance() {
		// Each call gives a new identity matrix.
		return new Transform(new AffineTransform());
	}

	private static final class Transform implements IMatrixTransform<Double> {

		private final AffineTransform affine;

		Transform(AffineTransform affine) {
			this.affine = affine;
		}

		private Transform with(AffineTransform step) {
			// Copying first leaves this transform unchanged. concatenate puts the step on the
			// right, so it acts on points before the steps chained earlier: translate(10,
			// 0).scale(2, 2) maps (1, 1) to (2, 2) and then to (12, 2).
			final AffineTransform result = new AffineTransform(affine);
			result.concatenate(step);
			return new Transform(result);
		}

		@Override
		public IMatrixTransform<Double> translate(double dx, double dy) {
			return with(AffineTransform.getTranslateInstance(dx, dy));
		}

		@Override
		public IMatrixTransform<Double> rotate(IAngle angle) {
			// A null angle gives a rotation by 0, which is an identity step.
			return with(AffineTransform.getRotateInstance(angle == null ? 0d : angle.getRadianValue()));
		}

		@Override
		public IMatrixTransform<Double> scale(double sx, double sy) {
			return with(AffineTransform.getScaleInstance(sx, sy));
		}

		@Override
		public ICoordinate<Double> transform(ICoordinate<? extends Number> coordinate) {
			final Point2D p = affine.transform(
					new Point2D.Double(coordinate.getX().doubleValue(), coordinate.getY().doubleValue()), null);
			// Only x and y pass through the matrix; z, m and the identifier are copied unchanged.
			return CoordinateBuilder.xyzm(p.getX(), p.getY(), coordinate.getZ(), coordinate.getM())
					.id(coordinate.getIdentifier()).build();
		}

		private List<ICoordinate<Double>> transformAll(List<? extends ICoordinate> coordinates) {
			final List<ICoordinate<Double>> result = new ArrayList<>(coordinates.size());
			for (ICoordinate<?> c : coordinates) {
				result.add(transform(c));
			}
			return result;
		}

		private List<IPointColl> transformParts(IPointColl geometry, boolean polygon) {
			final List<IPointColl> parts = new ArrayList<>();
			// Each single part is transformed on its own and rebuilt as a one-part polygon or
			// polyline with the geometry's spatial reference, for the caller to join into a
			// multipart.
			for (IPartCollSingle part : PartCollectionUtil.toSingleparts(geometry)) {
				final List<ICoordinate<Double>> coordinates = transformAll(part.getPointColl());
				parts.add(polygon ? PointCollPolygon.singlepart(coordinates, geometry.getSpatialReference())
						: PointCollPolyline.singlepart(coordinates, geometry.getSpatialReference()));
			}
			return parts;
		}

		@Override
		@SuppressWarnings("unchecked")
		public <P extends IPointColl> P transform(P geometry) {
			// A null geometry, or the shared empty one, is returned as it is.
			if (geometry == null || geometry == EmptyPointColl.getInstance()) {
				return geometry;
			}
			final IPointColl result;
			// Center is tested first, so a center is rebuilt with its scale and rotation as they
			// were; only its coordinate moves.
			if (geometry instanceof Center) {
				final Center center = (Center) geometry;
				result = new Center(transform(center.getCoordinate()), center.getScale(), center.getRotation(),
						center.getSpatialReference());
			} else if (geometry instanceof IPointCollSinglepoint) {
				result = PointCollPoint.singlepart(transform(((IPointCollSinglepoint) geometry).getCoordinate()),
						geometry.getSpatialReference());
			} else if (geometry instanceof IPointCollMultipoint) {
				result = PointCollPoint.multipart(transformAll(geometry.getPointColl()), geometry.getSpatialReference());
			} else if (geometry instanceof PointCollCircle) {
				final PointCollCircle circle = (PointCollCircle) geometry;
				// The square root of the absolute determinant scales the radius so the circle's
				// area changes as the transform changes areas. scale(2, 2) has determinant 4 and
				// factor 2; a rotation has determinant 1 and leaves the radius as it is.
				final double factor = Math.sqrt(Math.abs(affine.getDeterminant()));
				result = new PointCollCircle(transform(circle.getCenter()), circle.getRadius() * factor,
						circle.getSpatialReference());
			} else if (geometry instanceof IPointCollPolyline) {
				result = PointCollPolyline.multipart(transformParts(geometry, false), geometry.getSpatialReference());
			} else if (geometry instanceof IPointCollPolygon) {
				result = PointCollPolygon.multipart(transformParts(geometry, true), geometry.getSpatialReference());
			} else {
				// Any other kind of geometry has no rule here and is rejected.
				throw new IllegalArgumentException("Cannot transform " + geometry.getClass().getName());
			}
			return (P) result;
		}

		@Override
		public AffineTransform getAsAffineTransform() {
			// Returns a copy, so changing it does not change this transform.
			return new AffineTransform(affine);
		}

		@Override
		public String toString() {
			return affine.toString();
		}
	}
}
