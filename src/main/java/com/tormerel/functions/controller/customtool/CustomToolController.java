/*
 * Runs a custom tool for a client request and returns the values it finds. It looks up the tool
 * configuration by id in the current group project and reads its advanced settings to choose a
 * layer and a search field. It then queries that layer for features inside the client's selection
 * geometry and returns the field values joined into one string. process is the entry point and
 * hands the request to runCustomTool, which calls queryFieldValues for the spatial query. Four
 * static resolvers read settings from either of two tool configuration classes and throw for any
 * other class. When the tool's call mode is HTTP, the result also carries a URL built from the
 * configured external address.
 */
package com.tormerel.functions.controller.customtool;

import com.tormerel.comm.beans.wocomm_cs.CUSTOMTOOL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_CUSTOMTOOL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.CUSTOMTOOL_LEVEL_ADVANCED_Config;
import com.tormerel.core.config.project.Custom_Tool_Callmode_List;
import com.tormerel.core.config.project.Tool_Baral_;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ToolCallMode;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.gui.toolsupport.DisplayableLayerLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class CustomToolController extends AbstractRequestHandler{

	/**
	 * Reads the advanced settings from whichever of the two supported tool configuration classes
	 * is given. Any other subclass of Tool_Base gets a wrapped exception instead of a null result.
	 */
	private static CUSTOMTOOL_LEVEL_ADVANCED_Config resolveAdvancedConfig(Tool_Base toolBase) {
		if (toolBase instanceof Tool_Web_Integration_Customtool_) {
			return ((Tool_Web_Integration_Customtool_) toolBase).getCUSTOMTOOL_LEVEL_ADVANCED();
		}
		if (toolBase instanceof Tool_Baral_) {
			return ((Tool_Baral_) toolBase).getCUSTOMTOOL_LEVEL_ADVANCED();
		}
		throw ThrowableUtil.wrap("invalid tool class for retrieving CUSTOMTOOL_LEVEL_ADVANCED_Config ("
				+ toolBase.getClass().getSimpleName() + ")", (Throwable) null);
	}
	
	/**
	 * Uses the same two-class dispatch to return the configured external communication address.
	 * This may be null, and runCustomTool checks for that before building a URL.
	 */
	private static String resolveExternalUrl(Tool_Base toolBase) {
		if (toolBase instanceof Tool_Web_Integration_Customtool_) {
			return ((Tool_Web_Integration_Customtool_) toolBase).getExternappurl_Communication();
		}
		if (toolBase instanceof Tool_Baral_) {
			return ((Tool_Baral_) toolBase).getExternappurl_Communication();
		}
		throw ThrowableUtil.wrap("invalid tool class for retrieving CUSTOMTOOL_LEVEL_ADVANCED_Config ("
				+ toolBase.getClass().getSimpleName() + ")", (Throwable) null);
	}
	
	/**
	 * Uses the same two-class dispatch to get the call mode, which runCustomTool passes through
	 * ToolCallMode.fromConfig.
	 */
	private static Custom_Tool_Callmode_List resolveCallmode(Tool_Base toolBase) {
		if (toolBase instanceof Tool_Web_Integration_Customtool_) {
			return ((Tool_Web_Integration_Customtool_) toolBase).getTool_Callmode();
		}
		if (toolBase instanceof Tool_Baral_) {
			return ((Tool_Baral_) toolBase).getTool_Callmode();
		}
		throw ThrowableUtil.wrap("invalid tool class for retrieving CUSTOMTOOL_LEVEL_ADVANCED_Config ("
				+ toolBase.getClass().getSimpleName() + ")", (Throwable) null);
	}
	
	/**
	 * Builds a label used only in error messages: the localized tool name for one class and the
	 * tool id for the other.
	 */
	private static String describeTool(Tool_Base toolBase) {
		if (toolBase instanceof Tool_Web_Integration_Customtool_) {
			return ResourceLookup.localize((((Tool_Web_Integration_Customtool_) toolBase).getCustom_Tool_Name()));
		}
		if (toolBase instanceof Tool_Baral_) {
			return String.valueOf(((Tool_Baral_) toolBase).getId_Tool_Base());
		}
		throw ThrowableUtil.wrap("invalid tool class for retrieving CUSTOMTOOL_LEVEL_ADVANCED_Config ("
				+ toolBase.getClass().getSimpleName() + ")", (Throwable) null);
	}
	
	/**
	 * executes a custom tool with the given parameters; in the case of callmode http, the communication object will contain an url
	 * to be opened.
	 */
	public void runCustomTool(GET_CUSTOMTOOL_RESULTS_Client custreq, RES_Client response) {
		// Requires a group project in the session and gathers every tool configuration of the
		// project, whatever its concrete class.
		Tool_Base[] allToolsBase = GroupProjectSession.requireGroupProject().getProject().getConfigsOfType(Tool_Base.class);
		String idTool = custreq.getId_Tool();
		// Checked before the search so that a missing id gets its own message instead of the
		// no-match error.
		if (idTool == null) {
			throw ThrowableUtil.wrap("no id_tool specified in client request", (Throwable) null);
		}
		Tool_Base toolBase = null;
		// Linear scan where the first match wins, so if two configurations share an id, the
		// earlier one is used.
		for (Tool_Base currToolBase : allToolsBase) {
			if (currToolBase.getId_Tool_Base().equals(idTool)) {
				toolBase = currToolBase;
				break;
			}
		}
		if (toolBase == null) {
			throw ThrowableUtil.wrap("specified id_tool (" + idTool
					+ ") could not be matched to a custom tool configuration", (Throwable) null);
		}
		CUSTOMTOOL_LEVEL_ADVANCED_Config advanced = resolveAdvancedConfig(toolBase);
		if (advanced == null) {
			throw ThrowableUtil
					.wrap("no CUSTOMTOOL_LEVEL_ADVANCED_Config found on tool (" + idTool + ")", (Throwable) null);
		}

		// Both the selection and its geometry must be present, because the geometry is parsed here
		// and also copied into the result.
		if (custreq.getSELECTION() == null || custreq.getSELECTION().getGEOMETRY() == null) {
			throw ThrowableUtil.wrap("no geometry specified in client request", (Throwable) null);
		}

		// The client geometry is interpreted in the spatial reference of the session's map service
		// group.
		ISpatialReference refSys = MapServiceGroup.fromCurrentSession().getSpatialReference();
		IPointColl selection = PointColl.parseCommGeometry(custreq.getSELECTION().getGEOMETRY(), refSys,
				RequestContext.getInstance());

		// The advanced settings decide the layer mapping and, through it, the map service that
		// queryFieldValues queries.
		LayerMapping layer = LayerMappingFactory.create(advanced);
		MapService<? extends ServiceMarker> mapService = MapServiceResolver.getMapService(layer);
		
		// run query
		String field = advanced.getExternappsearchfield();
		String externAppKey = advanced.getExternappkey();
		@SuppressWarnings("rawtypes")
		List<String> values = queryFieldValues(mapService, layer, field, selection);
		// Values are joined with ";" and no escaping, keeping order and duplicates. For example,
		// ["12", "7", "12"] becomes "12;7;12", and a null or empty list gives an empty string.
		StringBuilder valueString = new StringBuilder();
		if (CollectionUtils.isNotEmpty(values)) {
			for (String value : values) {
				if (valueString.length() > 0) {
					valueString.append(";");
				}
				valueString.append(value);
			}
		}
		CUSTOMTOOL_RESULTS_Client clientResult = new CUSTOMTOOL_RESULTS_Client();
		clientResult.setExtern_Appkey(externAppKey);
		clientResult.setId_Tool(idTool);
		clientResult.setValues(valueString.toString());
		clientResult.setGeometry(custreq.getSELECTION().getGEOMETRY().getGeometry());
		// Only HTTP call mode adds a URL; in every other mode the client gets the values and
		// geometry alone.
		if (ToolCallMode.fromConfig(resolveCallmode(toolBase)) == ToolCallMode.HTTP) {
			String externalUrl = resolveExternalUrl(toolBase);
			if (externalUrl == null) {
				throw ThrowableUtil
						.wrap("a custom tool (" + toolBase.getId_Tool_Base() + "/" + describeTool(toolBase)
								+ ") configured for call mode HTTP needs to have externappurl_communication configured as well",
								(Throwable) null);
			}
			Url fullUrl = UrlFactory.INSTANCE.createUrl(externalUrl);
			// The joined values go out under a parameter named by the external app key, and a
			// second parameter carries the user's language name.
			fullUrl.addParameter(externAppKey, valueString.toString());
			fullUrl.addParameter(PARAM.language.name(), InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage().getName());
			clientResult.setUrl(fullUrl.getFullUrl());
		}
		// The result is attached only after every check has passed, so any earlier wrapped
		// exception leaves the response without it.
		response.setCUSTOMTOOL_RESULTS(clientResult);
	}

	/**
	 * runs a query within the given selection and returns the values of the given field
	 */
	private static <T extends ServiceMarker> List<String> queryFieldValues(MapService<T> mapService, LayerMapping layer,
			String field, IPointColl selection) {
		// The raw service behind the map service must support spatial queries, otherwise no
		// feature query can run.
		MapServiceLayer layerprops = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
		if (!(layerprops instanceof SpatialQueryService)) {
			throw ThrowableUtil
					.wrap("trying to get a feature layer from a non feature enabled mapService", (Throwable) null);
		}
		@SuppressWarnings("unchecked")
		SpatialQueryService<T> queryServiceApi = (SpatialQueryService<T>) layerprops;
		// load layer
		SpatialLayer spatialLayer = (SpatialLayer) queryServiceApi.getLayer(layer);
		// The field is looked up by its configured name; a null result means the layer has no such
		// column.
		LayerField searchField = (LayerField) spatialLayer.getColumn(field);
		if (searchField == null) {
			throw ThrowableUtil
					.wrap("cannot resolve field (" + field + ") on layer (" + spatialLayer.getName() + ")", (Throwable) null);
		}
		// The query runs against the layer as the user may display it, asks for the search field
		// only, and is filtered by the selection geometry.
		AuthorizableUserLayer authorizableLayer = DisplayableLayerLoader.getDisplayableLayers(layer);
		LayerResultQuery searchQuery = new LayerResultQuery(authorizableLayer, false, ResultDisplayTarget.RESULTS,
				Arrays.asList(searchField));
		Query2 query = GenericQuery.of(searchQuery);
		query.setSelectionGeometry(selection);

		Map<LayerResultQuery, RowIterator> queryResult = queryServiceApi.getRowIterators(query);
		// The result map is keyed by query object, so the same searchQuery instance is needed to
		// fetch its rows.
		RowIterator rowIter = queryResult.get(searchQuery);
		List<String> allValues = new ArrayList<>();
		// The isEmpty2 guard lets the do-while read current() before the first next(). Each value
		// passes through String.valueOf, so a null cell becomes "null".
		if (!rowIter.isEmpty2()) {
			rowIter.reset();
			do {
				allValues.add(String.valueOf(rowIter.current().getValue(searchField)));
			} while (rowIter.next());
		}
		return allValues;
	}


	@Override
	public void process(Request request, RES_Client response) {
		// The generic request is cast, so a request of any other type fails with a
		// ClassCastException.
		runCustomTool((GET_CUSTOMTOOL_RESULTS_Client) request, response);
	}
}
