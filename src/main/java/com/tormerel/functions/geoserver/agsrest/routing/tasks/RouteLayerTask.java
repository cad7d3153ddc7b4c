/*
 * Fetches the route layer listing of one named network service and keeps the raw response. The
 * service name is read once from the routing service's project key at construction. getHigh lazily
 * builds a CommRouteLayer with that name, and getLow and buildRest share it until prepareRetry
 * clears it. getRouteLayerResponse returns null until getLow has run.
 */
package com.tormerel.functions.geoserver.agsrest.routing.tasks;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommRouteLayer;
import com.tormerel.comm.beans.netw.Type_Response_Route_Layer;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkEndpoint;

/**
 * Used to get the available Network layer methods of a Network service
 *
 */
public class RouteLayerTask extends AuthRestOperation {

	private final String serviceName;
	private Type_Response_Route_Layer routeLayerResponse;
	private CommRouteLayer commRouteLayer;

	public RouteLayerTask(NetworkAnalysisService routingService) {
		super(routingService);
		serviceName = routingService.getProjectKey().getServiceName();
	}

	@Override
	protected void prepareRetry() {
		commRouteLayer = null;
	}

	protected CommRouteLayer getHigh() {
		// The cached client is reused across calls; once prepareRetry nulls it, the next call
		// rebuilds it, calling findToken() again.
		if (commRouteLayer == null) {
			commRouteLayer = new CommRouteLayer(RequestContext.getInstance(), ((RestNetworkEndpoint) getConnection()).buildIdentifier(), findToken(), serviceName);
		}
		return commRouteLayer;
	}

	@Override
	protected void getLow() {
		routeLayerResponse = getHigh().getResponseREST();
	}

	public Type_Response_Route_Layer getRouteLayerResponse() {
		return routeLayerResponse;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.Layers;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

}
