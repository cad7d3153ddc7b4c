/*
 * Handles an identify request for a user TOC layer: it refreshes the matching base layer node and
 * returns its identifier, its service root path and its label. The request must carry a non-blank
 * layer id. If the node is missing or is not a base layer node, nothing is added to the response.
 */
package com.tormerel.functions.controller.wms;

import com.tormerel.comm.beans.wocomm_cs.ADD_WMS_IDENTIFY_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_ADD_WMS_IDENTIFY_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.toc.user.AUserTocBaseLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocRefreshHandler;

import org.apache.commons.lang3.StringUtils;

public class AddWmsIdentifyHandler extends AbstractRequestHandler {
	
	/**
	 * Static, so the injector must be ready before this class is first loaded.
	 */
	private final static UserTocRefreshHandler identifyHelper = InjectorHolder.getInjector().getInstance(UserTocRefreshHandler.class);
	
	public void identifyLayer(GET_ADD_WMS_IDENTIFY_Client get, RES_Client res) {
		// A missing selection or a blank layer id throws. A known id whose node is absent or of
		// another type returns silently with an empty response.
		if ((get.getSELECTION() != null) && (StringUtils.isNotBlank(get.getSELECTION().getLayerid())))  {
			String layerId = get.getSELECTION().getLayerid();
			UserTocNode tocNode = getUserTocService().getTocManager().findNode(layerId);
			if ((tocNode != null) && (tocNode instanceof AUserTocBaseLayerNode)) {
				AUserTocBaseLayerNode childNode =  (AUserTocBaseLayerNode) tocNode;
				try {
					// The node is refreshed before its fields are read, so the response reflects
					// the refreshed state. Any Throwable here is wrapped and rethrown.
					identifyHelper.refreshLayerNode(childNode);
					ADD_WMS_IDENTIFY_Client client = new ADD_WMS_IDENTIFY_Client();
					client.setLayerid(childNode.getLayerResource().getIdentifier());
					
					client.setServiceid(childNode.getMapServiceRoot().getFullPath());
					
					client.setLayername(childNode.getLabel2());
					res.setADD_WMS_IDENTIFY(client);
				} catch (Throwable t) {
					throw ThrowableUtil.wrap("failed to add WMSIdentifyLayer", t);
				}
			}
		} else {
			throw ThrowableUtil.wrap("no layerid in request", null);
		}
	}

	@Override
	public void process(Request data, RES_Client res) {
		identifyLayer((GET_ADD_WMS_IDENTIFY_Client) data, res);		
	}	
}
