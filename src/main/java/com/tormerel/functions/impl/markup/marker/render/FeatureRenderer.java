/*
 * Draws a list of markers onto a raster image using a MapFrame's center, scale, resolution and
 * rotation. setRenderContext and setFeatures must both be called before render. render sorts the
 * markers by geometry type, splitting multipoints into one marker per part and dropping markers
 * whose geometry is null or of another type. It then builds map-to-pixel matrix transforms and
 * passes the polygon, line and point groups, in that order, to PolygonTransformer,
 * PolylineTransformer and PointTransformer. One transform is used when all references match the
 * frame center's by EPSG or WKT; otherwise one transform is built per foreign reference.
 */
package com.tormerel.functions.impl.markup.marker.render;

import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.matrix.MatrixTransforms;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.angle.Angles;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FeatureRenderer {

	private MapFrame renderContext;

	private List<Marker<?>> features;

	public FeatureRenderer setRenderContext(MapFrame renderContext) {
		this.renderContext = renderContext;
		return this;
	}

	public FeatureRenderer setFeatures(List<Marker<?>> features) {
		// The list is copied, so later changes to the caller's list do not affect rendering.
		this.features = new ArrayList<>(features);
		return this;
	}

	public void render(RasterImage rasterImage) {
		List<Marker<?>> polygons = new ArrayList<>();
		List<Marker<?>> lines = new ArrayList<>();
		List<Marker<?>> points = new ArrayList<>();
		splitByGeometryType(points, lines, polygons);
		renderGroups(points, lines, polygons, rasterImage);
	}

	/**
	 * The first matching type wins, with polygon checked first; a null location matches no branch,
	 * so that marker is not drawn.
	 */
	private void splitByGeometryType(List<Marker<?>> points, List<Marker<?>> lines, List<Marker<?>> polygons) {
		for (Marker<?> feature : features) {
			IPointColl geometry = feature.getLocation();
			if (geometry instanceof IPointCollPolygon) {
				polygons.add(feature);
			} else if (geometry instanceof IPointCollPolyline) {
				lines.add(feature);
			} else if (geometry instanceof IPointCollSinglepoint) {
				points.add(feature);
			} else if (geometry instanceof IPointCollMultipoint) {
				explodeMultipoint(feature, geometry, points);
			}
		}
	}

	private static void explodeMultipoint(Marker<?> feature, IPointColl coll, List<Marker<?>> points) {
		// The cast assumes every multipoint marker is a LocationMarker; each part becomes a new
		// marker that shares the original style.
		ResolvableSymbol<?, ?> symbol = ((LocationMarker) feature).getStyle();
		for (IPartCollSingle part : PartCollectionUtil.toSingleparts(coll.getAsPartColl())) {
			LocationMarker singlePartMarker = new LocationMarker(part, symbol);
			points.add(singlePartMarker);
		}
	}

	private void renderGroups(List<Marker<?>> points, List<Marker<?>> lines, List<Marker<?>> polygons, RasterImage rasterImage) {
		ISpatialReference baseSpatialReference = renderContext.getCenter2().getSpatialReference();
		Set<ISpatialReference> incompatibleSpatialReferences = findIncompatibleReferences(points, lines, polygons, baseSpatialReference);
		// An empty set means every reference matches the frame center's, so one shared transform
		// serves all three groups.
		if (incompatibleSpatialReferences == null || incompatibleSpatialReferences.isEmpty()) {
			IMatrixTransform transform = createTransform(rasterImage, renderContext);
			PolygonTransformer.transformPolygons(polygons, transform, rasterImage);
			PolylineTransformer.transformPolylines(lines, transform, rasterImage);
			PointTransformer.transform(points, transform, rasterImage);
		} else {
			GeometryOperations<?> operations = MapServiceGroup.fromCurrentSession().getLayerQueries();
			// Each foreign reference gets its own transform, anchored on the frame center
			// reprojected into that reference.
			Map<ISpatialReference, IMatrixTransform> transformsMap = createTransformsPerReference(rasterImage,
					incompatibleSpatialReferences, renderContext, operations);
			PolygonTransformer.transformPolygons(polygons, transformsMap, rasterImage);
			PolylineTransformer.transformPolylines(lines, transformsMap, rasterImage);
			PointTransformer.transform(points, transformsMap, rasterImage);
		}
	}
	
	/**
	 * Offsets the base transform by the negated frame center coordinate, which makes the frame
	 * center the anchor of the mapping.
	 */
	private static IMatrixTransform createTransform(RasterImage rasterImage, MapFrame renderContext) {
		Center center = renderContext.getCenter2();
		return createBaseTransform(rasterImage, renderContext)
				.translate(-center.getCoordinate().getX(), -center.getCoordinate().getY());
	}

	@SuppressWarnings("unchecked")
	private static Map<ISpatialReference, IMatrixTransform> createTransformsPerReference(RasterImage rasterImage,
			Set<ISpatialReference> incompatibleSpatialReferences, MapFrame renderContext, GeometryOperations<?> operations) {
		Map<ISpatialReference, IMatrixTransform> map = new LinkedHashMap<>();
		IMatrixTransform base = createBaseTransform(rasterImage, renderContext);
		Center baseCenter = renderContext.getCenter2();
		for (ISpatialReference spatialReference : incompatibleSpatialReferences) {
			// the frame center is reprojected into each foreign reference to anchor its transform
			IPointCollSinglepoint singlepoint = (IPointCollSinglepoint) operations
					.reprojectAll(Collections.singleton(baseCenter), spatialReference).get(baseCenter);
			IMatrixTransform transform = base.translate(-singlepoint.getCoordinate().getX(),
					-singlepoint.getCoordinate().getY());
			map.put(spatialReference, transform);
		}
		return map;
	}

	private static IMatrixTransform createBaseTransform(RasterImage rasterImage, MapFrame renderContext) {
		// factor is map units per image dot; its inverse turns map units into pixels. For example,
		// 0.5 units per dot means one map unit covers two pixels.
		double factor = UnitUtil.getUnitsPerDot(renderContext.getResolution(), renderContext.getLengthUnit(),
				renderContext.getScale());
		Center center = renderContext.getCenter2();
		double factorInverse = 1D / factor;
		// Starts at the image middle; the y scale is negative because image rows grow downward
		// while map y grows upward, and the rotation undoes the frame center's rotation.
		return MatrixTransforms.instance().translate(rasterImage.getDisplayWidth() / 2D, rasterImage.getDisplayHeight() / 2D)
				.scale(factorInverse, -factorInverse)
				.rotate(Angles.fromDegreeValue(-center.getRotation().getDegreeValue()));
	}

	private static Set<ISpatialReference> findIncompatibleReferences(List<Marker<?>> points, List<Marker<?>> lines, List<Marker<?>> polygons,
			ISpatialReference baseSpatialReference) {
		// Gathers every distinct reference across the three groups and keeps only those that are
		// not compatible with the frame center's reference by EPSG or WKT.
		return Stream.of(referencesOf(points), referencesOf(lines), referencesOf(polygons)).flatMap(Function.identity()).distinct()
				.filter(spatialReference -> !SpatialReferenceCompatibilityUtil.isCompatibleByEpsgOrWkt(spatialReference, baseSpatialReference))
				.collect(Collectors.toSet());
	}

	private static Stream<ISpatialReference> referencesOf(List<Marker<?>> features) {
		// Markers without a location are skipped so that reading the spatial reference cannot hit
		// a null geometry.
		return features.stream().filter(FeatureRenderer::hasGeometry).map(feature -> feature.getLocation().getSpatialReference());
	}

	private static boolean hasGeometry(Marker<?> feature) {
		return null != feature.getLocation();
	}

}
