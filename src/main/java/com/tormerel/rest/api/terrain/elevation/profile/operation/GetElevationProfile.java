/*
 * Computes a geodesic elevation profile along a polyline sent as JSON for a given project. It
 * first registers the project in the session, then reads that project's terrain settings. Next it
 * parses the geometry, taking a default spatial reference from the session, runs the terrain
 * measure request and adapts the result into the DTO. An empty result at the measuring or adapting
 * step ends as an empty Optional.
 */
package com.tormerel.rest.api.terrain.elevation.profile.operation;

import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.functions.impl.measure3d.terrain.TerrainMeasureRequest;
import com.tormerel.functions.impl.measure3d.terrain.TerrainProfile;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.rest.api.IRestOperationOnConfiguredProject;
import com.tormerel.rest.api.terrain.elevation.profile.dto.ElevationProfileDto;
import com.tormerel.rest.api.terrain.elevation.profile.dto.ElevationProfileDtoAdapter;
import com.tormerel.rest.provider.json.GsonReader;

import java.util.Optional;

import org.apache.commons.lang3.Validate;
import org.apache.log4j.Level;

public class GetElevationProfile implements IRestOperationOnConfiguredProject {

	private final String projectId;
	private final String geometryJson;

	public GetElevationProfile(String projectId, String geometryJson) {
		this.projectId = projectId;
		this.geometryJson = geometryJson;
	}

	@Override
	public Optional<ElevationProfileDto> run() {
		// A null id fails with NullPointerException and a blank one with IllegalArgumentException,
		// before the session is touched.
		Validate.notBlank(projectId);
		// Must run before getSettings, which reads the group project from the session.
		addGroupProjectToSession(projectId);
		TerrainDescription description = getSettings();
		TerrainMeasureRequest request = new TerrainMeasureRequest().withMeasurementType(Measurement_Type_List.GEODESIC).withLayers(description).withPolyline(parseGeometry(geometryJson));
		// Empty when the request finds no profile; the adapter can still return empty for a
		// zero-length or pending profile.
		Optional<TerrainProfile> optional = request.find();
		if (!optional.isPresent())
			return Optional.empty();
		// The request's start offset is the value the DTO reports as its cell size.
		return ElevationProfileDtoAdapter.fromData(optional.get(), request.getStartOffset());
	}

	private static IPointCollPolyline parseGeometry(String geometryJson) {
		try {
			// A geometry whose converted form is not a point-collection polyline lands in the
			// catch, is logged as a warning and yields null, which is then passed to the request
			// as its polyline.
			return (IPointCollPolyline) GeometryRestUtil.toPointColl(parseJsonPolyline(geometryJson));
		} catch (ClassCastException e) {
			if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
				Logs.CONTROLLER.warn("Geometry in JSON format cannot be converted to our internal format because of: " + e);
			}
			return null;
		}
	}

	private static Type_Geometry parseJsonPolyline(String json) {
		Type_Polyline polyline = new GsonReader<Type_Polyline>().readFrom(Type_Polyline.class, json);
		ensureSpatialReference(polyline);
		return polyline;
	}

	private static void ensureSpatialReference(Type_Polyline polyline) {
		// Only a missing reference is filled in, so one given in the JSON is kept; the default
		// comes from the map service group of the current session.
		if (polyline.getSpatialReference() == null)
			polyline.setSpatialReference(GeometryRestUtil.toSpatialReference(MapServiceGroup.fromCurrentSession().getSpatialReference()));
	}

	private static TerrainDescription getSettings() {
		return GroupProjectSession.requireGroupProject().getResolver().getTerrainDescription();
	}

}
