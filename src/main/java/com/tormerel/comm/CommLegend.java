/*
 * Requests the "legend" resource of a map service and reads it as Type_Response_Legend. Dynamic
 * layers are optionally sent along as a parameter.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.comm.beans.maps.Type_Response_Legend;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;
import java.util.List;

/**
 * The legend of a map service, the dynamic layers given.
 */
public class CommLegend extends ACommRestService<Type_Request_Base, Type_Response_Legend, AEndpointEsriService> {

	public CommLegend(IContext context, AEndpointEsriService endpoint, IToken token, List<Type_Dynamic_Layer> dynamicLayers) {
		super(context, endpoint, token, null, Type_Response_Legend.class, "legend");
		// The dynamicLayers parameter is added only for a non-empty list; null or empty adds
		// nothing.
		if (dynamicLayers != null && !dynamicLayers.isEmpty()) {
			addParameter("dynamicLayers", dynamicLayers);
		}
	}
}
