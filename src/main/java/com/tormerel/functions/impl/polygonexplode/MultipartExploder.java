package com.tormerel.functions.impl.polygonexplode;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Explode_Multipart_Mode_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Explodes multi-part geometries into single-parts.
 */
public class MultipartExploder {

	/**
	 * Static utility; no instances.
	 */
	private MultipartExploder() {

	}

	/**
	 * Explodes a multi-part geometry into single-parts. The SRS is maintained.
	 *
	 * @param originalColl Multi-part geometry to explode.
	 * @param srs          Spatial reference system assigned to the resulting parts.
	 * @param mode         Explode mode. Determines how polygon parts are exploded.
	 * @return A list of single-part point collections containing all parts from the original geometry, or an empty list if the
	 *         geometry is void.
	 */
	public static List<IPointColl> explode(final IPointColl originalColl, final ISpatialReference srs, final Explode_Multipart_Mode_List mode) {
		// A void input yields an empty list rather than an exception, so callers can iterate
		// unconditionally.
		if (Objects.isVoid(originalColl)) {
			return Collections.emptyList();
		}

		// Order matters only if a type implements more than one of these interfaces; the first
		// match wins.
		if (originalColl instanceof IPointCollMultipoint) {
			return explodeMultipoint((IPointCollMultipoint) originalColl, srs);
		} else if (originalColl instanceof IPointCollPolyline) {
			return explodePolyline((IPointCollPolyline) originalColl, srs);
		} else if (originalColl instanceof IPointCollPolygon) {
			return explodePolygon((IPointCollPolygon) originalColl, srs, mode);
		}

		// Any other geometry type, including single points, ends up here.
		throw ThrowableUtil.create("Unsupported type of geometry - cannot explode");
	}

	// Explode MULTIPOINTs. One point-part = one part.
	private static List<IPointColl> explodeMultipoint(final IPointCollMultipoint geom, final ISpatialReference srs) {
		List<IPointColl> singleparts = new ArrayList<>();
		for (ICoordinate coord : geom.getCoordinates()) {
			// Each coordinate is copied so the resulting points share no coordinate objects with
			// the input.
			singleparts.add(PointCollPoint.singlepart(coord.copy(), srs));
		}
		return singleparts;
	}

	// Explode MULTILINESTRINGs. One line-part = one part.
	private static List<IPointColl> explodePolyline(final IPointCollPolyline geom, final ISpatialReference srs) {
		List<IPointColl> singleparts = new ArrayList<>();
		// Each line part becomes its own single-part polyline with copied coordinates.
		for (IPartCollSingle part : PartCollectionUtil.toSingleparts(geom.getAsPartColl())) {
			IPointCollPolyline singlepart = PointCollPolyline.singlepart(Coordinates.copy(part.getPointColl()), srs);
			singleparts.add(singlepart);
		}
		return singleparts;
	}

	// Explode MULTIPOLYGONs according to the given mode.
	private static List<IPointColl> explodePolygon(final IPointCollPolygon geom, final ISpatialReference srs, final Explode_Multipart_Mode_List mode) {
		// A null mode fails here with a NullPointerException before any case is checked.
		switch (mode) {
			case ALL___PARTS___TO___FEATURES:
				return explodeToFeatures(geom, srs);
			case KEEP___ONLY___OUTLINES:
				return getOutlines(geom);
			case KEEP___HOLES___AS___HOLES:
				return getHolesAsHoles(geom);
			default:
				throw UncheckedException.ns("Unsupported multipart explosion mode: " + mode);
		}
	}

	private static List<IPointColl> explodeToFeatures(final IPointCollPolygon geom, final ISpatialReference srs) {
		// Rings are closed first so every resulting part starts and ends on the same coordinate.
		IPointCollPolygon closedPolygon = geom.createClosedPolygon();

		List<IPointColl> singleparts = new ArrayList<>();
		for (IPartCollSingle part : PartCollectionUtil.toSingleparts(closedPolygon.getAsPartColl())) {
			// Holes are not matched to exteriors here: every ring, exterior or hole, becomes a
			// separate polygon.
			IPointCollPolygon singlepart = PointCollPolygon.singlepart(Coordinates.copy(part.getPointColl()), srs);
			singleparts.add(singlepart);
		}

		return singleparts;
	}

	/**
	 * Returns the outermost rings of this polygon, i.e. the rings that are not contained in any other ring.
	 *
	 * @return The outermost rings of this polygon.
	 */
	protected static List<IPointColl> getOutlines(final IPointCollPolygon geom) {
		// The top-level nodes of the nesting tree are the outermost rings, whatever their
		// orientation.
		PolygonNesting nested = new PolygonNesting(geom.createClosedPolygon());
		return new ArrayList<>(nested.getHoles());
	}

	/**
	 * Returns the exterior rings of this polygon, each combined with its directly nested rings as holes.
	 *
	 * @return The exterior rings of this polygon together with their holes.
	 */
	protected static List<IPointColl> getHolesAsHoles(final IPointCollPolygon geom) {
		// Each exterior is returned as a multipart polygon together with the rings directly nested
		// in it.
		PolygonNesting nested = new PolygonNesting(geom.createClosedPolygon());
		return new ArrayList<>(nested.getExteriors());
	}

	/**
	 * Check if this polygon has inner hole(s).
	 *
	 * @return True if there are holes, false otherwise.
	 */
	protected static boolean hasHoles(final IPointCollPolygon geom) {
		// True as soon as any closed ring is not exterior; a polygon made only of exterior rings
		// yields false.
		List<IPointCollPolygon> polygons = PartCollectionUtil.toSinglepartPolygons(geom.createClosedPolygon());
		return !polygons.stream().allMatch(IPointCollPolygon::isExterior);
	}
}
