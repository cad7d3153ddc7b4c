/*
 * Turns the waypoints of a GPX document into a point feature recordset. toRecordset returns empty
 * when there are no waypoints; otherwise it builds a recordset with the eight-field schema from
 * waypointFields and fills it with one feature per waypoint from waypointFeatures. Each feature
 * copies the waypoint's name, description, elevation, time and coordinates into attributes named
 * as in the schema, and gets a point geometry made with the shared SpatialReferences factory. The
 * static time format is shared by all instances and threads.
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
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

class GpxWaypointRecordset implements RecordsetFactory {
	
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is only used while holding its
	 * own lock.
	 */
	private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	private final GpxDocument gpxData;
	
	GpxWaypointRecordset(GpxDocument gpxData) {
		this.gpxData = gpxData;
	}
	
	
	Optional<Type_Gp_Value_Featurerecordset> toRecordset() {
		// A null or empty waypoint list yields no recordset at all rather than an empty one.
		if (CollectionUtils.isEmpty(this.gpxData.getWaypoints())) {
			return Optional.empty();
		}
		
		Type_Gp_Value_Featurerecordset featurerecordset = RecordsetFactory.createRecordset("(waypoints)", GpxWaypointRecordset.waypointFields(), "gpx_name", Enum_Geometry_Type.ESRI_GEOMETRY_POINT);
		featurerecordset.getFeatures().getFeatures().addAll(this.waypointFeatures());
		featurerecordset.setComplex(featurerecordset);
		return Optional.of(featurerecordset);
	}
	
	
	/**
	 * toFeature repeats these field names as attribute keys, so a rename here must be made there
	 * too.
	 */
	private static List<Field> waypointFields() {
		List<Field> fields = new ArrayList<>();
		fields.add(CommBeansUtil.createField("OBJECTID", Enum_Field_Type.ESRI_FIELD_TYPE_OID));
		fields.add(CommBeansUtil.createField("gpx_name", Enum_Field_Type.ESRI_FIELD_TYPE_STRING));
		fields.add(CommBeansUtil.createField("gpx_desc", Enum_Field_Type.ESRI_FIELD_TYPE_STRING));
		fields.add(CommBeansUtil.createField("gpx_elevation", Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE));
		fields.add(CommBeansUtil.createField("gpx_date", Enum_Field_Type.ESRI_FIELD_TYPE_DATE));
		fields.add(CommBeansUtil.createField("gpx_time", Enum_Field_Type.ESRI_FIELD_TYPE_STRING));
		fields.add(CommBeansUtil.createField("gpx_lat", Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE));
		fields.add(CommBeansUtil.createField("gpx_lon", Enum_Field_Type.ESRI_FIELD_TYPE_DOUBLE));
		return fields;
	}
	
	
	private List<Feature> waypointFeatures() {
		List<Feature> features = new ArrayList<>();
		// The counter is raised before use, so OBJECTIDs start at 1 and follow waypoint order:
		// three waypoints get 1, 2 and 3.
		int i = 0;
		for (GpxPoint waypoint : this.gpxData.getWaypoints()) {
			i++;
			features.add(GpxWaypointRecordset.toFeature(waypoint, i));
		}
		return features;
	}
	
	
	private static Feature toFeature(GpxPoint waypoint, int oid) {
		Feature feature = new Feature();
		CommBeansUtil.addAttributeToFeature(feature, "OBJECTID", oid);
		CommBeansUtil.addAttributeToFeature(feature, "gpx_name", waypoint.getName());
		CommBeansUtil.addAttributeToFeature(feature, "gpx_desc", waypoint.getDescription());
		CommBeansUtil.addAttributeToFeature(feature, "gpx_elevation", waypoint.getElevation());
		{
			// Without a waypoint time, gpx_date is set to null and gpx_time to an empty string,
			// not null.
			Date date = null;
			String time = "";
			if (waypoint.getTime() != null) {
				// The same instant feeds both attributes: the full date goes to gpx_date, and its
				// clock part goes to gpx_time.
				date = waypoint.getTime().toGregorianCalendar().getTime();
				synchronized (timeFormat) {
					// The 24-hour pattern gives strings such as "14:05:09", in the formatter's
					// default time zone.
					time = timeFormat.format(date);
				}
			}
			CommBeansUtil.addAttributeToFeature(feature, "gpx_date", date);
			CommBeansUtil.addAttributeToFeature(feature, "gpx_time", time);
		}
		CommBeansUtil.addAttributeToFeature(feature, "gpx_lat", waypoint.getLatitude());
		CommBeansUtil.addAttributeToFeature(feature, "gpx_lon", waypoint.getLongitude());
		feature.setGeometry(GeometryRestUtil.toGeometry(SpatialReferences.GEOMETRY_FACTORY, GpxWaypointRecordset.toPoint(waypoint)));
		return feature;
	}
	
	
	private static IPointCollSinglepoint toPoint(GpxPoint waypoint) {
		// Builds a single-part point from the waypoint's coordinates, with the same geometry
		// factory as the feature geometry.
		return PointCollPoint.singlepart(CoordinateUtil.toCoordinate(waypoint), SpatialReferences.GEOMETRY_FACTORY);
	}
	
}
