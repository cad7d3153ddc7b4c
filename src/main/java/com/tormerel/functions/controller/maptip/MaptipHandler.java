package com.tormerel.functions.controller.maptip;

import com.tormerel.comm.beans.wocomm_cs.GET_MAPTIP_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.MapViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles a maptip request: finds the layers to query (the requested layer, or with a multilayer
 * request every identifiable layer visible at the display scale), queries them at the selected point
 * and writes the maptips into the response (see {@link MultiMaptipHandler}). The map frame and the query
 * descriptions of the last request stay available, for callers that build further results from the
 * stored maptip records.
 */
public class MaptipHandler extends AbstractRequestHandler<GET_MAPTIP_Client> {

	private MapFrame descriptor;

	private List<QueryDescription> queryDescriptions = Collections.emptyList();

	/**
	 * @return the map frame of the last maptip request, or null before the first one
	 */
	public MapFrame getDescriptor() {
		return descriptor;
	}

	/**
	 * @return the query descriptions of the layers the last maptip request queried
	 */
	public List<QueryDescription> getQueryDescriptions() {
		return new ArrayList<>(queryDescriptions);
	}

	@Override
	public void process(final GET_MAPTIP_Client request, final RES_Client response) {
		try (TimedAction action = new TimedAction("handler_maptip, processing...", Logs.CONTROLLER)) {
			final MapServiceGroup<?> serviceGroup = MapServiceGroup.fromCurrentSession();
			// The client's center and scale are interpreted in the spatial reference of the session.
			descriptor = MapFrame.fromRequest(
					MapViewUtils.centerFromClient(request.getCENTERPOINT_SCALE(), serviceGroup.getSpatialReference()), request);

			final UserToc2 userToc = getUserTocService().getCurrentToc();
			final List<AuthorizableUserLayer> layers = SessionUsers.getCurrentOrThrow()
					.getLayersFor(EAuthorizableAction.IDENTIFY);
			queryDescriptions = MaptipFactory.createMaptips(request, userToc, layers, descriptor, getControllerFactory(),
					action);

			final MaptipRequest maptipRequest = new MaptipRequest(descriptor);
			maptipRequest.setSelection(new MaptipSelection(request.getSELECTION(), serviceGroup, RequestContext.getInstance()));
			maptipRequest.setLayerName(request.getLayerid());
			maptipRequest.setLogger(action);

			new MultiMaptipHandler().fillMaptips(response, queryDescriptions, maptipRequest, action);
		}
	}
}
