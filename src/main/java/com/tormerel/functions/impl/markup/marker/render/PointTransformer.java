/*
 * Draws point markers onto the raster image in three ordered passes over the same list. The passes
 * draw multilayer marker backgrounds, then transformable marker symbols adapted to the image
 * resolution, then text symbols, so text lies on top. Every pass skips features without a location
 * and selects features by the class of their style model, so a feature whose style matches none of
 * the three is not drawn. Each overload takes either one shared transform or a map of transforms
 * keyed by spatial reference, looked up for each feature.
 */
package com.tormerel.functions.impl.markup.marker.render;

import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.marker2.MultilayerMarkerSymbol;
import com.tormerel.functions.impl.marker2.TransformableMarkerSymbol;
import com.tormerel.functions.impl.label.TextSymbol;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.List;
import java.util.Map;

class PointTransformer {

	private PointTransformer() {
		// avoid instantiation
	}

	static void transform(List<Marker<?>> features, IMatrixTransform transform, RasterImage rasterImage) {
		transformByKind(features, transform, rasterImage);
		// text symbols are rendered in the end to be drawn on top
		transformShapes(features, transform, rasterImage);
	}

	static void transform(List<Marker<?>> features, Map<ISpatialReference, IMatrixTransform> map,
			RasterImage image) {
		transformByKindWithMap(features, map, image);
		// text symbols are rendered in the end to be drawn on top
		transformShapesWithMap(features, map, image);
	}

	private static void transformByKindWithMap(List<Marker<?>> features, Map<ISpatialReference, IMatrixTransform> map,
			RasterImage image) {
		transformMarkersWithMap(features, map, image);
		transformTextsWithMap(features, map, image);
	}

	/**
	 * Same as transformMarkers, but the transform is chosen from the map by each feature's spatial
	 * reference.
	 */
	private static void transformMarkersWithMap(List<Marker<?>> features, Map<ISpatialReference, IMatrixTransform> map,
			RasterImage image) {
		features.stream()
				.filter(feature -> hasGeometry(feature) && feature.getStyleModel() instanceof MultilayerMarkerSymbol)
				.forEachOrdered(feature -> transformMarker(findTransform(feature, map),
						(MultilayerMarkerSymbol) feature.getStyleModel(),
						(IPointCollSinglepoint) feature.getLocation(), image));
	}

	private static void transformTextsWithMap(List<Marker<?>> features, Map<ISpatialReference, IMatrixTransform> map,
			RasterImage image) {
		features.stream().filter(
				feature -> hasGeometry(feature) && feature.getStyleModel() instanceof TransformableMarkerSymbol)
				.forEachOrdered(feature -> transformText(findTransform(feature, map),
						(TransformableMarkerSymbol<?>) feature.getStyleModel(), (IPointCollSinglepoint) feature.getLocation(),
						image));
	}

	private static void transformShapesWithMap(List<Marker<?>> features, Map<ISpatialReference, IMatrixTransform> map,
			RasterImage image) {
		features.stream()
				.filter(feature -> hasGeometry(feature) && feature.getStyleModel() instanceof TextSymbol)
				.forEachOrdered(feature -> transformShape(findTransform(feature, map), (TextSymbol) feature.getStyleModel(),
						(IPointCollSinglepoint) feature.getLocation(), image));
	}

	/**
	 * Markers are drawn before transformable symbols. forEachOrdered keeps list order within each
	 * pass, so later features paint over earlier ones of the same pass.
	 */
	private static void transformByKind(List<Marker<?>> features, IMatrixTransform transform, RasterImage rasterImage) {
		transformMarkers(features, transform, rasterImage);
		transformTexts(features, transform, rasterImage);
	}

	private static void transformMarkers(List<Marker<?>> features, IMatrixTransform transform, RasterImage rasterImage) {
		features.stream()
				.filter(feature -> hasGeometry(feature) && feature.getStyleModel() instanceof MultilayerMarkerSymbol)
				.forEachOrdered(feature -> transformMarker(transform, (MultilayerMarkerSymbol) feature.getStyleModel(),
						(IPointCollSinglepoint) feature.getLocation(), rasterImage));
	}

	private static void transformTexts(List<Marker<?>> features, IMatrixTransform transform, RasterImage rasterImage) {
		features.stream().filter(
				feature -> hasGeometry(feature) && feature.getStyleModel() instanceof TransformableMarkerSymbol)
				.forEachOrdered(feature -> transformText(transform, (TransformableMarkerSymbol<?>) feature.getStyleModel(), 
						(IPointCollSinglepoint) feature.getLocation(), rasterImage));
	}

	private static void transformShapes(List<Marker<?>> features, IMatrixTransform transform, RasterImage rasterImage) {
		features.stream()
				.filter(feature -> hasGeometry(feature) && feature.getStyleModel() instanceof TextSymbol)
				.forEachOrdered(feature -> transformShape(transform, (TextSymbol) feature.getStyleModel(),
						(IPointCollSinglepoint) feature.getLocation(), rasterImage));
	}

	/**
	 * A point whose transformed coordinate is null is skipped rather than drawn; transformText and
	 * transformMarker use the same guard.
	 */
	private static void transformShape(IMatrixTransform transform, TextSymbol symbol, IPointCollSinglepoint point,
			RasterImage rasterImage) {
		IPointCollSinglepoint transformedPoint = (IPointCollSinglepoint) transform.transform(point);
		if (transformedPoint.getCoordinate() != null) {
			rasterImage.drawSinglepoint(transformedPoint, symbol);
		}
	}
	
	/**
	 * Only this path adapts the symbol to the image resolution before drawing; text symbols and
	 * marker backgrounds are drawn as given.
	 */
	private static void transformText(IMatrixTransform transform, TransformableMarkerSymbol<?> symbol, IPointCollSinglepoint point,
			RasterImage rasterImage) {
		IPointCollSinglepoint transformedPoint = (IPointCollSinglepoint) transform.transform(point);
		if (transformedPoint.getCoordinate() != null) {
			TransformableMarkerSymbol<?> resolutionSymbol = SymbolResolver.adaptForResolution(symbol, rasterImage.getResolution());
			rasterImage.drawSinglepoint(transformedPoint, resolutionSymbol);
		}
	}

	/**
	 * Only the background layer of the multilayer symbol is drawn here.
	 */
	private static void transformMarker(IMatrixTransform transform, MultilayerMarkerSymbol marker,
			IPointCollSinglepoint point, RasterImage rasterImage) {
		IPointCollSinglepoint transformedPoint = (IPointCollSinglepoint) transform.transform(point);
		if (transformedPoint.getCoordinate() != null) {
			rasterImage.drawSinglepoint(transformedPoint, marker.getBackground());
		}
	}

	private static boolean hasGeometry(Marker<?> feature) {
		return null != feature.getLocation();
	}

	/**
	 * Looks up the feature's reference first as an exact map key, then as any compatible key, and
	 * otherwise takes the first value in map order. An empty map makes the last step throw
	 * NoSuchElementException. A null location would throw, and the callers' hasGeometry filters
	 * rule that out.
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

}
