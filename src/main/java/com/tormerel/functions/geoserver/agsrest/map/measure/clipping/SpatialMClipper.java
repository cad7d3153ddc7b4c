/*
 * Derives a feature's m-range from a query geometry. A single-point query takes the feature's M at
 * that coordinate as both ends. Any other query is intersected with the feature geometry through
 * the session's layer queries. The range then spans the smallest to largest M among the
 * intersection's coordinates. For non-polyline queries, the feature geometry is also replaced by
 * the polyline pieces of the intersection.
 */
package com.tormerel.functions.geoserver.agsrest.map.measure.clipping;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class SpatialMClipper extends MValueClipper {

	/**
	 * Query geometry, shared by every feature this instance clips.
	 */
	private final IPointColl geometry;

	SpatialMClipper(final IPointColl queryGeom) {
    Validate.notNull(queryGeom, "Query geometry must not be null!");
    this.geometry = queryGeom;
	}

	@Override
	protected void computeRange(final FeatureQuery query) {
		// Multipoint and other non-single-point queries take the intersection path.
		if (geometry instanceof IPointCollSinglepoint) {
			clipPoint(query);
		} else {
			clipPolyline(query);
		}
	}

	private void clipPoint(final FeatureQuery query) {
		final IPointCollSinglepoint p = (IPointCollSinglepoint) geometry;
		// The geometry is left unchanged here, with from and to equal.
		mFrom = query.getMap().getGeometry().getMValueAtCoord(p.getCoordinate(),
			RequestContext.getInstance());
		mTo = mFrom;
	}

	private void clipPolyline(final FeatureQuery query) {
		final IPointColl featureGeom = query.getMap().getGeometry();
		final PartCollMixed intersection;
		// Polyline queries pass the feature geometry directly. Other queries wrap it in a
		// singleton list for the list form of intersectMixed.
		if (geometry.getPointCollType() == EPointCollType.POLYLINE) {
			intersection = mixedOf(featureGeom, geometry);
		} else {
			intersection = mixedOfSingle(featureGeom, geometry);
		}
		final ISpatialReference spatialReference = MapServiceGroup.fromCurrentSession()
			.getSpatialReference();
		// Example: coordinates with M 12, 18 and 15 give 12..18. An empty intersection leaves min
		// above max, which the check below turns into 0..0.
		double min = Double.MAX_VALUE;
		double max = 0.0d;
		for (final ICoordinate coordinate : intersection.getPointColl()) {
			// The cast assumes every intersection coordinate carries an M value.
			min = Math.min(min, (Double) coordinate.getValue(EAxis.M));
			max = Math.max(max, (Double) coordinate.getValue(EAxis.M));
		}
		if (min > max) {
			min = 0.0d;
		}
		mFrom = min;
		mTo = max;

		if (geometry.getPointCollType() == EPointCollType.POLYLINE) {
			// For polyline queries the feature geometry is set back as is, so only the range
			// fields change.
			applyCurve(featureGeom, query);
		} else {
			// Point parts are dropped, and polyline parts are split into single parts and rebuilt
			// as one multipart polyline in the session's spatial reference. Any other part type is
			// logged and skipped.
			final List<IPointCollPolyline> polylines = new ArrayList<IPointCollPolyline>();
			for (final IPointColl geom : intersection.getPartsColl()) {
				if (geom instanceof IPointCollSinglepoint || geom instanceof IPointCollMultipoint) {
					// point parts carry no m-range, they are skipped
				} else if (geom instanceof IPointCollPolyline) {
					Iterable<IPartCollSingle> singles = PartCollectionUtil.toSingleparts(geom.getAsPartColl());
					for (IPartCollSingle single : singles) {
						polylines.add((IPointCollPolyline) single);
					}
				} else {
					ThrowableUtil.logWarn(Logs.GEOSERVER,
						"invalid geometry type for parsing of m-value (required: "
							+ IPointCollPolyline.class.getSimpleName() + ", encountered: "
							+ geom.getClass().getSimpleName()
							+ "), skipping m-value parsing of geometry", null);
				}
			}
			applyCurve(PointCollPolyline.multipart(polylines, spatialReference), query);
		}
	}

	private static PartCollMixed mixedOf(IPointColl featureGeom, IPointColl queryGeom) {
		return MapServiceGroup.fromCurrentSession().getLayerQueries().intersectMixed(featureGeom,
			queryGeom);
	}

	private static PartCollMixed mixedOfSingle(IPointColl featureGeom, IPointColl queryGeom) {
		return MapServiceGroup.fromCurrentSession().getLayerQueries()
			.intersectMixed(Collections.singletonList(featureGeom), queryGeom);
	}
}
