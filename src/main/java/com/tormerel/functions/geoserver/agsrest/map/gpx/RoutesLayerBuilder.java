/*
 * Builds a polyline layer with one feature for each GPX route that has at least two distinct
 * coordinates, and drops routes with fewer. features walks the routes in order, toFeature fills
 * the object id, name and length, and toPolyline turns a route's deduplicated points into a
 * single-part line. The layer is omitted entirely when there are no routes or when no route
 * produced a line.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

import com.tormerel.comm.beans.esri.Enum_Field_Type;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.gpx.GpxDocument;
import com.tormerel.functions.geoserver.gpx.Route;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

class RoutesLayerBuilder implements RecordsetFactory {

	private final GpxDocument gpxData;


	RoutesLayerBuilder(final GpxDocument pGpxData) {
		this.gpxData = pGpxData;
	}

	Optional<Type_Gp_Value_Featurerecordset> build() {

		// A null route list and an empty one both skip the layer before any recordset is created.
		if (CollectionUtils.isEmpty(gpxData.getRoutes())) {
			return Optional.empty();
		}

		final Type_Gp_Value_Featurerecordset recordset = RecordsetFactory.createRecordset(GpxLayerNames.routesLayerName, fields(), GpxFieldNames.nameField, Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE);

		recordset.getFeatures().getFeatures().addAll(features());

		// no layer is returned when no line could be created from any route
		if (CollectionUtils.isEmpty(recordset.getFeatures().getFeatures())) {
			return Optional.empty();
		}

		recordset.setComplex(recordset);

		return Optional.of(recordset);
	}

	private static List<Field> fields() {

		final List<Field> fields = new ArrayList<>();

		fields.add(CommBeansUtil.createField(GpxFieldNames.objectIdField, Enum_Field_Type.ESRI_FIELD_TYPE_OID));
		fields.add(CommBeansUtil.createField(GpxFieldNames.nameField, Enum_Field_Type.ESRI_FIELD_TYPE_STRING));
		fields.add(CommBeansUtil.createField(GpxFieldNames.shapeLengthField, Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE));

		return fields;
	}

	private List<Feature> features() {

		final List<Feature> features = new ArrayList<>();

		// Object ids count only the features that are kept, so they run 1..n without gaps: routes
		// with 3, 1 and 5 distinct points get ids 1, none and 2.
		int currentOID = 0;

		for (final Route currentRoute : gpxData.getRoutes()) {

			final Optional<Feature> currentFeature = toFeature(currentRoute, currentOID + 1);

			if (currentFeature.isPresent()) {
				features.add(currentFeature.get());
				currentOID++;
			}
		}

		return features;
	}

	private static Optional<Feature> toFeature(final Route pRoute, final int pOID) {

		Optional<Feature> feature = Optional.empty();
		// The feature and its id and name attributes are built up front, but the feature is
		// discarded when no polyline results.
		final Feature result = new Feature();

		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.objectIdField, pOID);
		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.nameField, pRoute.getName());

		final Optional<IPointColl> polyline = toPolyline(pRoute);

		if (polyline.isPresent()) {
			// Shape_Length takes the length the polyline reports for ECoordRefSystem.XY, measured
			// over its longitude/latitude coordinates.
			CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.shapeLengthField, polyline.get().getLength(ECoordRefSystem.XY));
			result.setGeometry(GeometryRestUtil.toGeometry(SpatialReferences.geometryFactory, polyline.get()));
			feature = Optional.of(result);
		}

		return feature;
	}

	private static Optional<IPointColl> toPolyline(final Route pRoute) {

		final Optional<IPointColl> polyline;

		final List<ICoordinate<Double>> coordinates = CoordinateUtil.toCoordinates(pRoute.getPoints());

		// Two coordinates are the minimum for a line. Because duplicates were removed first, a
		// route whose points all repeat one position ends up with a single coordinate and no line.
		if (coordinates.size() >= 2) {
			polyline = Optional.of(PointCollPolyline.singlepart(coordinates, SpatialReferences.geometryFactory));
		}

		else {
			polyline = Optional.empty();
		}

		return polyline;
	}
}
