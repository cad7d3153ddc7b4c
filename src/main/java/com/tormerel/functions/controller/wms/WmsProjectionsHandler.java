/*
 * Answers a client request for the coordinate reference systems that a WMS service in the user's
 * TOC supports. The TOC node found by the requested map-service id must hold an
 * AbstractWmsService. A new connection from the configured WmsLayerContainer lists the service's
 * spatial references, which the map context's ProjectionResolver resolves to named references.
 * Each result becomes a "record" element with jsxid and jsxtext attributes and is returned
 * together with the service's WMS version.
 */
package com.tormerel.functions.controller.wms;

import com.google.inject.Key;
import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_WMS_PROJECTIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.WMS_PROJECTIONS_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.WmsLayerContainer;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.geom.ISpatialReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WmsProjectionsHandler extends AbstractRequestHandler {

	public void getWmsProjections(GET_WMS_PROJECTIONS_Client get, RES_Client res) {
		GroupProject grp = GroupProjectSession.requireGroupProject();
		Project project = grp.getProject();		
		
		fillProjections(get, project.getMapContext(), res);
	}

	/**
	 * A missing TOC node, a non-WMS service or an empty reference set raises a wrapped exception
	 * instead of filling the response.
	 */
	private <T extends ServiceMarker> void fillProjections(GET_WMS_PROJECTIONS_Client get, MapServiceGroup<T> mapContext, RES_Client res) {

		UserTocMapServiceRootNode serviceRoot = getUserTocService().getTocManager().findMapServiceRoot(get.getId_Mapservice());
		if (serviceRoot == null) {
			throw ThrowableUtil.wrap("failed to get mapservice from toc for id: " + get.getId_Mapservice(), null);
		}

		MapService<?> service = serviceRoot.getDescription();
		if (!(service instanceof AbstractWmsService)) {
			throw ThrowableUtil.wrap("found mapservice of the wrong type: " + service.getClass() + " for id: " + get.getId_Mapservice(), null);
		}
	
		WmsLayerContainer wmsLayerContainer = InjectorHolder.getInjector().getInstance(Key.get(WmsLayerContainer.class, ConfigBinding.class));
		AbstractWmsService wmsService = (AbstractWmsService) service;
		// Opens a fresh connection to read the service's current capabilities rather than relying
		// on what the TOC node holds.
		AbstractWmsService2 wms = wmsLayerContainer.createConnection(wmsService);
		
		Set<ISpatialReference> lstSref = wms.getSpatialReferences();
		if (!lstSref.isEmpty()) {
			Map<ISpatialReference, ISpatialReference> crsMap = new HashMap<>();
			for (ISpatialReference sref : lstSref) {
				crsMap.put(sref, sref);
			}
			// The distinct references are passed to the resolver, and crsMap is cleared so it can
			// be refilled with the resolved pairs.
			List<ISpatialReference> preferred = new ArrayList<>();
			preferred.addAll(crsMap.values());
			crsMap.clear();

			ProjectionResolver resolver = mapContext.getResolver();
			try {
				Map<ISpatialReference, ISpatialReference> querySRefs = resolver.querySpatialReferences(preferred);
				crsMap.putAll(querySRefs);
			} catch (Exception ex) {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to query spatial reference(s)", ex);
			}		
		
			WMS_PROJECTIONS_Client wmsProjections = new WMS_PROJECTIONS_Client();
			Data_Client clientData = com.tormerel.gui.builders2.ClientFactory.createClient();
			// Records come from the resolver's keys; a key whose value is null is labelled
			// "unknown". Example: a key k resolved to a reference named N gives jsxtext "N
			// (key:k)" and jsxid k.
			for (ISpatialReference srf : crsMap.keySet()) {
				AnyElement anyElem = new AnyElement("record");
				anyElem.setAttribute("jsxid", String.valueOf(srf));
				String label;				
				if (crsMap.get(srf) != null) {
					label = crsMap.get(srf).getName();
				} else {
					label = "unknown";
				}
				anyElem.setAttribute("jsxtext", label + " " + "(key:" + srf + ")");
				clientData.getAnies().add(anyElem);			
			}
			wmsProjections.setData(clientData);
			// The WMS version is sent along so the client can build requests that match the
			// service.
			wmsProjections.setVersion(wms.getVersion().toString());			
			res.setWMS_PROJECTIONS(wmsProjections);
		} else {
			throw ThrowableUtil.wrap("no SpatialReferences found in service with id: " + get.getId_Mapservice(), null);
		}
	}

	@Override
	public void process(Request data, RES_Client res) {
		getWmsProjections((GET_WMS_PROJECTIONS_Client) data, res);
	}

}
