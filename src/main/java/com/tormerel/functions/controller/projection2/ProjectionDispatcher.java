/*
 * Routes a projection request to one of two handlers. Geolocate subactions, and requests without
 * target projection ids, go to SubactionProjectionHandler. Every other request goes to
 * TargetProjectionHandler, which projects into the listed targets. Each handler is created for one
 * call and shares only the geoserver context.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.comm.beans.wocomm_cs.GET_PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.geoserver.GeoserverContext;

import org.apache.commons.lang3.StringUtils;

class ProjectionDispatcher {

	private final GeoserverContext<?> geoserver;

	ProjectionDispatcher(GeoserverContext<?> geoserver) {
		this.geoserver = geoserver;
	}

	@SuppressWarnings("nls")
	void handle(GET_PROJECTION_Client request, RES_Client response) {
		// The geolocate check comes first, so a geolocate request is handled by subaction even
		// when it also lists target ids.
		if (isGeolocateSubaction(request) || StringUtils.isBlank(request.getId_Target_Projections())) {
			SubactionProjectionHandler handler = new SubactionProjectionHandler(geoserver);
			handler.addProjections(request, response);
		} else {
			TargetProjectionHandler handler = new TargetProjectionHandler(geoserver);
			handler.addTargetProjections(request, response);
		}
	}

	private static boolean isGeolocateSubaction(GET_PROJECTION_Client request) {
		return Subaction_List.GEOLOCATE == request.getSubaction()
				|| Subaction_List.GEOLOCATE___CENTER == request.getSubaction()
				|| Subaction_List.GEOLOCATE___COORDS == request.getSubaction();
	}
}
