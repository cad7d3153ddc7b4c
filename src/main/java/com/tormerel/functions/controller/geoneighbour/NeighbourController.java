/*
 * Answers neighbour-search requests by finding features of a target layer near a selected feature
 * and putting them on the response as buffer results. The geometry subaction goes straight to
 * NeighbourSearchRequest. Every other subaction loads the client selection, and maptip selections
 * first pass through GetResultsController. It then requires exactly one record, settles the
 * NEIGHBOURS config with the request's overrides, resolves the target layer, and runs one
 * NeighbourQuery on a NeighbourTaskExecutor. The fields neighboursConfig and neighbourLayer carry
 * state between these steps, so they must be set before the distance, the limit, the neighbour
 * user layer and the query task are read from them.
 */
package com.tormerel.functions.controller.geoneighbour;

import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_NEIGHBOUR_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.NEIGHBOURS_Config;
import com.tormerel.core.config.project.TARGET_LAYER_Config;
import com.tormerel.core.sessionmanagement.subsession.SubSessionContext;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.HandlerRegistry;
import com.tormerel.functions.controller.geoneighbour.task.NeighbourTaskExecutor;
import com.tormerel.functions.controller.neighbour.NeighbourQuery;
import com.tormerel.functions.controller.neighbour.QueryParams;
import com.tormerel.functions.controller.geoneighbour.task.NeighbourResult;
import com.tormerel.functions.controller.query.results.GetResultsController;
import com.tormerel.functions.data.join.kind.table.JoinTableSource;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.config.LayerConfigResolver;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NameLists;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.request.detail.FeaturesDetail;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.ExactGeometryLayerQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;
import com.tormerel.functions.impl.neighbour.NeighbourSearchRequest;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;
import com.tormerel.functions.measure.distance.Distance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Request handler for neighbour results, entered through process and reached as a handler like
 * GetResultsController.
 */
public class NeighbourController extends BaseNeighbourController {
	/**
	 * Target layer found through the request's Neighbour_Layerid mapping; it is read by
	 * findNeighbourUserLayer, shouldDropRepmodel and the query task's layer config.
	 */
	private LAYER_Config neighbourLayer;
	/**
	 * Holds the max distance, the result count and the TARGET_LAYERS flags; it is set by
	 * fetchMaptipSelection for maptips, otherwise from the record's query result config or a fresh
	 * default.
	 */
	private NEIGHBOURS_Config neighboursConfig;

	/**
	 * Writes BUFFER_RESULTS into the response in both branches; the value may be null when the
	 * neighbour task finds nothing or fails, and errors in setup are thrown as UncheckedException.
	 */
	public void handleNeighbourRequest(GET_NEIGHBOUR_RESULTS_Client request, RES_Client response) {
		// The geometry subaction needs no stored selection, config or target layer lookup here.
		if (request.getSubaction() == Subaction_List.NEIGHBOUR___GEOMETRY) {
			NeighbourSearchRequest feature = new NeighbourSearchRequest(request);
			com.tormerel.functions.impl.neighbour.NeighbourResult result = feature.search();
			response.setBUFFER_RESULTS(buildLayerResults(result));
		} else {
			SELECTION_Client selection = request.getSELECTION();
			// Maptip selections are swapped for the selection GetResultsController transfers, and
			// this call also sets neighboursConfig.
			if (request.getSubaction() == Subaction_List.NEIGHBOUR___MAPTIP) {
				selection = fetchMaptipSelection(selection);
			}
			SelectionContainer<? extends AbstractRecordItem<AbstractQueryResult>> features = loadSelectedFeatures(selection);
			features.getPointCollections();
			// Zero records and several records both throw, each with TOO_MANY_FEATURES_FOUND and
			// the expected count "1".
			if (features.getAllRecords().size() != 1) {
				throw ThrowableUtil.merge("invalid record count (expected: 1, found: "
				                          + features.getAllRecords().size() + " evaluated from fidset in request (" + selection
				                                  .getFidset() + ")",
				                          null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, "1");
			}
			// The count check above guarantees this iterator has exactly one element.
			AbstractRecordItem<AbstractQueryResult> record =
					(AbstractRecordItem<AbstractQueryResult>) features.getAllRecords().iterator().next();
			// A maptip request may already have set the config in fetchMaptipSelection. Otherwise
			// it comes from the record's query result. Request values are applied in both cases.
			if (this.neighboursConfig == null) {
				this.neighboursConfig = resolveNeighboursConfig(request, record);
			} else {
				applyRequestLimits(request, this.neighboursConfig);
			}
			// Builds a mapping identifier from the native layer id and looks it up in the
			// project's layer mappings; a miss returns null and is thrown as LAYER_NOT_CONFIGURED.
			StringIdentifier targetLayerMapping = Identifiers.ofNativeLayer(request.getNeighbour_Layerid());
			this.neighbourLayer = GroupProjectSession.requireGroupProject().getProjectConfig().getLayerSettings()
			                                         .getLayerMappings().findByMapping(targetLayerMapping);
			if (this.neighbourLayer == null) {
				throw new UncheckedException("Neighbour layer not defined, mappingId: " + targetLayerMapping, null,
				                             CLIENT_ERROR_CODE.LAYER_NOT_CONFIGURED, targetLayerMapping);
			}
			// Both user layers may be null here, and runNeighbourQuery throws in that case; the
			// distance and limit come from neighboursConfig, so it must already be set.
			BUFFER_RESULTS_Client bufferResults = runNeighbourQuery(features, findUserLayer(record),
			                                                        findNeighbourUserLayer(), getSearchDistance(),
			                                                        request.getMeasurement_Type(), getResultCountLimit(), request.isForceSynCentroid());
			if (shouldDropRepmodel(bufferResults, this.neighboursConfig, this.neighbourLayer)) {
				// the representation model id is dropped for target layers not shown in the map view
				bufferResults.setId_Repmodel(null);
			}
			response.setBUFFER_RESULTS(bufferResults);
		}
	}

