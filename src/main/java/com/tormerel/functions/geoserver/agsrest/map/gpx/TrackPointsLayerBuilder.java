/*
 * Builds a point layer with one feature per track point of a parsed GPX document, walking tracks,
 * then segments, then points in document order. build creates the recordset from the fixed field
 * list and appends the features. Each feature carries a running object id, a name made from the
 * track and point names, the description, elevation, date, time of day and latitude/longitude,
 * plus a point geometry made with the shared geometry factory. A document with no tracks yields no
 * layer.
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
import com.tormerel.functions.geoserver.gpx.GpxPoint;
import com.tormerel.functions.geoserver.gpx.Track;
import com.tormerel.functions.geoserver.gpx.TrackSegment;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Produces the track-point layer for one document. The document is held for the builder's lifetime
 * and read only when build is called.
 */
class TrackPointsLayerBuilder implements RecordsetFactory {

	/**
	 * SimpleDateFormat is not thread-safe, and this instance is shared static state used by every
	 * builder, so it is only used while holding its own lock.
	 */
	private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	private final GpxDocument gpxData;

	TrackPointsLayerBuilder(final GpxDocument pGpxData) {
		this.gpxData = pGpxData;
	}

	/**
	 * Returns empty when the track list is null or empty, because CollectionUtils.isEmpty covers
	 * both cases, so no empty layer is emitted. Otherwise all features are computed and added
	 * before the recordset is returned.
	 */
	Optional<Type_Gp_Value_Featurerecordset> build() {

		if (CollectionUtils.isEmpty(gpxData.getTracks())) {
			return Optional.empty();
		}

		final Type_Gp_Value_Featurerecordset recordset = RecordsetFactory.createRecordset(GpxLayerNames.trackWaypointsLayerName, fields(), GpxFieldNames.nameField, Enum_Geometry_Type.ESRI_GEOMETRY_POINT);

		recordset.getFeatures().getFeatures().addAll(features());
		recordset.setComplex(recordset);

		return Optional.of(recordset);
	}

	/**
	 * The fields follow the attributes that toFeature sets: an OID type for the running id, a DATE
	 * for the full timestamp and a STRING for the formatted time of day.
	 */
	private static List<Field> fields() {

		final List<Field> fields = new ArrayList<>();

		fields.add(CommBeansUtil.createField(GpxFieldNames.objectIdField, Enum_Field_Type.ESRI_FIELD_TYPE_OID));
		fields.add(CommBeansUtil.createField(GpxFieldNames.nameField, Enum_Field_Type.ESRI_FIELD_TYPE_STRING));
		fields.add(CommBeansUtil.createField(GpxFieldNames.descField, Enum_Field_Type.ESRI_FIELD_TYPE_STRING));
		fields.add(CommBeansUtil.createField(GpxFieldNames.elevationField, Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE));
		fields.add(CommBeansUtil.createField(GpxFieldNames.dateField, Enum_Field_Type.ESRI_FIELD_TYPE_DATE));
		fields.add(CommBeansUtil.createField(GpxFieldNames.timeField, Enum_Field_Type.ESRI_FIELD_TYPE_STRING));
		fields.add(CommBeansUtil.createField(GpxFieldNames.latField, Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE));
		fields.add(CommBeansUtil.createField(GpxFieldNames.lonField, Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE));

		return fields;
	}

	private List<Feature> features() {

		final List<Feature> features = new ArrayList<>();

		// The pre-increment below starts ids at 1 and keeps counting across tracks and segments.
		// For example, two tracks with 3 and 2 points get ids 1–3 and 4–5.
		int currentOID = 0;

		for (final Track currentTrack : gpxData.getTracks()) {
			for (final TrackSegment currentSegment : currentTrack.getSegments()) {
				for (final GpxPoint currentPoint : currentSegment.getPoints()) {

					features.add(toFeature(currentTrack, currentPoint, ++currentOID));
				}
			}
		}

		return features;
	}

	private static Feature toFeature(final Track pTrack, final GpxPoint pPoint, final int pOID) {

		final Feature result = new Feature();

		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.objectIdField, pOID);
		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.nameField, featureName(pTrack, pPoint));
		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.descField, pPoint.getDescription());
		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.elevationField, pPoint.getElevation());
		
		// These defaults stay in place when the point has no time: the time attribute is an empty
		// string and the date attribute is null.
		String time = "";
		Date date = null;
		
		if (pPoint.getTime() != null) {
			// The point time becomes a Date through a GregorianCalendar. The date field keeps the
			// full instant, while the time field shows only hours, minutes and seconds in the
			// JVM's default time zone, for example "14:05:09".
			date = pPoint.getTime().toGregorianCalendar().getTime();
			synchronized (timeFormat) {
				time = timeFormat.format(date);
			}
		}

		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.dateField, date);
		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.timeField, time);
		
		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.latField, pPoint.getLatitude());
		CommBeansUtil.addAttributeToFeature(result, GpxFieldNames.lonField, pPoint.getLongitude());

		result.setGeometry(GeometryRestUtil.toGeometry(SpatialReferences.geometryFactory,  toPoint(pPoint)));

		return result;
	}

	/**
	 * For example, track "Morning run" with point "Bridge" gives "Morning run - Bridge". A blank
	 * or null point name leaves just "Morning run".
	 */
	private static String featureName(final Track pCurrentTrack, final GpxPoint pCurrentTrackPoint) {

		final StringBuilder name = new StringBuilder();

		name.append(pCurrentTrack.getName());

		if (StringUtils.isNotBlank(pCurrentTrackPoint.getName())) {
			name.append(" - ");
			name.append(pCurrentTrackPoint.getName());
		}

		return name.toString();
	}

	/**
	 * The coordinate from CoordinateUtil is wrapped as a single-part point on the shared geometry
	 * factory, and toFeature then converts it to a REST geometry.
	 */
	private static IPointCollSinglepoint toPoint(final GpxPoint pPoint) {
		return PointCollPoint.singlepart(CoordinateUtil.toCoordinate(pPoint), SpatialReferences.geometryFactory);
	}
}
