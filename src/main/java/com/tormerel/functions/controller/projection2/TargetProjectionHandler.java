/*
 * Projects one selection point into every target projection listed in the request. The point is
 * first brought into the geoserver's main system (FROMMAIN input is taken as already there). An
 * elevation may be measured for it, and each configured or terrain projection matching the
 * semicolon-separated ids is reprojected through layer queries and built by ProjectionBuilder. An
 * entry for the main-system point itself is always appended last. If the point could not be
 * reprojected, the response is still filled with placeholder entries before a COORD_OUT_OF_DOMAIN
 * error is thrown.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_MEASURE_3D_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.HandlerRegistry;
import com.tormerel.functions.controller.RequestHandler;
import com.tormerel.functions.controller.measure.Measure3dHandler;
import com.tormerel.functions.geoserver.GeoserverContext;
import com.tormerel.functions.geoserver.LayerQueries;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;

class TargetProjectionHandler {

	private final GeoserverContext<?> geoserver;

	TargetProjectionHandler(GeoserverContext<?> geoserver) {
		this.geoserver = geoserver;
	}

	void addTargetProjections(GET_PROJECTION_Client request, RES_Client response) {
		IPointColl input = SelectionGeometryParser.parseSelectionGeometry(request);

		IPointColl currentGeom = null;
		// FROMMAIN input is assumed to be in the main system already, so it is used without
		// reprojection.
		if (Subaction_List.FROMMAIN == request.getSubaction()) {
			currentGeom = input;
		} else {
			try {
				// Any failure here, including the wrapped error from reprojectToConfigured, is
				// re-raised as COORD_OUT_OF_DOMAIN with the input in the message.
				currentGeom = reprojectToConfigured(request, input);
			} catch (Exception e) {
				throw ThrowableUtil.merge("the geometry (" + input + ") could not be reprojected." + e, null,
						CLIENT_ERROR_CODE.COORD_OUT_OF_DOMAIN);
			}
		}
		// A null result and the invalid marker are both treated as invalid, which switches
		// buildTargetProjections to placeholder output and skips elevation measuring.
		final boolean invalid = currentGeom == null || currentGeom instanceof PointCollInvalidPoint;
		final String elevation = measureElevation(currentGeom, invalid);

		List<Projection> projections = listProjectionEntries(geoserver, request);
		response.getPROJECTIONS().addAll(buildTargetProjections(input, geoserver.getLayerQueries(), currentGeom, invalid, projections));

		// Appended after the target entries, so the main-system entry is always last. If
		// currentGeom is null, the builder either throws or adds null, depending on the session
		// tracker's code.
		response.getPROJECTIONS().add(ProjectionBuilder.buildProjectionForPoint(StatusTracker.getInstanceFromSession(), currentGeom, elevation));

		// The throw comes after the response is filled, so the placeholder entries are already in
		// place when the error propagates.
		if (invalid) {
			throw ThrowableUtil.merge("the geometry (" + input + ") could not be reprojected.", null,
					CLIENT_ERROR_CODE.COORD_OUT_OF_DOMAIN);
		}
	}

	private static <T extends ServiceMarker> List<PROJECTION_Client> buildTargetProjections(
		    final IPointColl input, LayerQueries<T> layerQueries,
		    IPointColl currentGeom, final boolean invalid, List<Projection> projections) {

		final List<PROJECTION_Client> result = new ArrayList<>(projections.size());
		for (Projection projection : projections) {
			ISpatialReference outputSys = projection.getSpatialReference();
			if (invalid) {
				PROJECTION_Client client;
				// With an invalid point, a target in the input's own system can still echo the
				// input. Every other target gets an invalid marker, so the builder emits only
				// reference system names.
				if (outputSys.equals(input.getSpatialReference())) {
					client = ProjectionBuilder.buildProjection(StatusTracker.getInstanceFromSession(), projection, input, input, true);
				} else {
					client = ProjectionBuilder.buildProjection(StatusTracker.getInstanceFromSession(), projection, currentGeom,
							new PointCollInvalidPoint(outputSys), true);
				}
				result.add(client);
			} else {
				// Each valid target is reprojected from the main-system point. Targets whose
				// reprojection returns null are left out of the result without any message.
				Pair<IPointColl, IPointColl> reprojectedPair = layerQueries.reprojectPair(currentGeom, outputSys);
				if (reprojectedPair != null) {
					result.add(ProjectionBuilder.buildProjection(StatusTracker.getInstanceFromSession(), projection,
							currentGeom, reprojectedPair.getRight(), true));
				}
			}
		}
		return result;
	}

	private static String measureElevation(IPointColl currentGeom, boolean invalid) {
		TerrainDescription terrainDescription = AuthorizationContext.current().getProject().getTerrainDescription();
		// Elevation is measured only for a valid point when the project has an enabled terrain
		// description. Otherwise the main-system entry carries a null elevation.
		if (!invalid && terrainDescription != null && terrainDescription.isEnabled()) {
			GET_MEASURE_3D_Client measureRequest = new GET_MEASURE_3D_Client();
			GEOMETRY geometry = new GEOMETRY();
			geometry.setType(Geometry_Type_List.POINT);
			geometry.setGeometry(currentGeom.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
			measureRequest.setGEOMETRY(geometry);

			// The 3D measure handler runs synchronously on a private response object, so its
			// output does not leak into the client's response.
			RequestHandler measure3dHandler = HandlerRegistry.getHandler(Measure3dHandler.class);
			RES_Client measureResponse = new RES_Client();
			measure3dHandler.handle(measureRequest, measureResponse);
			// Returns the average elevation string only when the response holds a point
			// measurement, and null otherwise.
			if (measureResponse.getMEASURE_3D() != null && measureResponse.getMEASURE_3D().getMEASURE_3D_POINT() != null) {
				return measureResponse.getMEASURE_3D().getMEASURE_3D_POINT().getElevation_Avg();
			}
		}
		return null;
	}

	private static <T extends ServiceMarker> List<Projection> listProjectionEntries(GeoserverContext<T> mapServices, GET_PROJECTION_Client request) {
		List<Projection> result = new ArrayList<>();
		List<Projection> projections = new ArrayList<>();
		List<Projection> availableProjections = mapServices.getResolver().getProjections();
		// Candidates are the configured projections followed by the terrain projections. A missing
		// or empty list adds nothing.
		if (CollectionUtils.isNotEmpty(availableProjections)) {
			projections.addAll(availableProjections);
		}
		List<Projection> terrainProjections = mapServices.getResolver().getTerrainProjections();
		if (terrainProjections != null) {
			projections.addAll(terrainProjections);
		}

		// Results follow the order of ids in the request, and an id listed twice yields its
		// entries twice. For example, "3;1" returns the projections with id 3, then those with id
		// 1. Ids that match nothing add nothing.
		if (request.getId_Target_Projections() != null && !request.getId_Target_Projections().isEmpty()) {
			String[] id_target_projections_String = request.getId_Target_Projections().split(";");
			for (String id_target : id_target_projections_String) {
				List<Projection> filtered = filterById(projections, id_target);
				result.addAll(filtered);
			}
		} else {
			// With no ids, every candidate projection is returned, in candidate order.
			result = projections;
		}
		return result;
	}

	private static List<Projection> filterById(List<Projection> input, String id) {
		final List<Projection> resultList = new ArrayList<>(input.size());
		for (final Projection entry : input) {
			// Ids are compared as text against the string form of the configured id, so the
			// requested id must match that form exactly.
			if (id.equals(String.valueOf(entry.getConfig().getId_Projection()))) {
				resultList.add(entry);
			}
		}
		return resultList;
	}

	private IPointColl reprojectToConfigured(GET_PROJECTION_Client request, IPointColl input) {
		final Pair<IPointColl, IPointColl> reprojectedPair = geoserver.getLayerQueries().reprojectPair(input, geoserver.getSpatialReference());
		// Both a null pair and a null result are turned into an exception, which the caller wraps
		// as COORD_OUT_OF_DOMAIN.
		if (reprojectedPair == null || reprojectedPair.getRight() == null) {
			throw ThrowableUtil.wrap("invalid projection config in client request (" + request.getId_Projection() + ")", null);
		}
		return reprojectedPair.getRight();
	}
}
