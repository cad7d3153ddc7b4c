/*
 * Requests the "layers" resource of a map service, which describes all of its layers, and reads it
 * as Type_Response_Layers. Dynamic layers are optionally sent as a parameter.
 */
package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.comm.beans.maps.Type_Response_Layers;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.handler.IContext;
import java.util.List;

/**
 * The descriptions of all layers of a map service, the dynamic layers given.
 */
public class CommLayers extends ACommRestService<Type_Request_Base, Type_Response_Layers, AEndpointEsriService> {

	public CommLayers(IContext context, AEndpointEsriService endpoint, IToken token, List<Type_Dynamic_Layer> dynamicLayers) {
		super(context, endpoint, token, null, Type_Response_Layers.class, "layers");
		// The dynamicLayers parameter is added only for a non-empty list; a null or empty list
		// sends none.
		if (dynamicLayers != null && !dynamicLayers.isEmpty()) {
			addParameter("dynamicLayers", dynamicLayers);
		}
	}
}
