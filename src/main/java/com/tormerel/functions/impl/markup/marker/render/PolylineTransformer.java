/*
 * Draws polyline markers onto the raster image by transforming each located feature's geometry to
 * image coordinates and drawing it with its line style. One overload uses a single transform, and
 * the other picks one per feature from a map keyed by spatial reference. The casts require a
 * polyline location and a LineSymbolLayer model.
 */
package com.tormerel.functions.impl.markup.marker.render;

import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.symbol.LineSymbolLayer;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.List;
import java.util.Map;

class PolylineTransformer {

	private PolylineTransformer() {
		// avoid instantiation
	}

	/**
	 * Features without a location are skipped. The rest are drawn in list order, so later lines
	 * paint over earlier ones.
	 */
	static void transformPolylines(List<Marker<?>> polylines, IMatrixTransform transform, RasterImage rasterImage) {
		polylines.stream().filter(PolylineTransformer::hasGeometry)
				.forEachOrdered(polyline -> transformPolyline(transform, (LineSymbolLayer<?>) polyline.getStyleModel(),
						(IPointCollPolyline) polyline.getLocation(), rasterImage));
	}

	static void transformPolylines(List<Marker<?>> polylines, Map<ISpatialReference, IMatrixTransform> map,
			RasterImage rasterImage) {
		polylines.stream().filter(PolylineTransformer::hasGeometry)
				.forEachOrdered(polyline -> transformPolyline(findTransform(polyline, map),
						(LineSymbolLayer<?>) polyline.getStyleModel(),
						(IPointCollPolyline) polyline.getLocation(), rasterImage));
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

	private static void transformPolyline(IMatrixTransform transform, LineSymbolLayer<?> style,
			IPointCollPolyline polyline, RasterImage rasterImage) {
		IPointCollPolyline transformedPolyline = (IPointCollPolyline) transform.transform(polyline);
		rasterImage.drawPolyline(transformedPolyline, style);
	}

	private static boolean hasGeometry(Marker<?> feature) {
		return null != feature.getLocation();
	}

}
