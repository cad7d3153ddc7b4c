/*
 * Draws polygon markers onto the raster image by transforming each located feature's geometry to
 * image coordinates and drawing it with its style. One overload uses a single transform, and the
 * other picks one per feature from a map keyed by spatial reference. The casts require a polygon
 * location and a PolygonStyle model.
 */
package com.tormerel.functions.impl.markup.marker.render;

import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.markup.style.polygon.PolygonStyle;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.List;
import java.util.Map;

class PolygonTransformer {

	private PolygonTransformer() {
		// avoid instantiation
	}

	/**
	 * Features without a location are skipped. The rest are drawn in list order, so later polygons
	 * cover earlier ones.
	 */
	static void transformPolygons(List<Marker<?>> polygons, IMatrixTransform transform, RasterImage rasterImage) {
		polygons.stream().filter(PolygonTransformer::hasGeometry)
				.forEachOrdered(polygon -> transformPolygon(transform, (PolygonStyle<?>) polygon.getStyleModel(),
						(IPointCollPolygon) polygon.getLocation(), rasterImage));
	}

	static void transformPolygons(List<Marker<?>> polygons, Map<ISpatialReference, IMatrixTransform> map,
			RasterImage rasterImage) {
		polygons.stream().filter(PolygonTransformer::hasGeometry)
				.forEachOrdered(polygon -> transformPolygon(findTransform(polygon, map),
						(PolygonStyle<?>) polygon.getStyleModel(),
						(IPointCollPolygon) polygon.getLocation(), rasterImage));
	}

	/**
	 * Exact key first, then any compatible key, else the first map value; an empty map makes the
	 * last step throw NoSuchElementException.
	 */
	private static IMatrixTransform findTransform(Marker<?> feature, Map<ISpatialReference, IMatrixTransform> map) {
		ISpatialReference spatialReference = feature.getLocation().getSpatialReference();
		if (map.containsKey(spatialReference)) {
			return map.get(spatialReference);
		}
		return map.entrySet().stream()
				.filter(entry -> SpatialReferenceCompatibilityUtil.isCompatibleByEpsgOrWkt(entry.getKey(), spatialReference))
				.findAny().map(entry -> entry.getValue()).orElseGet(() -> map.values().iterator().next());
	}

	private static void transformPolygon(IMatrixTransform transform, PolygonStyle<?> style, IPointCollPolygon polygon,
			RasterImage rasterImage) {
		IPointCollPolygon transformedPolygon = (IPointCollPolygon) transform.transform(polygon);
		rasterImage.drawPolygon(transformedPolygon, style);
	}

	private static boolean hasGeometry(Marker<?> feature) {
		return null != feature.getLocation();
	}

}
