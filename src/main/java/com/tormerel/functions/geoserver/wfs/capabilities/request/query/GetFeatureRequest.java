/*
 * Exposes the WFS 1.1.0 GetFeature request for a WfsService. Both constructors pass their
 * arguments unchanged to the version 1.1.0 GetFeatureRequest, which holds all the request logic.
 */
package com.tormerel.functions.geoserver.wfs.capabilities.request.query;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.wfs.capabilities.WfsService;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * The WFS 1.1.0 GetFeature request of a {@link WfsService}.
 */
public class GetFeatureRequest extends com.tormerel.functions.geoserver.wfs.impl.v110.getfeature.GetFeatureRequest {

	public GetFeatureRequest(WfsService service, Query2<?> query, IPointColl extent, Spatial_Rel_List spatialRelation,
			RequestMethod requestMethod) {
		super(service, query, extent, spatialRelation, requestMethod);
	}

	/**
	 * This overload takes no request method, so the matching superclass constructor, which also
	 * takes none, decides how the request is sent.
	 */
	public GetFeatureRequest(WfsService service, Query2<?> query, IPointColl extent, Spatial_Rel_List spatialRelation) {
		super(service, query, extent, spatialRelation);
	}
}
