/*
 * Picks one feature out of the rows a spatial query returned for an edit geometry. select checks
 * the row count first: no rows give an empty result, one row gives the current feature, and more
 * rows are all read and passed to pickLargest. pickLargest asks the session's layer queries to
 * split the candidate geometries against the edit geometry, then ranks the returned parts by kind
 * and size and maps the winning part back to its feature by position.
 */
package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The topological search will return a cursor with possibly multiple results, of which only one is used. If there are many matches, the largest
 * match is returned and not simply the first one: polygons are preferred by area, then polylines by length, then points by point count.
 */
class FeatureSelector {

	/**
	 * Both the single-row and multi-row paths read current() before any next(), so the cursor must
	 * already sit on its first row.
	 */
	private final RowIterator cursor;

	private final IPointColl coll;

	FeatureSelector(IPointColl coll, RowIterator cursor) {
		this.coll = coll;
		this.cursor = cursor;
	}

	Optional<FeatureGeometryProvider> select() {
		if (isCursorEmpty()) {
			return Optional.empty();
		} else if (isCursorSingle()) {
			FeatureGeometryProvider feature = (FeatureGeometryProvider) cursor.current();
			return Optional.of(feature);
		}
		List<FeatureGeometryProvider> list = readAllFeatures();
		return pickLargest(list);
	}

	private boolean isCursorEmpty() {
		return cursor.size() == 0;
	}

	private boolean isCursorSingle() {
		return cursor.size() == 1;
	}

	private List<FeatureGeometryProvider> readAllFeatures() {
		List<FeatureGeometryProvider> ret = new ArrayList<>();
		// The do-while reads the current row before advancing, so the row the cursor already sits
		// on is included; a while (next()) loop would skip it.
		do {
			FeatureGeometryProvider feature = (FeatureGeometryProvider) cursor.current();
			ret.add(feature);
		} while (cursor.next());
		return ret;
	}

	private Optional<FeatureGeometryProvider> pickLargest(List<FeatureGeometryProvider> list) {
		List<IPointColl> geoms = new ArrayList<>();
		List<FeatureGeometryProvider> temp = new ArrayList<>();
		for (FeatureGeometryProvider prov : list) {
			// Features without a description are dropped, so temp and geoms stay aligned and
			// indexes into parts refer to temp, not to list.
			if (prov.getFeatureDescription() != null) {
				temp.add(prov);
				geoms.add(prov.getFeatureDescription().getGeometry());
			}
		}
		List<?> parts = MapServiceGroup.fromCurrentSession().getLayerQueries().split(geoms, coll).getPartsColl();
		// The index mapping holds only if one part comes back per kept feature.
		if (parts.size() != temp.size()) {
			// server returns something strange =>
			// we cannot decide which one from the list we have to choose
			return Optional.empty();
		}
		int idxLongestAreal = -1;
		double longestAreal = -1;
		int idxLongestLineal = -1;
		double longestLineal = -1;
		int idxLongestPointal = -1;
		int longestPoint = -1;
		// Comparisons are strict, so on equal size the earlier part wins. Example: parts polyline
		// of length 5, polygon of area 2, polygon of area 2 select index 1, since any polygon
		// beats any polyline and the second polygon does not exceed 2.
		for (int pos = 0; pos < parts.size(); pos++) {
			IPointColl rings = (IPointColl) parts.get(pos);
			if (rings instanceof IPointCollPolygon) {
				if (((IPointCollPolygon) rings).getUnsignedArea() > longestAreal) {
					longestAreal = ((IPointCollPolygon) rings).getUnsignedArea();
					idxLongestAreal = pos;
				}
			} else if (rings instanceof IPointCollPolyline) {
				if (((IPointCollPolyline) rings).getLength(ECoordRefSystem.XY) > longestLineal) {
					longestLineal = ((IPointCollPolyline) rings).getLength(ECoordRefSystem.XY);
					idxLongestLineal = pos;
				}
			} else if (rings instanceof IPointCollSinglepoint) {
				if (((IPointCollSinglepoint) rings).getPointCount() > longestPoint) {
					longestPoint = ((IPointCollSinglepoint) rings).getPointCount();
					idxLongestPointal = pos;
				}
			}
		}
		// Parts of any other kind are never chosen; if no part is a polygon, polyline or single
		// point, the result is empty.
		if (idxLongestAreal >= 0) {
			return Optional.of(temp.get(idxLongestAreal));
		} else if (idxLongestLineal >= 0) {
			return Optional.of(temp.get(idxLongestLineal));
		} else if (idxLongestPointal >= 0) {
			return Optional.of(temp.get(idxLongestPointal));
		}
		return Optional.empty();
	}
}
