/*
 * Reprojects one point, given as a JSON string with an input wkid, into an output wkid within a
 * configured project. The constructor parses the point and builds the target reference, so input
 * errors surface at construction rather than in run. run registers the project in the session,
 * takes the geometry operations from the session's map service group, and turns the reprojected
 * point into a DTO.
 */
package com.tormerel.rest.api.geometry.project.operation;

import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.rest.api.IRestOperationOnConfiguredProject;
import com.tormerel.rest.api.geometry.project.dto.PointDto;
import com.tormerel.rest.api.geometry.project.dto.PointDtoAdapter;
import com.tormerel.rest.provider.json.GsonReader;

public class GetProjected implements IRestOperationOnConfiguredProject{

	private final String projectId;
	private final IPointCollSinglepoint point;
	private ISpatialReference outputSpatialReference;

	public GetProjected(String projectName, String geometry, int inWkid, int outWkid) {
		this.projectId = projectName;
		point = readSinglePoint(geometry, inWkid);
		outputSpatialReference = createSpatialReference(outWkid);
	}

	private static IPointCollSinglepoint readSinglePoint(String geometry, int wkid) {
		// The cast expects a point geometry to convert to a single-point collection; any other
		// result throws ClassCastException.
		return (IPointCollSinglepoint) GeometryRestUtil.toPointColl(parsePointGeometry(geometry, wkid));
	}

	private static Type_Geometry parsePointGeometry(String geometry, int wkid) {
		Type_Point geom = new GsonReader<Type_Point>().readFrom(Type_Point.class, geometry);
		// The wkid argument is set after parsing, so it takes the place of any reference the JSON
		// carried.
		geom.setSpatialReference(GeometryRestUtil.spatialReferenceFromWkid(wkid));
		return geom;
	}

	@Override
	public PointDto run() {
		// Must run before getProjectionOperation, which reads the group from the current session.
		addGroupProjectToSession(projectId);

		// Only the right element of the returned pair is kept.
		IPointCollSinglepoint result = getProjectionOperation() //
				.reprojectPair(point, outputSpatialReference).getRight();

		return toDto(result);
	}

	@SuppressWarnings("unchecked")
	private static GeometryOperations<ServiceVariants.GeometryService> getProjectionOperation() {
		// The generic type is erased, so this cast is not checked at runtime.
		return (GeometryOperations<ServiceVariants.GeometryService>) MapServiceGroup.fromCurrentSession().getLayerQueries();
	}

	private static PointDto toDto(IPointCollSinglepoint singlepoint) {
		return PointDtoAdapter.toDto(singlepoint);
	}

	private static ISpatialReference createSpatialReference(int wkid) {
		return new UnknownSpatialReference(wkid);
	}
}
