package com.tormerel.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.tormerel.geom.pointcoll.EmptyPointColl;
import com.tormerel.geom.pointcoll.IPartCollMulti;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

/**
 * Splits multipart geometries into their single parts.
 */
public final class PartCollectionUtil {

	private PartCollectionUtil() {
	}

	/** The single parts of the geometry (the geometry itself if it has one part). */
	public static List<IPartCollSingle> toSingleparts(IPointColl geometry) {
		if (geometry == null || geometry == EmptyPointColl.getInstance()) {
			return Collections.emptyList();
		}
		final IPointColl parts = geometry.getAsPartColl();
		if (parts instanceof IPartCollMulti) {
			return ((IPartCollMulti) parts).getParts();
		}
		if (parts instanceof IPartCollSingle) {
			return Collections.singletonList((IPartCollSingle) parts);
		}
		throw new IllegalArgumentException("Not a part collection: " + geometry.getClass().getName());
	}

	/** The rings of the polygon, each as a polygon of its own. */
	public static List<IPointCollPolygon> toSinglepartPolygons(IPointColl polygon) {
		final List<IPointCollPolygon> result = new ArrayList<>();
		for (IPartCollSingle part : toSingleparts(polygon)) {
			result.add((IPointCollPolygon) part);
		}
		return result;
	}

	/** The paths of the polyline, each as a polyline of its own. */
	public static List<IPointCollPolyline> toSinglepartPolylines(IPointColl polyline) {
		final List<IPointCollPolyline> result = new ArrayList<>();
		for (IPartCollSingle part : toSingleparts(polyline)) {
			result.add((IPointCollPolyline) part);
		}
		return result;
	}
}