	/**
	 * True only when the results carry a repmodel id and some TARGET_LAYERS entry with the
	 * neighbour layer's mapping has Use_Mapview off; null results or no matching entry give false.
	 */
	private static boolean shouldDropRepmodel(RESULTS_Client bufferResults, NEIGHBOURS_Config config,
	                                          LAYER_Config layer) {
		if (bufferResults != null && bufferResults.getId_Repmodel() != null) {
			for (TARGET_LAYER_Config target : config.getTARGET_LAYERS()) {
				if (target.getRef_Layerid_Mapping().equals(layer.getRef_Layerid_Mapping())
				    && !target.isUse_Mapview()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Turns the record's layer config into a feature layer resource and finds its user layer, and
	 * orElseGet(() -> null) maps an empty Optional to null.
	 */
	private static AuthorizableUserLayer findUserLayer(AbstractRecordItem<AbstractQueryResult> record) {
		return QueryContainerResolver.findByResource(
				LayerResources.getFeatureLayer(LayerConfigResolver.resolve(getFeatureLayerConfig(record))))
				.orElseGet(() -> null);
	}

	private static LAYER_Config getFeatureLayerConfig(AbstractRecordItem<AbstractQueryResult> record) {
		// A join-table record reports the config of its joined layer instead of the source's own
		// config.
		if (record.getSource() instanceof JoinTableSource) {
			return ((JoinTableSource) record.getSource()).getLayerConfig();
		}
		return (LAYER_Config) record.getSource().getConfig();
	}

	private AuthorizableUserLayer findNeighbourUserLayer() {
		return QueryContainerResolver.findByResource(
				LayerResources.getFeatureLayer(LayerConfigResolver.resolve(this.neighbourLayer)))
				.orElseGet(() -> null);
	}

	/**
	 * Wraps the config's max distance; getSearchLength later re-expresses it in the neighbour
	 * service's unit.
	 */
	private Distance getSearchDistance() {
		return Distance.of(neighboursConfig.getMax_Distance());
	}

	/**
	 * Caps the config count at the project's max feature count; for example, config 500 with
	 * project 200 returns 200, while config 100 returns 100.
	 */
	private int getResultCountLimit() {
		int configLimit = (int) neighboursConfig.getResult_Count();
		int projectLimit = GroupProjectSession.requireGroupProject().getProjectConfig().getMaxFeatureCount();
		if (configLimit > projectLimit) {
			// The hasWarning check keeps repeated requests from adding the same warning to the
			// shared config again.
			if (!neighboursConfig.hasWarning(LOG_ERROR_CODE.MAX_FEATURE_COUNT_TOO_BIG)) {
				neighboursConfig.addWarning(
						String.format("The project has a more restrictive feature limit (%s) than the configured value for neighbour search (%s) :: the value is set to %s",
						              projectLimit, configLimit, projectLimit), null,
						LOG_ERROR_CODE.MAX_FEATURE_COUNT_TOO_BIG);
			}
			return projectLimit;
		}
		return configLimit;
	}

	/**
	 * Tries the client record cache first and falls back to MultiLayerManager on any
	 * UncheckedException; an exception from the fallback build propagates.
	 */
	private static SelectionContainer<? extends AbstractRecordItem<AbstractQueryResult>> loadSelectedFeatures(SELECTION_Client selection) {
		try {
			return new SelectionBuilder<>().applyClient(selection, ClientRecords.get()).build();
		} catch (UncheckedException e) {
			// For a cache miss the user message the tracker holds is cleared so the fallback
			// starts without it; other codes are only logged at debug level.
			if (e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
				StatusTracker.getInstanceFromSession().clearUserMessage();
			} else {
				Logs.CONTROLLER.debug(e);
			}
			return new SelectionBuilder<>().applyClient(selection, MultiLayerManager.getInstance()).build();
		}
	}

	/**
	 * A query result without NEIGHBOURS gets an empty default config, and the request's distance
	 * and count override the config when present.
	 */
	private static NEIGHBOURS_Config resolveNeighboursConfig(GET_NEIGHBOUR_RESULTS_Client request,
	                                                         AbstractRecordItem<AbstractQueryResult> record) {

		NEIGHBOURS_Config neighboursConfig = record.getSource().getQueryResult()
				.getQueryResultConfig().getNEIGHBOURS();
		if (neighboursConfig == null) {
			neighboursConfig = new NEIGHBOURS_Config();
		}
		if (request.getMax_Distance() != null) {
			// The request value passes through Distance, and its original value is stored back as
			// the config's max distance.
			Distance max_Distance = Distance.of(request.getMax_Distance().doubleValue());
			neighboursConfig.setMax_Distance(max_Distance.getLength().getOriginalValue());
		}
		if (request.getResult_Count() != null) {
			neighboursConfig.setResult_Count(request.getResult_Count());
		}
		return neighboursConfig;
	}

	/**
	 * Same request overrides as resolveNeighboursConfig, applied to a config that
	 * fetchMaptipSelection already set.
	 */
	private static void applyRequestLimits(GET_NEIGHBOUR_RESULTS_Client request, NEIGHBOURS_Config neighboursConfig) {
		if (request.getMax_Distance() != null) {
			Distance max_Distance = Distance.of(request.getMax_Distance().doubleValue());
			neighboursConfig.setMax_Distance(max_Distance.getLength().getOriginalValue());
		}
		if (request.getResult_Count() != null) {
			neighboursConfig.setResult_Count(request.getResult_Count());
		}
	}

	/**
	 * Takes the first maptip record and keeps its NEIGHBOURS config in the field, which may be
	 * null; an empty maptip selection makes next() throw NoSuchElementException.
	 */
	private SELECTION_Client fetchMaptipSelection(SELECTION_Client selection) {
		MapTipRecordItem maptip = (MapTipRecordItem) new SelectionBuilder<>()
				.applyClient(selection, MaptipRecords.get())
				.build()
				.getAllRecords().iterator().next();
		this.neighboursConfig = maptip.getSource()
		                                                     .getQueryResult()
				.getQueryResultConfig().getNEIGHBOURS();
		// Runs GetResultsController in maptip mode as a new selection and discards its response;
		// only its transfer selection is used.
		GET_RESULTS_Client req = new GET_RESULTS_Client();
		req.setSubaction(Subaction_List.GET___RESULTS___FROM___MAPTIP);
		req.setSELECTION(selection);
		req.getSELECTION().setSelection_Type(Selection_Type_List.NEW);
		GetResultsController getResults = HandlerRegistry.getHandler(GetResultsController.class);
		getResults.process(req, new RES_Client());
		// Without a transfer selection the maptip selection is returned unchanged.
		if (getResults.getTransferSelection() != null) {
			selection = getResults.getTransferSelection();
		}
		return selection;
	}

	/**
	 * Builds one neighbour task from the source feature and the target layer, runs it with a
	 * timeout, and reports failure or an empty result through the status tracker rather than by
	 * throwing.
	 */
	private BUFFER_RESULTS_Client runNeighbourQuery(SelectionContainer<? extends AbstractRecordItem<AbstractQueryResult>> selectedFeatures,
	                                                AuthorizableUserLayer featureLayer,
	                                                AuthorizableUserLayer neighbourLayer, Distance maxDistance, Measurement_Type_List
			                                                measurementType, int featureCountLimit, boolean calculateCentroid) {
		if (featureLayer == null || neighbourLayer == null) {
			throw ThrowableUtil.wrap(
					"Failed to execute Neighbour Query one of the Layers is null! UserLayerSrc: "
					+ featureLayer + ", UserLayerDst: " + neighbourLayer, (Throwable) null);
		}
		// isAssignableFrom accepts a neighbour service whose class equals, or is a subclass of,
		// the source service's class; other pairs are rejected.
		if (!(featureLayer.getMapService().getClass().isAssignableFrom(neighbourLayer.getMapService().getClass()))) {
			throw ThrowableUtil.wrap("can only perform neighbour search between layers with services of same type", (Throwable) null);
		}

		// input geometry et al.
		CliRecordItem feature = (CliRecordItem) selectedFeatures.getAllRecords().iterator().next();
		// Results are sent to the neighbour layer as a new selection for the results display, and
		// useCentroid is turned on when the request forces it.
		LayerResultQuery outputQuery = new ExactGeometryLayerQuery(
				neighbourLayer, Selection_Type_List.NEW, ResultDisplayTarget.RESULTS);
		if (calculateCentroid) {
			outputQuery.useCentroid();
		}
		// A null geometry stops the search with a message pointing at the SHAPE field's
		// visibility.
		IPointColl searchGeometry = getSearchGeometry(selectedFeatures, feature);
		if (searchGeometry == null) {
			throw ThrowableUtil.wrap(
					"can not perform neighbour search because the feature has no geometry." + " Check the visibility of the SHAPE field "
					+
					"in the layer '" + featureLayer + "'.", (Throwable) null);
		}

		// The neighbour layer's service supplies the length unit and serves as the task's feature
		// source.
		MapService neighbourMapService = outputQuery.getMapService();
		SpatialQueryService<?> neighbourService
				= (SpatialQueryService<?>) GeoServerFacade.INSTANCE.getQueryService((ServiceDescriptor) neighbourMapService);

		ILength searchDistance = getSearchLength(maxDistance, neighbourService);

		Integer timeout = getNeighbourTimeout(outputQuery);
		// When the neighbour timeout is null, the timeout of the current FeaturesDetail is used.
		long timeoutMillis = timeout != null ? timeout : FeaturesDetail.current().getTimeout();
		AbstractSelectionLayer datasource = (AbstractSelectionLayer) feature.getSource();

		MapService sourceMapService = featureLayer.getMapService();
		SpatialQueryService<?> sourceService
				= (SpatialQueryService<?>) GeoServerFacade.INSTANCE.getQueryService((ServiceDescriptor) sourceMapService);

		// The source-side query uses the source layer's service layer, the selection's field names
		// and a values key built from all selected records.
		ConfiguredQuery query = new ConfiguredQuery(
				(QueryableLayer<?>) featureLayer.getLayer().getServiceLayer(),
				sourceMapService,
				collectLayerFieldNames(selectedFeatures),
				AbstractSelectionLayer.buildValuesKey((Iterator<CliRecordItem>) (Iterator) selectedFeatures.getAllRecords().iterator()));

		// Source-side values (table, data store, layer source, request) and neighbour-side values
		// (layer config, render and feature source, output query) are kept apart here.
		QueryParams task = new QueryParams();
		task.setDistance(searchDistance);
		task.setPoints(searchGeometry);
		task.setMeasurementTypes(measurementType);
		task.setTable(feature);
		task.setDataStore(datasource);
		task.setFeatureLimit(featureCountLimit);
		task.setLayerConfig(this.neighbourLayer);
		task.setRenderSource(neighbourMapService);
		task.setLayerSource(sourceService);
		task.setFeatureSource(neighbourService);
		task.setRequest(query);
		task.setQuery(outputQuery);

		NeighbourTaskExecutor executor = NeighbourTaskExecutor.create();
		executor.setTimeout(timeoutMillis);
		// The TimedAction logs the task's duration and is closed by try-with-resources, while
		// finally shuts the executor down even when executeAll throws.
		try (TimedAction action = new TimedAction(String.format("%s :: processing neighbour query task",
		                                                        NeighbourTaskExecutor.class.getSimpleName()),
		                                          Logs.UTIL)) {
			// One task is submitted, so the first result is the only one.
			NeighbourResult taskResult = executor.executeAll(
					Collections.singletonList(new NeighbourQuery(SubSessionContext.getCurrent(), task, action)), action)
					.iterator()
					.next();
			UncheckedException exception = taskResult.getException();
			BUFFER_RESULTS_Client resultData = taskResult.getBufferResults();
			// A task exception is not rethrown; its user message reaches the status tracker and
			// resultData, which may be null, is still returned.
			if (exception != null) {
				StatusTracker.getInstanceFromSession().setUserMessage(exception.getUserMessage());
			} else if (resultData == null) {
				action.log("No features found.");
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_FEATURES_FOUND);
			}
			return resultData;
		} finally {
			executor.shutdown();
		}
	}

	/**
	 * Takes the max distance's value in the service's unit and builds a new length with that value
	 * and unit for the task.
	 */
	private static ILength getSearchLength(Distance maxDistance, SpatialQueryService<?> neighbourService) {
		ILengthUnit unit = getLengthUnit(neighbourService);
		return Lengths.create(maxDistance.getLength().getValue(unit), unit);
	}

	private static ILengthUnit getLengthUnit(SpatialQueryService<?> mapService) {
		ILengthUnit maxDistanceUnit = mapService.getUnits();
		// Only an UNKNOWN unit with a projected reference becomes UNKNOWN_METER; a geographic
		// reference keeps UNKNOWN.
		if (maxDistanceUnit.equals(LengthUnits.UNKNOWN) && !mapService.getSpatialReference().isGeographicSystem()) {
			maxDistanceUnit = LengthUnits.UNKNOWN_METER;
			// The isDebugEnabled guard skips the String.format and WKT lookup when debug logging
			// is off.
			if (Logs.CONTROLLER.isDebugEnabled()) {
				Logs.CONTROLLER.debug(String.format("There are 'unknown' (esriUnknownUnits) returned from the map service %s there."
				                  + " But because the map service does use a projected spatial reference (%s), we assume, the meters as length unit could be used by neighbor search.",
				                                    mapService.getIdentifier(),
				                                    mapService.getSpatialReference().getWKT()));
			}
		}
		return maxDistanceUnit;
	}

	private static List<String> collectLayerFieldNames(SelectionContainer<? extends AbstractRecordItem<AbstractQueryResult>> selection) {
		// Client records give field names through collectFieldNames, and all other records give
		// names through collectNames.
		if (selection.hasClientRecords()) {
			return NameLists.collectFieldNames((Iterator<CliRecordItem>) (Iterator) selection.getAllRecords().iterator());
		}
		return NameLists.collectNames(selection.getAllRecords().iterator());
	}

	private static IPointColl getSearchGeometry(SelectionContainer<?> selectedFeatures, CliRecordItem feature) {
		// A single record uses its own shape points, and several records use the union of their
		// geometries.
		if (selectedFeatures.getAllRecords().size() == 1) {
			return getFeatureGeometry(feature);
		} else {
			return getUnionGeometry(selectedFeatures);
		}
	}

	private static IPointColl getFeatureGeometry(CliRecordItem feature) {
		return feature.getShape().getPoints();
	}

	private static IPointColl getUnionGeometry(SelectionContainer<?> selectedFeatures) {
		List<IPointColl> pointCollections = new ArrayList<>();
		Iterator<?> iterator = selectedFeatures.getAllRecords()
		                                       .iterator();
		while (iterator.hasNext()) {
			CliRecordItem feature = (CliRecordItem) iterator.next();
			// Records with a void shape or void points are left out of the union.
			if (!Objects.isVoid(feature.getShape()) && !Objects.isVoid(getFeatureGeometry(feature))) {
				pointCollections.add(getFeatureGeometry(feature));
			}
		}
		// The union is computed by the session's network service.
		return MapServiceGroup.fromCurrentSession().getNetworkService().union(pointCollections);
	}

	/**
	 * The cast requires a GET_NEIGHBOUR_RESULTS_Client, and any other Request type fails with
	 * ClassCastException.
	 */
	@Override
	public void process(Request request, RES_Client response) {
		handleNeighbourRequest((GET_NEIGHBOUR_RESULTS_Client) request, response);
	}

}
