/*
 * Builds a route solve request from SolveParameters once, at construction, and sends it to the
 * named network service. The request stays fixed for the task's lifetime. getHigh lazily wraps it
 * in a CommSolve that getLow and buildRest share, and prepareRetry only drops that client, so a
 * retry sends the same request again. getResponse returns null until getLow has stored the
 * server's answer.
 */
package com.tormerel.functions.geoserver.agsrest.routing.tasks;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommSolve;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.netw.Type_Request_Solve;
import com.tormerel.comm.beans.netw.Type_Response_Solve;
import com.tormerel.comm.beans.netw.Type_Stops;
import com.tormerel.comm.beans.ssc.Type_Spatial_Reference_Syn;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkEndpoint;

public class SolveTask extends AuthRestOperation {

	private final String serviceName;
	private final Type_Request_Solve request;
	private CommSolve commSolve;

	private Type_Response_Solve response;

	public SolveTask(NetworkAnalysisService routingService, SolveParameters parameters) {
		super(routingService);
		serviceName = routingService.getProjectKey().getServiceName();
		response = null;

		request = new Type_Request_Solve();

		// Stops
		Type_Spatial_Reference_Syn stopsSpatialReference = new Type_Spatial_Reference_Syn();
		// The stops' wkid takes the EPSG code of the parameters' stops reference when one is set;
		// otherwise it falls back to the reference of the current session's map service group.
		if (parameters.getStopsSpatialReference() != null) {
			stopsSpatialReference.setWkid(parameters.getStopsSpatialReference().getEPSGCode());
		} else {
			stopsSpatialReference.setWkid(MapServiceGroup.fromCurrentSession().getSpatialReference().getEPSGCode());
		}
		Array_Of_Feature features = new Array_Of_Feature();
		// Stop features are added in the given order, duplicates included; an empty list still
		// produces a stops entry, just with no features.
		for (Feature feature : parameters.getFeatures()) {
			features.getFeatures().add(feature);
		}
		Type_Stops stops = new Type_Stops();
		stops.setFeatures(features);
		request.setStops(stops);

		// The output spatial reference is converted to the REST type through GeometryRestUtil and
		// is not defaulted to the stops reference here.
		Type_Spatial_Reference defaultOutSR = GeometryRestUtil.toSpatialReference(parameters.getOutSpatialReference());
		request.setOutSR(defaultOutSR);

		request.setImpedanceAttributeName(parameters.getImpedanceAttributeName());
		request.setRestrictionAttributeNames(parameters.getRestrictionAttributeNames());
		// Attribute parameter values are appended to the request's own list rather than replacing
		// it.
		request.getAttributeParameterValues().addAll(parameters.getAttributeParameterValues());
		request.setRestrictUTurns(parameters.getRestrictUTurns());
		request.setUseHierarchy(parameters.isUseHierarchy());
		request.setReturnDirections(parameters.isReturnDirections());
		// Routes are always requested, whatever the parameters hold; only directions are optional.
		request.setReturnRoutes(true);
		request.setDirectionsLanguage(parameters.getDirectionsLanguage());
		request.setDirectionsStyleName(parameters.getDirectionsStyleName());

		request.setFindBestSequence(parameters.getFindBestSequence());
		request.setPreserveFirstStop(parameters.getPreserveFirstStop());
		request.setPreserveLastStop(parameters.getPreserveLastStop());
		request.setStartTime(parameters.getStartTime());
		request.setStartTimeIsUTC(parameters.isStartTimeIsUtc());

		request.setDirectionsTimeAttributeName(parameters.getDirectionsTimeAttributeName());

		request.setDirectionsLengthUnits(parameters.getDirectionsLengthUnits());
	}

	@Override
	protected void prepareRetry() {
		commSolve = null;
	}

	protected CommSolve getHigh() {
		// The client captures the request and service name, so a client rebuilt after prepareRetry
		// sends the same request object.
		if (commSolve == null) {
			commSolve = new CommSolve(RequestContext.getInstance(), ((RestNetworkEndpoint) getConnection()).buildIdentifier(), findToken(), request, serviceName);
		}
		return commSolve;
	}

	@Override
	protected void getLow() {
		response = getHigh().getResponseREST();
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.Solve;
	}

	public Type_Response_Solve getResponse() {
		return response;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}
}
