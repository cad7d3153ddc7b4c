/*
 * Builds a table of diagnostic label and value rows about the running server, the current session,
 * user and locale, the map view and the map services of the display, and returns it as the
 * CLIENT_INFO part of a response. process casts the generic request and passes it to
 * collectClientInfo, which appends rows through addRow in a fixed order and, for each map
 * document, through addServiceInfo. The rows accumulate in an instance list that is turned into a
 * record list once, at the end. Service detail rows follow their service's header row and carry
 * the INDENT prefix so they read as nested under it.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.CLIENT_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_CLIENT_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.context.ClientContext;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.geoserver.wms.request.GetMapRequest;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.gui.builders2.RecordBuilder;

import java.util.ArrayList;
import java.util.List;

public class ClientInfoHandler extends AbstractRequestHandler
{

	/**
	 * Prefix that marks a row as a detail of the map service row before it.
	 */
	private static final String INDENT = "  ";
	/**
	 * Each entry is a two-element array, label first and value second, kept in the order addRow
	 * was called.
	 */
	private final List<String[]> rows = new ArrayList<String[]>();


	public void collectClientInfo(GET_CLIENT_INFO_Client aRequest, RES_Client aResponse)
	{
		CLIENT_INFO_Client clientInfo = new CLIENT_INFO_Client();
		
		addRow("WebOffice Server version", ProductEdition.WEBOFFICE.getDisplayVersion());
		addRow("WebOffice Server build", ProductEdition.WEBOFFICE.getLabel());
		addRow("WebOffice flex build", ProductEdition.FLEX_CLIENT.getLabel());
		addRow("Usermanagement build", ProductEdition.USERMANAGEMENT.getLabel());

		addRow("session id (http)", SubsessionManager.getInstance().getHttpSession().getIdentifier());
		addRow("session id (synergis)", SubsessionManager.getInstance().getSynergisSession().getIdentifier());
		
		AuthorizedUser authorizedUser = SessionUsers.getCurrent();
		// No user row is added when no user is bound to the current session.
		if (authorizedUser != null)
		{
			addRow("user name", authorizedUser.getKey());
		}

		UserGroupRights userGroup = UserGroupSession.getCurrentGroup();
		// Likewise, the group row is left out when no group is current.
		if (userGroup != null)
		{
			addRow("user group", String.valueOf(userGroup.getIdentifier()));
		}

		LanguageResolver lr = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
		addRow("EGui language", lr.getUserLanguage().toString());
		addRow("client locale", LocaleUtil.getLocale().toString());

		DisplayManager display = PrintDisplayHolder.getDisplay();
		MapFrame mapFrame = display.getViewState();

		// The scale is read from the center object and rounded through NumberFormatter with the D6
		// setting before it becomes text.
		Center center = mapFrame.getCenter2();
		addRow("map center", String.valueOf(center));
		addRow("map scale", String.valueOf(NumberFormatter.round(center.getScale(), NumberFormatter.Decimals.D6)));
		addRow("map resolution", String.valueOf(mapFrame.getResolution().getDpiValue()));
		addRow("map unit", String.valueOf(mapFrame.getLengthUnit().getLabel()));
		// Width and height are joined with a slash, so a 800 by 600 display gives "800/600".
		addRow("map dimensions", mapFrame.getDisplayWidth() + "/" + mapFrame.getDisplayHeight());

		// The layer list is derived from the user's table of contents and supplies the display
		// type as well as both service lists walked below.
		ServiceLayerList sl = display.getServiceLayers(getUserTocService().getUserToc());
		addRow("display type", sl.getDisplayType().name());
		addRow("user agent", ClientContext.getClient().getUserAgent().name());

		// Post-increment in the label numbers the first cached service "#0"; idx is reset before
		// the second loop so dynamic services also start at "#0".
		int idx = 0;
		// Visible layers are reported as cached and the full layer list as dynamic; each header
		// row is followed directly by the indented rows addServiceInfo adds for the same document.
		for (MapDocument<?> mapDocument : sl.getVisibleLayers())
		{
			String urlOrFileName = mapDocument.getLayerTree().getUrlOrFileName();
			addRow("map service (cached #" + idx++ + ")", urlOrFileName);
			addServiceInfo(mapDocument);
		}

		idx = 0;
		for (MapDocument<?> mapDocument : sl.getLayers())
		{
			String urlOrFileName = mapDocument.getLayerTree().getUrlOrFileName();
			addRow("map service (dynamic #" + idx++ + ")", urlOrFileName);
			addServiceInfo(mapDocument);
		}

		// Conversion happens only after every row has been appended, so rows added later would not
		// reach this response.
		clientInfo.setData(RecordBuilder.toRecordList(rows));
		aResponse.setCLIENT_INFO(clientInfo);
	}

	/**
	 * Appends indented detail rows for one map document: the concrete class name of the service
	 * loaded from its layer tree, whether it has a tile cache, and for WMS services the GetMap URL
	 * and layer names computed for the current view.
	 */
	private void addServiceInfo(final MapDocument<?> aMapDocument)
	{
		// The layer tree is cast to ServiceDescriptor and the loaded service to MapServiceLayer;
		// either cast throws ClassCastException if the runtime type differs.
		MapServiceLayer mapService = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw(
				(ServiceDescriptor) aMapDocument.getLayerTree());
		addRow(INDENT + "type", mapService.getClass().getSimpleName());

		if (mapService instanceof SpatialService)
		{
			SpatialService cachedService = (SpatialService) mapService;
			// Only a SpatialService can report a tile cache; every other service is listed as not
			// cached, and the cache type row appears only when a cache exists.
			addRow(INDENT + "cached", cachedService.hasTileCache() ? "yes" : "no");
			if (cachedService.hasTileCache())
			{
				addRow(INDENT + "cache type", cachedService.getSpatialCapabilities().getCacheType().name());
			}
		}
		else
		{
			addRow(INDENT + "cached", "no");
		}

		if (mapService instanceof AbstractWmsService2)
		{
			AbstractWmsService2 wmsService = (AbstractWmsService2) mapService;
			// For WMS services the document itself must be a WmsLayerGroup; the request is built
			// against the current map frame so the URL matches the view reported above.
			WmsLayerGroup wmsLayerGroup = (WmsLayerGroup) aMapDocument;
			MapFrame mapFrame = PrintDisplayHolder.getDisplay().getViewState();
			GetMapRequest getMapRequest = new GetMapRequest(wmsService, mapFrame, wmsLayerGroup);
			addRow(INDENT + "getmap", getMapRequest.getUrlWorker().getFullUrl());
			addRow(INDENT + "layers", getMapRequest.getLayerNames());
		}

	}

	/**
	 * Protected so subclasses can add rows; the value is stored as given, null included.
	 */
	protected void addRow(String aKey, String aValue)
	{
		rows.add(new String[] { aKey, aValue });
	}

	/**
	 * Overrides the base handler's entry point; the request must be a GET_CLIENT_INFO_Client or
	 * the cast throws ClassCastException.
	 */
	@Override
	public void process(Request aRequest, RES_Client aResponse)
	{
		collectClientInfo((GET_CLIENT_INFO_Client) aRequest, aResponse);
	}
}
