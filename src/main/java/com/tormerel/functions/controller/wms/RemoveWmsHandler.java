/*
 * Removes a WMS service from the current user's table of contents and reports to the client what
 * was removed. removeWms first detaches the service root node, through the synchronized
 * removeServiceNode, and then drops every selection overlay tied to that service from the client
 * record sets. It then fills the response with the removed ids and the new TOC state. On the HTML
 * GUI, the service's local-user endpoint is also unregistered and a removal entry for the service
 * is sent.
 */
package com.tormerel.functions.controller.wms;

import com.tormerel.comm.beans.wocomm_cs.GET_REMOVE_WMS_Client;
import com.tormerel.comm.beans.wocomm_cs.RECORDSET_REMOVED_Client;
import com.tormerel.comm.beans.wocomm_cs.REMOVE_WMS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.impl.toc.text.ContentEvent;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.gui5.catalog.ToolStateBuilder;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;

import java.util.ArrayList;
import java.util.Arrays;

public class RemoveWmsHandler extends AbstractRequestHandler {

	public void removeWms(GET_REMOVE_WMS_Client get, RES_Client res) {

		// The node is removed first because its description is needed afterwards to find the
		// overlays that belong to the service.
		UserTocMapServiceRootNode mapServiceRoot = removeServiceNode(res, get.getId_Mapservice());

		REMOVE_WMS_Client removeWms = new REMOVE_WMS_Client();
		removeWms.setServiceid_Removed(get.getId_Mapservice());

		ResultSelectionManager mgr = ClientRecords.get();
		// Each overlay's key is recorded in the response before its record set is removed, so the
		// client learns which record sets are gone.
		for (AbstractSelectionLayer layer : mgr.collectOverlays(mapServiceRoot.getDescription())) {
			RECORDSET_REMOVED_Client removed = new RECORDSET_REMOVED_Client();
			removed.setRecordset_Id(layer.getKeyString());
			removeWms.getRECORDSET_REMOVEDS().add(removed);

			mgr.removeRecordset(layer.getKeyString());
		}
		res.setREMOVE_WMS(removeWms);

		res.setTOC_STATE(getControllerFactory().getTocService().getTocState(get.getClass()));

		GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
		// Tool state is rebuilt only for the coresyn GUI.
		if (guiResolver.isCoresyn()) {
			res.setTOOL_STATE(ToolStateBuilder.buildToolState(true));
		}

		res.setTOC_DISPLAY_TYPE(getControllerFactory().getTocService().getDisplayType());
	}

	/**
	 * Synchronized on the handler instance, so removals through the same instance do not
	 * interleave.
	 */
	private synchronized UserTocMapServiceRootNode removeServiceNode(RES_Client res, String serviceId) {
		UserTocMapServiceRootNode mapServiceRoot = getUserTocService().getTocManager().removeMapServiceRoot(serviceId);

		GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
		// On the HTML GUI, the endpoint is unregistered by a signature built from the raw service
		// URL and the WMS map server type, together with the service's identifier.
		if (guiResolver.isHtml()) {
			MapServiceLayer raw = (MapServiceLayer) GeoServerFacade.INSTANCE
					.loadRaw((ServiceDescriptor) mapServiceRoot.getDescription());
			String sCtxId = mapServiceRoot.getDescription().getIdentifier();
			String serviceUrl = raw.getServiceHandle().getUrl();
			String serviceType = ERestServiceTypeDto.OGC_WMS_MAP_SERVER.getName();
			ServiceSignature serviceSignature = ServiceSignature.newInstance(serviceUrl, serviceType);

			Project p = GroupProjectSession.requireGroupProject().getProject();
			getProjectContext(p).getEndpointRegistry().unregisterEndpointLocalUser(SessionUsers.getCurrent(),
					serviceSignature, sCtxId);

			// The removed service is sent as a one-element service collection marked
			// CONTENT_REMOVE.
			setServiceCollection(res, getTocFactory().createServiceToc(mapServiceRoot, ContentEvent.CONTENT_REMOVE));
		}

		return mapServiceRoot;
	}

	private void setServiceCollection(RES_Client res, SERVICE_TOC_Client service) {
		res.setSERVICE_COLLECTION(getTocFactory().createServiceCollection(new ArrayList<SERVICE_TOC_Client>(Arrays.asList(service))));
	}

	@Override
	public void process(Request data, RES_Client res) {
		removeWms((GET_REMOVE_WMS_Client) data, res);
	}
}
