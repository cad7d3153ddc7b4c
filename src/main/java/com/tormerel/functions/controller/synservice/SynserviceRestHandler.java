/*
 * Answers synservice REST requests. process casts the request and calls handleRest, which opens a
 * fresh timed log. MULTILAYER and REPROJECT are answered directly; every other action builds a
 * REST_Client from the callback, optional metainfo and, when the session has a project, the cached
 * external-call parameters. Those parameters are applied to the shared print display and the user
 * TOC (map view, basemap, layer visibility). A center is then resolved through one of several
 * strategies, turned into a viewport, snapped to scales and clamped to the full extent, and
 * exported as a geolocation, map export or image/URL. Because the display, the TOC and the logger
 * field are shared between steps, the order of calls inside handleExternalCall matters.
 */
package com.tormerel.functions.controller.synservice;

import com.tormerel.comm.beans.wocomm_cs.METAINFOS_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATION_Client;
import com.tormerel.comm.beans.wocomm_cs.Filter_Extcall;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_REST_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_IDENTIFY_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_IDENTIFY_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.Synservice_Format;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.connectivity.RequestAction;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.connectivity.externalcall.edit.EditCallResolver;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.extcall.ExtCallIdentifyController;
import com.tormerel.functions.controller.externaledit.RestEditHandler;
import com.tormerel.functions.controller.filter.UserFilterApplier;
import com.tormerel.functions.controller.geoloc.GeolocCenterMapper;
import com.tormerel.functions.controller.synservice.gptool.ExtCallCenterResolver;
import com.tormerel.functions.controller.gptool.GetExtCallResultsBuilder;
import com.tormerel.functions.controller.locate.FeatureLocator;
import com.tormerel.functions.controller.maptip2.MapTipHandler;
import com.tormerel.functions.controller.maptip2.MultiIdentifyHandler;
import com.tormerel.functions.controller.rest.mapexport.MapExportHandler;
import com.tormerel.functions.controller.metainfo.MetaInfos;
import com.tormerel.functions.controller.projectinfo.ProjectInfoBuilder;
import com.tormerel.functions.controller.projectinfo.ProjectInfoRestHelper;
import com.tormerel.functions.controller.reproject.ReprojectHandler;
import com.tormerel.functions.controller.rest.AttributiveRequestBuilder;
import com.tormerel.functions.controller.rest.RestHandler;
import com.tormerel.functions.controller.rest.fts.FtsSuggestionHandler;
import com.tormerel.functions.controller.bufferselect.BufferSelectTool;
import com.tormerel.functions.controller.synservice.buffer.BufferRequestBuilder;
import com.tormerel.functions.controller.rest.mapview.ExternalCallMapViewHandler;
import com.tormerel.functions.controller.synservice.snapshot.SnapshotController;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.PrimaryServiceContext;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class SynserviceRestHandler extends AbstractRequestHandler {

	// Controller-specific helpers
	private TimedAction logger = new TimedAction("HandlerRest (synservice)", Logs.CONTROLLER);

	/**
	 * Handle rest action.
	 *
	 * @param req
	 *          request
	 * @param res
	 *          response
	 */
	public void handleRest(GET_REST_Client req, RES_Client res) {
		// Each request replaces the field-initialised log with its own timed scope; every helper
		// reads it through getLogger, so this assignment must come before any of them, and the
		// finally block below closes it.
		logger = new TimedAction("HandlerRest (synservice)", Logs.CONTROLLER);
		// If the name is unknown and this yields null, no comparison in dispatchAction matches and
		// the request goes through processAction.
		RequestAction action = RequestAction.fromName(req.getAction());
		try {
			// Logged inside the try so the scope is still closed when the start message or the
			// dispatch fails.
			logActionStart(action);		
			dispatchAction(req, action, res);
		} finally {
			// clean up
			getLogger().addMessage("Done!");
			// Closing in finally ends the timed scope for failing requests as well as successful
			// ones.
			getLogger().close();
		}
	}

	
	private void dispatchAction(GET_REST_Client req, RequestAction action, RES_Client res) {
		// MULTILAYER and REPROJECT each set the REST part themselves and skip the callback,
		// metainfo and project lookup done by processAction.
		if (RequestAction.MULTILAYER == action) {
			res.setREST(MultiIdentifyHandler.identifyAllLayers(res));
		} else if (RequestAction.REPROJECT == action) {
			res.setREST(ReprojectHandler.reprojectRequest(req, this));
		} else {
			processAction(action, req, res);
		}
		
	}


	private void logActionStart(RequestAction action) {
		if (getLogger().isEnabled()) {
			getLogger().addMessage(String.format("HandlerRest (synservice), action %s...", action));
		}
	}

	private void processAction(RequestAction action, GET_REST_Client req, RES_Client res) {
		// Attached in the finally block, so the response carries the callback, metainfo and any
		// partial results even when a later step throws.
		REST_Client rest = new REST_Client();
		try {

			applyCallback(req, rest);
			applyMetainfo(req, rest);

			// Null when the session holds no project; the response then has only callback and
			// metainfo.
			GroupProject currentProject = currentAuthorization();
			if (currentProject != null) {
				handleExternalCall(action, req, currentProject, res, rest);
			}
		} finally {
			res.setREST(rest);
		}
	}

	private void applyCallback(GET_REST_Client req, REST_Client rest) {
		final String callback = req.getCallback();
		// The callback is copied as given, including null.
		rest.setCallback(callback);
		getLogger().addMessage("HandlerRest, callback set");
	}

	private void applyMetainfo(GET_REST_Client req, REST_Client rest) {
		// parseBoolean is true only for "true" in any letter case; null or any other text gives
		// false and leaves metainfo out.
		final boolean metainfo = Boolean.parseBoolean(req.getMetainfo());
		if (metainfo) {
			final METAINFOS_Client metaInfos = MetaInfos.create();
			rest.setMETAINFOS(metaInfos);
			getLogger().addMessage("HandlerRest, metainfo set");
		}
	}
	
	private static GroupProject currentAuthorization() {
		try {
			// A missing project is logged with the FAILOVER code and swallowed here, so the caller
			// sees null instead of an exception.
			return GroupProjectSession.requireGroupProject();
		} catch (final UncheckedException uex) {
			ThrowableUtil.wrapWithCode("There is no project present in current session.", uex, LOG_ERROR_CODE.FAILOVER).log();
		}
		return null;
	}

	private void handleExternalCall(RequestAction action, GET_REST_Client req, GroupProject currentProject, RES_Client res, REST_Client rest) {
		// The projectinfo flag is returned whatever the action, because it is needed again for the
		// map-scale step in the map-adv branch.
		boolean contains = applyProjectInfo(action, req, currentProject, rest);

		getLogger().addMessage("HandlerRest, getting external call instance...");

		// The external-call parameters are taken from the injector-provided RequestCache, not from
		// req; everything below is driven by them.
		final CallParameters extCall = InjectorHolder.getInjector()
				.getInstance(RequestCache.class).getCallParameters().get();

		// This action comes from the external call and is distinct from the request's action: it
		// drives requiresFilter, clampCenter and exportClient, while the request's action picks
		// GET_MAPTIP, FEATURE_MWM and the raster-choice case.
		final RequestAction extcallRequestAction = RequestAction.fromName(extCall.getAction());
		if (extcallRequestAction != null) {
			rest.setAction(extCall.getAction());
		}
		// Raw state returns only the saved state, before any TOC or display change; rest keeps
		// only what was set so far.
		if (extCall.isRawState()) {
			getLogger().addMessage("HandlerRest, getting raw state...");
			res.setSAVED_STATE(extCall.getSavedState());
			return;
		}

		// determine center
		getLogger().addMessage("HandlerRest, attributiveCenter");

		// Null when the external call has no location search; requiresFilter, hasFilters and
		// resolveAttributiveCenter all treat null as "no attributive query".
		final GET_EXTCALL_RESULTS_Client attributiveResults = getAttributiveResults(extCall);
		
		// create display size
		final IDisplaySize size = DisplaySizeFactory.createDisplaySize(extCall, getLogger());
	
		// Only with an explicit scale is the shared print display's extent set from rotation,
		// scale and display size; otherwise the display keeps its current extent.
		if (extCall.getScale() != null) {
			PrintDisplayHolder.getDisplay().setCurrentExtent(ExternalCallMapViewHandler.buildMapExtent(extCall.getRotation(),
					extCall.getScale(), size, getLengthUnit(currentProject), getSpatialRef(currentProject)));
		}

		Center center = null;
		boolean multiEdit = false;

		getLogger().addMessage("HandlerRest, applying map view");

		// apply external call settings to TOC?
		final UserToc ut = (UserToc) getUserTocProvider().getToc();

		// These three steps act in turn on the same TOC, each working on the state the previous
		// one left.
		applyMapView(currentProject, extCall, ut);
		applyBasemapView(currentProject, extCall.getBasemapView(), ut);
		applyLayerVisibility(currentProject, extCall, ut);

		// For IMAGE_MWM this branch runs only when attributive filters exist; for TILE_MWM and
		// ASSETS_MWM it never runs, so center stays null there.
		if (requiresFilter(extcallRequestAction, attributiveResults)) { // set center according to filter settings
			final ExtEditForRest extEdit = EditCallResolver.toExtEditForRest(extCall);
			// Cases:
			if (extEdit != null) {
				// 1) center resolved by actual ExternalEdit database transaction ExternalEdit?
				center = resolveExtEditCenter(extEdit, size, res, rest);
			} else if (action == RequestAction.FEATURE_MWM && extCall.isMultilayerSelect()) {
				// The multi-identify case writes its results into rest and leaves center null.
				addMultiIdentify(extCall, currentProject, ut, res, rest);
			} else {
				// Tries buffer, neighbour-layer, external-call results, buffer-select and
				// attributive search in that order.
				center = resolveCenter(extCall, attributiveResults, size, req, res, rest);
			}

			// 2) multiple editing/processing elements in request?
			if (hasMultipleEditActions(center, extEdit) || isCenterUnresolved(extCall, center)) {
				// persist state for later attributive-only filter
				multiEdit = true;
			}
		}

		// Map tips skip the viewport, clamping and export steps entirely.
		if (RequestAction.GET_MAPTIP == action) {
			// Get MapTip (center is NOT used here)
			MapTipHandler.handleMapTip(rest, ut);

		} else {
			// center from complete geographic extent, or manual C_S input/use as base value for buffer select
			getLogger().addMessage("HandlerRest, clientCenter");

			// The extent-based center is the fallback used by buildViewport when no center was
			// resolved above.
			final Center clientCenter = CenterResolver.resolveExtent(currentProject, extCall, size,
					getLengthUnit(currentProject), getSpatialRef(currentProject), this);

			// now use center/scale parameters when available, otherwise fallback to client extent
			getLogger().addMessage("HandlerRest, exportCenter");
			// center may be null here, for example after the multi-identify branch or when no
			// strategy found a feature.
			Center exportCenter = CenterResolver.buildViewport(size, center, clientCenter, extCall, currentProject,
					getLengthUnit(currentProject), getUserTocProvider().getToc());

			// (optionally, to support ALT_SCALE feature) apply scale to cache-optimized layers
			if (extCall.isMapAdv()) {
				// In map-adv mode the cache descriptions of the map documents are registered and
				// the scale is snapped to them; project scales are only added when projectinfo was
				// requested.
				exportCenter = applyScaleToLayers(exportCenter, ut, PrintDisplayHolder.getDisplay());
				if (contains) {
					getLogger().addMessage("HandlerRest, setting map scales to projectinfo...");
					ProjectInfoRestHelper.populateRestClient(currentProject, getMapServer(currentProject),
							PrintDisplayHolder.getDisplay(), rest);
				}
			}

			// add current filter settings in case we export an image (may alter center)
			if (needsRasterChoice(action, extCall)) {
				// Only IMAGE_MWM with the SET_RASTERCHOICE subaction applies the session's user
				// filters to the external call, and it does so before the center is clamped.
				applyFilterSettings(extCall);
			}

			// now restrict to full extent
			final Center restrictedCenter = clampCenter(
					extcallRequestAction, size, exportCenter,
					PrintDisplayHolder.getDisplay(),
					currentProject, getLengthUnit(currentProject)
			);
			// export to web client
			if (restrictedCenter != null) {
				// A null restricted center means a geolocation outside the full extent; nothing is
				// exported and the user message set in clampCenter is the only outcome.
				exportClient(req, res, currentProject, extcallRequestAction, size, getLengthUnit(currentProject), multiEdit, ut, restrictedCenter, rest);
			}
		}
	}

	/**
	 * Runs every buffered query, or only those whose extcall id is in the search list, against a
	 * rectangle around the requested point, and collects the attributes of the selected records
	 * into one result per selected layer.
	 */
	private void addMultiIdentify(final CallParameters params, final GroupProject currentProject, final UserToc ut, final RES_Client res, final REST_Client rest) {
		final long startTime = System.currentTimeMillis();
		final Map<UserQuery, Integer> queries = MultiIdentifyHandler.getBufferByQuery();

		// result
		final REST_MULTI_IDENTIFY_RESULT_Client result = new REST_MULTI_IDENTIFY_RESULT_Client();
		// The result is attached before the loop, so an empty result is still returned when no
		// query yields features.
		rest.setREST_MULTI_IDENTIFY_RESULT(result);

		final PrimaryServiceContext psc = MapServiceGroup.fromCurrentSession().getMapService();
		// Units per dot at LOW resolution for the requested scale; the scale must be present here
		// because doubleValue is called on it.
		final double unitsPerDot = UnitUtil.getUnitsPerDot(Resolutions.LOW, psc.getLengthUnit(), params.getScale().doubleValue());
		final GEOMETRY searchGeometry = buildSearchGeometry(params, currentProject, unitsPerDot);

		// An empty list means every query is identified; a non-empty list restricts identification
		// to the listed extcall ids.
		final List<String> identifyLayers = params.getSearchExtCallIds();
		int featureCount=0;
		for (final UserQuery key : queries.keySet()) {
			final String extcallId = key.getExtcallId();
			if (!identifyLayers.isEmpty() && !identifyLayers.contains(extcallId)) {
				// if we provide some layers we want to identify, then skip other layers
				continue;
			}
			// A new handler is taken from the factory for each query, and setQuery must run before
			// getExecution so the result belongs to this query.
			final ExtCallIdentifyController identifyHandler = RequestProcessorFactory.getHandler(ExtCallIdentifyController.class);
			identifyHandler.setQuery(key);

			final AbstractQueryResult extcallResult = identifyHandler.getExecution().getResult();
			boolean returnKeyMissing = true;
			// A query is kept only if its result has at least one of the return keys; with no
			// return keys at all, returnKeyMissing stays true and every query is skipped.
			for (final String returnKey : params.getReturnKeys()) {
				if (extcallResult.getColumn(returnKey) != null) {
					returnKeyMissing = false;
					break;
				}
			}
			if (returnKeyMissing) {
				continue;
			}

			final GET_EXTCALL_RESULTS_Client getExtCallResultsRequest = new GET_EXTCALL_RESULTS_Client();
			getExtCallResultsRequest.setGEOMETRY(searchGeometry);
			getExtCallResultsRequest.setSubaction(Subaction_List.GET___EXTCALL___LOCATE___FEATURES);

			// Processing the locate-features subaction with the search rectangle fills the
			// multilayer selections that are read just below.
			identifyHandler.process(getExtCallResultsRequest, res);
			// The selections are read from the multilayer manager after each query, and every
			// layer built from them is tagged with the current query's extcall id.
			final Iterator<MultilayerSelection> selectedLayersIterator = MultiLayerManager.refreshMapUpdateFlag().iterateSelections();
			while (selectedLayersIterator.hasNext()) {
				final MultilayerSelection selectedLayer = selectedLayersIterator.next();
				final Iterator<MultiRecordItem> multilayerIterator = selectedLayer.recordIterator();
				// result for one atomic multilayer layer
				final REST_MULTI_IDENTIFY_LAYER_Client multiIdentifyLayer = new REST_MULTI_IDENTIFY_LAYER_Client();
				while (multilayerIterator.hasNext()) {
					// featureCount counts every record read, and is only used for the debug timing
					// message.
					featureCount++;
					ExtCallIdentifyController.addLayerAttributes(multiIdentifyLayer, multilayerIterator.next(), params.getReturnKeys());
				}
				// Layers without any features are not added to the result.
				if (!multiIdentifyLayer.getREST_MULTI_LAYER_FEATURES().isEmpty()) {
					multiIdentifyLayer.setExtcallid(extcallId);
					result.getREST_MULTI_IDENTIFY_LAYERS().add(multiIdentifyLayer);
				}
			}
		}

		// Duration and feature count are logged only at debug level.
		if (Logs.CONTROLLER.isDebugEnabled()) {
			final long endTime = System.currentTimeMillis();
			Logs.CONTROLLER.debug("MULTILAYER_SELECT duration: " + (endTime - startTime) + ", featureCount: " + featureCount);
		}
	}

	/**
	 * Builds an axis-aligned rectangle around (X2, Y2) whose half-sides are half the pixel width
	 * and height times unitsPerDot. Example: width 801, height 600, unitsPerDot 0.5 gives 801 / 2
	 * = 400 by integer division, so xOffset 200 and yOffset 150; around (1000, 2000) this yields
	 * left 800, right 1200, top 2150, bottom 1850.
	 */
	private GEOMETRY buildSearchGeometry(final CallParameters params, final GroupProject currentProject, final double unitsPerDot) {
		final double centerX = params.getX2();
		final double centerY = params.getY2();

		final double xOffset = (params.getWidth().intValue() / 2) * unitsPerDot;
		final double yOffset = (params.getHeight().intValue() / 2) * unitsPerDot;

		final Double left = centerX - xOffset;
		final Double right = centerX + xOffset;
		final Double top = centerY + yOffset;
		final Double bottom = centerY - yOffset;
		
		// Corners go top-left, top-right, bottom-right, bottom-left, and the first corner is not
		// repeated at the end.
		List searchGeom = new ArrayList<>(4);
		searchGeom.add(CoordinateBuilder.xy(left, top).build());
		searchGeom.add(CoordinateBuilder.xy(right, top).build());
		searchGeom.add(CoordinateBuilder.xy(right, bottom).build());
		searchGeom.add(CoordinateBuilder.xy(left,  bottom).build());

		// Uses the map spatial reference of the map server, not the getSpatialReference value used
		// by the other helpers.
		final IPointCollPolygon geometry = PointCollPolygon.singlepart(searchGeom, getMapServer(currentProject).getMapSpatialReference());
		final GEOMETRY searchGeometry = new GEOMETRY();
		// The polygon is sent to the identify handler as a full-format coordinate string.
		searchGeometry.setGeometry(geometry.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
		return searchGeometry;
	}

	private static MapServiceGroup<? extends ServiceMarker> getMapServer(GroupProject currentProject) {
		return currentProject.getServiceConfig().getMapServer();
	}

	private static ISpatialReference getSpatialRef(GroupProject currentProject) {
		return getMapServer(currentProject).getSpatialReference();
	}

	private static ILengthUnit getLengthUnit(GroupProject currentProject) {
		// The length unit of the project's primary map service, used for every scale and pixel
		// computation in this handler.
		return getMapServer(currentProject).getMapService().getLengthUnit();
	}

	private boolean applyProjectInfo(RequestAction action, GET_REST_Client req, GroupProject currentProject, REST_Client rest) {
		final boolean contains = Boolean.parseBoolean(req.getProjectinfo());
		// Project info is built only for INIT_MWM, although the flag is returned for any action.
		if (contains && action == RequestAction.INIT_MWM) {
			rest.setPROJECTINFO(new ProjectInfoBuilder().setAuthorization(currentProject).buildProjectInfo());
			getLogger().addMessage("HandlerRest, projectinfo set");
		}
		return contains;
	}

	private GET_EXTCALL_RESULTS_Client getAttributiveResults(final CallParameters extCall) {
		// With a location search present, an attributive request is built for the call's
		// subaction; without one the result is null.
		return extCall.getLocationSearch()
				.map(s -> AttributiveRequestBuilder.buildExtcallRequest(s, extCall.getSubAction(),getLogger()))
				.orElseGet(() -> null);
	}

	private static boolean needsRasterChoice(RequestAction action, CallParameters extCall) {
		// The subaction is a plain string compared with the enum's value.
		return action == RequestAction.IMAGE_MWM && Subaction_List.SET___RASTERCHOICE.value().equals(extCall.getSubAction());
	}

	private static void applyFilterSettings(CallParameters extCall) {
		// Applies the current session's user filter set to the external call.
		UserFilterApplier.applyUserFilters(extCall, SessionUserFilters.current().get());
	}
	
	/**
	 * Produces the client-facing output for the final center, chosen by the external-call action,
	 * then adds an optional snapshot and converts feature locations to pixels.
	 */
	private void exportClient(GET_REST_Client req, RES_Client res, GroupProject currentProject, RequestAction action,
			IDisplaySize size, ILengthUnit lengthUnit,
			boolean multiEdit, UserToc2 ut, Center center, REST_Client rest) {

		getLogger().addMessage("HandlerRest, exportClient");

		// Geolocate center marker
		if (action == RequestAction.GEOLOCATE_CENTER) {
			// Geolocation only returns the center marker, with no map export.
			GeolocCenterMapper.applyCenter(center, rest);
		} else if (action == RequestAction.INIT_MWM) {
			// INIT_MWM returns map export settings built from size, unit and center.
			MapExportHandler.applyMapExport(size, lengthUnit, center, rest);
		} else {
			// The export is returned inline as MIME data when the request format is IMAGE, and as
			// a URL otherwise.
			final ReturnMode format = getExportFormat(req);
			final MapFrame frame = new MapFrame(center, size, lengthUnit);

			if (action == RequestAction.IMAGE_MWM || action == RequestAction.TILE_MWM) {
				// For image and tile requests, the request's own basemap id is applied on top of
				// the one from the external call.
				applyBasemapView(currentProject, req.getBm_Model_Ext_Call_Id(), ut);
			}

			final DisplayOptions options = MapExportHandler.createMapOptions(action);
			// Service layers are resolved against the frame even when multiEdit suppresses the
			// export below.
			ExtendedServiceLayerList list = resolveServiceLayers(options, ut, frame);

			// no state when multiple editing steps have to be done
			if (!multiEdit) {

				// No export is attached when the creator returns null.
				final MAP_EXPORT_Client extclient = MapExportHandler.createExportClient(ut, list, options, frame, action, format, getLogger());

				// attach to response
				if (extclient != null) {
					rest.setMAP_EXPORT(extclient);
				}
			}
		}

		// Snapshot-export by mapfragment profile ID?
		final String fragmentId = req.getSnap_Profile_Id();
		// A snapshot is requested for any action once a non-blank profile id is given.
		if (StringUtils.isNotBlank(fragmentId)) {
			SnapshotController.requestSnapshot(center, size, fragmentId, res);
		}

		// if there were FEATURE_LOCATIONS added to REST convert them to screen positions
		if (rest.getFEATURE_LOCATIONS() != null) {
			// Only runs when an earlier step added feature locations to rest.
			convertFeatureLocations(rest, center, size, lengthUnit);
		}
	}


	/**
	 * True when no center was found and the external edit holds more than one edit action, which
	 * marks the request as multiEdit so no map export is created.
	 */
	private static boolean hasMultipleEditActions(Center center, ExtEditForRest extEdit) {
		return center == null && extEdit != null && extEdit.getExtEditActions().size() > 1;
	}

	private static boolean isCenterUnresolved(CallParameters extCall, Center center) {
		// True when no center was found while a full-text suggestion id is set; this also marks
		// the request as multiEdit.
		return center == null && !Objects.isVoid(extCall.getSuggestFtsMw());
	}

	private Center resolveExtEditCenter(ExtEditForRest extEdit, IDisplaySize size, RES_Client res, REST_Client rest) {
		// The edit handler may write into res and rest as well as returning the center.
		return new RestEditHandler(extEdit, getLogger()).handle(size, res, rest);
	}

	private Center resolveCenter(final CallParameters extCall, final GET_EXTCALL_RESULTS_Client attributiveResults, final IDisplaySize size,
			final GET_REST_Client req, final RES_Client res, final REST_Client rest) {

		// Strategies are tried in order and the first one whose parameters are present decides the
		// center, even when it returns null.
		final Map<String, NvParameter> bufferParameterMap = BufferRequestBuilder.buildParameterMap(extCall.toNvParameters());
		if (BufferRequestBuilder.hasBufferParameters(bufferParameterMap)) {
			// A buffer image is returned when the buffer parameters are present.
			return BufferRequestBuilder.buildBufferImage(bufferParameterMap, size, rest, res);
		}

		final Map<String, NvParameter> neighbourLayerParameterMap = FeatureLocator.toParameterMap(extCall.toNvParameters());
		if (FeatureLocator.hasNeighbourLayer(neighbourLayerParameterMap)) {
			// Neighbour-layer parameters locate features relative to that layer.
			return FeatureLocator.locateFeatures(neighbourLayerParameterMap, size, rest, res);
		}

		// Runs the external-call query and resolves the center from its results when any were
		// returned.
		final GET_EXTCALL_RESULTS_Client queryResults = new GetExtCallResultsBuilder(extCall, getLogger()).fetch();
		if (ExtCallCenterResolver.hasResults(queryResults)) {
			return new ExtCallCenterResolver(getLogger()).resolve(queryResults, req, rest);
		}
		
		// The multilayer buffer-select parameters are gathered from the external call's name/value
		// parameters.
		final Map<String, NvParameter> bufferParams = collectBufferParams(extCall.toNvParameters());
		
		if (hasBufferParams(bufferParams)) {
			// Buffer select works from the attributive results, which may be null.
			return BufferSelectTool.performBufferSelect(res, rest, attributiveResults, size, bufferParams);
			
		} else {
			return resolveAttributiveCenter(extCall, attributiveResults, size, res, rest);
		}
	}

	private static boolean hasBufferParams(Map<String, NvParameter> bufferParams) {
		// All three of target layer, layer list and return key must be present; the distance
		// parameter is collected but not required.
		return bufferParams.containsKey(ExtendedParameter.MULTILAYER_SELECT_BUFFER_TARGET_LAYER.getName()) &&
			   bufferParams.containsKey(ExtendedParameter.MULTILAYER_SELECT_BUFFER_LAYERLIST.getName()) && 
			   bufferParams.containsKey(ExtendedParameter.MULTILAYER_SELECT_BUFFER_RETURNKEY.getName());
	}

	private static Map<String, NvParameter> collectBufferParams(ParameterList parameterList) {
		final Map<String, NvParameter> bufferParameters = new HashMap<String, NvParameter>();
		// A parameter name that occurs more than once keeps the value put last.
		for (final NvParameter nvParameter : parameterList) {
			if (nvParameter.getName().equals(ExtendedParameter.MULTILAYER_SELECT_BUFFER_LAYERLIST.getName()) ||
				nvParameter.getName().equals(ExtendedParameter.MULTILAYER_SELECT_BUFFER_RETURNKEY.getName()) ||
				nvParameter.getName().equals(ExtendedParameter.MULTILAYER_SELECT_BUFFER_TARGET_LAYER.getName()) ||
				nvParameter.getName().equals(ExtendedParameter.MULTILAYER_SELECT_BUFFER_DISTANCE.getName())) {
				bufferParameters.put(nvParameter.getName(), nvParameter);
			}
		}

		return bufferParameters;
	}

	private static ReturnMode getExportFormat(GET_REST_Client req) {
		return (req.getFormat() == Synservice_Format.IMAGE)
				? ReturnMode.MIME
				: ReturnMode.URL;
	}

	private Center resolveAttributiveCenter(final CallParameters extCall,
			final GET_EXTCALL_RESULTS_Client attributiveResults, final IDisplaySize size, final RES_Client res,
			final REST_Client rest) {

		getLogger().addMessage("HandlerRest, got ExternalCall, checking for attributive queries...");

		// An attributive search, when present, takes precedence over both full-text searches.
		if (attributiveResults != null) {
			// handle attributive search
			final RestHandler search = new RestHandler(extCall, attributiveResults, size, getLogger());
			return search.handle(rest, res);
		} else {
			getLogger().addMessage("HandlerRest, no attributive query defined");

			// Suggestions are added to rest but do not decide the center.
			final boolean hasFtsSuggestions = !Objects.isVoid(extCall.getQueryFtsMw());
			if (hasFtsSuggestions) {
				// if suggestions REST suggest search is defined, call handler
				FtsSuggestionHandler.addSuggestions(rest, getLogger());
			} else {
				getLogger().addMessage("HandlerRest, no search for full-text suggestions defined");
			}

			// Only the suggestion-id search can produce a center on this path.
			if (StringUtils.isNotBlank(extCall.getSuggestFtsMw())) {
				// if suggest center REST search is defined, call handler
				return FtsSuggestionHandler.getSuggestionCenter(rest, size, getLogger());
			} else {
				getLogger().addMessage("HandlerRest, no search for feature details by full-text suggestionId defined");
			}

			// A null center makes buildViewport fall back to the extent-based center.
			return null;
		}
	}

	private static boolean requiresFilter(RequestAction action, GET_EXTCALL_RESULTS_Client attributiveResults) {
		// Example: IMAGE_MWM with no filters returns false; GEOLOCATE_CENTER returns true;
		// TILE_MWM and ASSETS_MWM return false.
		if (action == RequestAction.IMAGE_MWM) {
			// only relevant if attributes were set by user before
			return hasFilters(attributiveResults);

		} else {

			return action != RequestAction.TILE_MWM   // always create a mapfragment fitting the requested center and scale from runtime configuration
					&& action != RequestAction.ASSETS_MWM; // just query, no spatial restriction
		}
	}

	private static boolean hasFilters(GET_EXTCALL_RESULTS_Client attributiveResults) {
		if (attributiveResults == null) {
			return false;
		}
		// Any single filter with keys, or one marked reset, is enough to return true.
		for (final Filter_Extcall currentFilter : attributiveResults.getFILTER_EXTCALLS()) {
			if (!currentFilter.getKEY_EXTCALLS().isEmpty() || currentFilter.isReset()) {
				return true;
			}
		}
		return false;
	}


	private static void applyMapView(GroupProject gp, final CallParameters extCall, UserToc2 ut) {
		// The map view handler is built from the project and the external call and applied to the
		// TOC.
		new ExternalCallMapViewHandler(gp, extCall).applyTo(ut);
	}

	private void applyBasemapView(GroupProject gp, String basemapId, UserToc2 ut) {
		// A blank id is ignored silently; an id not found among the configured basemaps only logs
		// a warning and keeps the current basemap.
		if (StringUtils.isNotBlank(basemapId)) {
			final Optional<BasemapTocItem> basemap = gp.getBasemapsService().findById(basemapId);
			if (basemap.isPresent()) {
				getLogger().addMessage("HandlerRest, applying user-defined basemap view...");
				ut.setBasemap(basemap.get().getIdentifier());
			} else {
				ThrowableUtil.logWarn(Logs.CONTROLLER, String.format("WARN :: the basemap model ID defined in the external call '%s' could not be resolved to a configured basemap model.", basemapId), null);
			}
		}
	}

	private void applyLayerVisibility(GroupProject gp, final CallParameters extCall, UserToc2 ut) {
		// Null or empty visibility maps leave the TOC unchanged.
		final Map<String, Boolean> mapLayersVisibility = extCall.getLayerVisibility();
		if (mapLayersVisibility != null && !mapLayersVisibility.isEmpty()) {
			final Map<String, Boolean> visibilityList = new HashMap<String, Boolean>();

			// Extcall ids are mapped to layer ids under the current user's access rights;
			// getCurrentOrThrow requires a session user.
			final Map<String, List<String>> layerDescriptors = LayerDescriptorFactory.mapExtcallIdsToLayerIds(ut, SessionUsers.getCurrentOrThrow().getAccessRights());

			for (final Map.Entry<String, Boolean> entry : mapLayersVisibility.entrySet()) {

				final List<String> layerIds = layerDescriptors.get(entry.getKey());

				if (CollectionUtils.isNotEmpty(layerIds)) {
					// Each layer id takes the entry's visibility; when two extcall ids map to the
					// same layer, the entry iterated last wins.
					layerIds.stream().forEach(v -> visibilityList.put(v, entry.getValue()));
				} else {
					ThrowableUtil.logWarn(Logs.CONTROLLER, String.format("WARN :: The map_layers_visibility parameter has unknown extcallid '%s'", entry.getKey()), null);
					// An unknown id sets a user message but the remaining entries are still
					// applied.
					this.setUserMessage(CLIENT_ERROR_CODE.EXTCALL_MAP_LAYERS_VISIBILITY_WRONG_FORMAT);
				}
			}
			if (!visibilityList.isEmpty()) {
				// Called only when at least one extcall id resolved to layers.
				ut.setLayerVisibilities(visibilityList);
			}
		}
	}
	
	private static Center applyScaleToLayers(Center center, UserToc2 ut, DisplayManager dm) {

		// The spatial reference of the center decides which services' cache descriptions are
		// registered.
		ISpatialReference spatialReference = center.getSpatialReference();
		
		for (final MapDocument<?> doc : ut.getMapDocuments()) {
			applyCacheDescription(doc, spatialReference, dm);
		}

		// The scale is snapped by the display manager after all cache descriptions are registered;
		// coordinate, rotation and reference are kept and the input center is not modified.
		return new Center(center.getCoordinate(), dm.adjustScale(center.getScale(), true), center.getRotation(), spatialReference);
	}
	
	/*
	 * Registers the cache description of a spatial map service supporting the
	 * given spatial reference with the display manager; logs a warning if this fails.
	 */
	private static void applyCacheDescription(MapDocument<?> doc, ISpatialReference spatialReference, DisplayManager dm) {
		final ServiceDescriptor descriptor = doc.getLayerTree();
		// Only services that load as SpatialService and support the center's spatial reference are
		// registered; all others are skipped without a message.
		final MapServiceLayer mapService = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw(descriptor);
		if (mapService instanceof SpatialService) {
			final SpatialService mapservice = (SpatialService) mapService;
			if (mapservice.supportsSpatialReference(spatialReference)) {
				if (!dm.addCacheDescription(mapservice.getSpatialCapabilities())) {
					ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to apply cache description in synservice call, disabling cached map display for mapservice (" + doc.getLayerTree().toString() + ")", null);
				}
			}			
		}
	}

	
	private static Center clampCenter(RequestAction action, IDisplaySize size, Center center, DisplayManager model, GroupProject gp, ILengthUnit lengthUnit) {
		Center c = center;
		// For GEOLOCATE_CENTER outside the full extent, a user message is stored in the session
		// tracker and null is returned; for every other case a center is returned.
		if (action == RequestAction.GEOLOCATE_CENTER && !gp.getFullExtent().contains(c.getCoordinate())) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOLOCATION_OUTSIDE_FULL_EXTENT);
			return null;
		}
		
		// The scale is written into the passed Center itself, snapped with the true flag first and
		// again with false after clipping.
		c.setScale(model.adjustScale(c.getScale(), true));
		if (gp.isFullExtentSet()) {
			// Clips the view to the project's full extent using display size and resolution; when
			// clipping yields null the snapped center is kept as it is.
			final Center nc = MapViewUtils.clipCenter(c, size.getDisplayWidth(), size.getDisplayHeight(),
					gp.getFullExtent(), true, size.getResolution(), lengthUnit);
			if (nc != null) {
				c = nc;
				c.setScale(model.adjustScale(c.getScale(), false));				
			}
		}
		return c;
	}

	private static void convertFeatureLocations(REST_Client rest, Center center, IDisplaySize size, ILengthUnit lengthUnit) {
		// Converts world positions to pixels relative to the display center. Example: width 800,
		// height 600, center (1000, 2000), unitsPerDot 2, feature at (1100, 1900): dx 100 and dy
		// -100 give x = 400 + 50 = 450 and y = 300 - (-50) = 350, with y flipped because screen
		// rows grow downward.
		final double unitsPerDot = UnitUtil.getUnitsPerDot(size.getResolution(), lengthUnit, center.getScale());
		// calculate pixel positions for creating static point via tooltip
		for (int i = rest.getFEATURE_LOCATIONS().getFEATURE_LOCATIONS().size() - 1; i >= 0; i--) {

			final FEATURE_LOCATION_Client fe = rest.getFEATURE_LOCATIONS().getFEATURE_LOCATIONS().get(i);

			// Locations without both coordinates are left unchanged.
			if (fe.getX() != null && fe.getY() != null) {
				// set for geoserver
				fe.setXgeo(fe.getX());
				fe.setYgeo(fe.getY());
				final double distanceXCenter = fe.getX() - center.getCoordinate().getX();
				final double distanceYCenter = fe.getY() - center.getCoordinate().getY();

				// calculate real world position to pixel size
				final int x = (int) Math.round(size.getDisplayWidth() / 2f + (distanceXCenter / unitsPerDot));
				final int y = (int) Math.round(size.getDisplayHeight() / 2f - (distanceYCenter / unitsPerDot));
				// set server independent position (only for positioning static point via tooltip)
				fe.setX((double) x);
				fe.setY((double) y);
			}
		}
	}
	
	private TimedAction getLogger() {
		// Returns the current request's log, which handleRest replaces on each call.
		return logger;
	}

	@Override
	public void process(Request request, RES_Client response) {
		// Any request type other than GET_REST_Client fails this cast with a ClassCastException.
		handleRest((GET_REST_Client) request, response);
	}
	
}
