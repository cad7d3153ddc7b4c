/*
 * Exposes the WFS 2.0.0 GetFeature request for a WfsServer. Both constructors pass their arguments
 * unchanged to the version 2.0 GetFeatureRequest, which holds all the request logic.
 */
package com.tormerel.functions.geoserver.wfs.v200.request.query;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.wfs.server.WfsServer;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * The WFS 2.0.0 GetFeature request of a {@link WfsServer}.
 */
public class GetFeatureRequest extends com.tormerel.functions.geoserver.wfs.v20.request.getfeature.GetFeatureRequest {

	public GetFeatureRequest(WfsServer server, Query2<?> query, IPointColl shape, Spatial_Rel_List spatialRelation,
			RequestMethod requestMethod) {
		super(server, query, shape, spatialRelation, requestMethod);
	}

	/**
	 * This overload takes no request method, so the superclass constructor with the same arguments
	 * decides how the request is sent.
	 */
	public GetFeatureRequest(WfsServer server, Query2<?> query, IPointColl shape, Spatial_Rel_List spatialRelation) {
		super(server, query, shape, spatialRelation);
	}
}
