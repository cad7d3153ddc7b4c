/*
 * Answers a buffer search around one selected feature with results from a document service.
 * process calls searchFeatures, which buffers the selected feature's geometry by the requested
 * distance and queries each spatially searchable layer mapped to an EOeiFeatureLayer. For each hit
 * it records the id, name, centroid and distance to the selected geometry, and it passes the
 * buffer to the selection manager. collectFeatureResults then asks the document service, once per
 * layer, which features pass the group filter. It copies the local attributes onto the returned
 * features, and process serializes the sorted result as JSON into the response.
 */
package com.tormerel.functions.controller.doc;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client;
import com.tormerel.comm.beans.wocomm_cs.MULTILAYER_FILTERED_BUFFER_Client;
import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.doc.client.DocServiceModuleClientImpl;
import com.tormerel.functions.controller.doc.client.DocServiceModuleConnectionImpl;
import com.tormerel.functions.controller.doc.client.IDocServiceModuleClient;
import com.tormerel.functions.controller.doc.exception.DocServiceModuleClientException;
import com.tormerel.functions.controller.doc.feature.BufferedDocFeature;
import com.tormerel.functions.controller.doc.feature.IBufferedDocFeature;
import com.tormerel.functions.controller.doc.json.JsonUtil;
import com.tormerel.functions.controller.doc.json.dto.EStatus;
import com.tormerel.functions.controller.doc.json.resource.RestResourceFeatureCollImpl;
import com.tormerel.functions.controller.doc.json.resource.RestResourceFeatureImpl;
import com.tormerel.functions.controller.doc.json.resource.root.IRestResourceRoot;
import com.tormerel.functions.controller.doc.json.resource.root.RestResultResourceFeatureImpl;
import com.tormerel.functions.controller.doc.util.EOeiFeatureLayer;
import com.tormerel.functions.controller.doc.util.EOeiFeatureLayerId;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.BufferRecordset;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NameLists;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.QueryFactory;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class HandlerBufferResultsMultilayerDoc extends AbstractRequestHandler<GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client> {

	private static final Logger LOGGER = Logs.CONTROLLER;
	/**
	 * Splits the main group filter on semicolons and drops the whitespace around them, so "1 ;
	 * 2;3" becomes "1", "2" and "3".
	 */
	private static final Pattern SEMICOLON_SPLIT_PATTERN = Pattern.compile("\\s*;\\s*");

	public HandlerBufferResultsMultilayerDoc() {
		super();
	}

	@Override
	public void process(final GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client request, final RES_Client response) {
		// The TimedAction collects progress messages and is closed when the try block ends,
		// including when an exception escapes.
		try (TimedAction timer = new TimedAction("DOC :: BUFFER", Logs.UTIL)) {
			timer.addMessage(String.format("Process Document-related Feature Search for radius %s m...", request.getBufferdistance()));
			// Failures in the spatial search propagate out of process; only document-service
			// errors are caught below.
			final Map<EOeiFeatureLayer, Set<IBufferedDocFeature>> featuresInRadius = searchFeatures(request, timer);
			logResults(featuresInRadius, timer);
			timer.addMessage("Process Document-related Feature Search for radius, done!");
			timer.addMessage("Processing doc module query...");
			final String docServiceUrl = request.getDoc_Service_Request_Url();
			final String clientId = request.getClient_Id();
			final String user = request.getUser();
			final String userGroup = request.getUser_Group();
			final String mainGroupIds = request.getDoc_Service_Request_Filter_Maingroups();
			final long maxResultsTotal = request.getResult_Count();
			try {
				IRestResourceRoot root = collectFeatureResults(docServiceUrl, clientId, user, userGroup, featuresInRadius, mainGroupIds, maxResultsTotal);
				BUFFER_RESULTS_Client results = new BUFFER_RESULTS_Client();
				MULTILAYER_FILTERED_BUFFER_Client doc = new MULTILAYER_FILTERED_BUFFER_Client();
				doc.setJson(JsonUtil.toJson(root));
				results.setMULTILAYER_FILTERED_BUFFER(doc);
				response.setBUFFER_RESULTS(results);
			} catch (final DocServiceModuleClientException e) {
				if (LOGGER.isEnabledFor(Level.WARN)) {
					ThrowableUtil.logWarn(LOGGER, String.format("DOC :: resource: %s", docServiceUrl), e);
				}
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.DOC_SERVICE_CALL_FAILED);
			}
			timer.addMessage("Processing doc module query, done!");
		}
	}

	@SuppressWarnings("unchecked")
	static IRestResourceRoot collectFeatureResults(final String url, final String clientId, final String user, final String userGroup, final Map<EOeiFeatureLayer, Set<IBufferedDocFeature>> featuresInRadius,
			final String mainGroupIds, final long maxResultsTotal) throws DocServiceModuleClientException {
		// Features from all layers are collected here and capped at maxResultsTotal in total, not
		// per layer.
		final List<RestResourceFeatureImpl> collectedFeatures = new ArrayList<>();
		long executionMs = 0;
		layers:
		for (Map.Entry<EOeiFeatureLayer, Set<IBufferedDocFeature>> entry : featuresInRadius.entrySet()) {
			EOeiFeatureLayer layer = entry.getKey();
			Set<IBufferedDocFeature> bufferedFeatures = entry.getValue();
			// Layers with a null key or no buffered features are skipped without a service call.
			if (layer != null && !CollectionUtils.isEmpty(bufferedFeatures)) {
				IRestResourceRoot root = queryDocService(url, clientId, user, userGroup, layer, bufferedFeatures, mainGroupIds);
				// A failed layer call ends the whole search. Its root is returned as is, and
				// features already collected from earlier layers are dropped.
				if (root.getStatus() == EStatus.FAILED) {
					return root;
				}
				executionMs += root.getExecutionMs();
				// The cast requires every non-failed root to be a RestResultResourceFeatureImpl.
				// Each returned feature gets its coordinates, name and distance from the local
				// feature that findBufferedFeature matches by layer and id.
				for (RestResourceFeatureImpl feature : ((RestResultResourceFeatureImpl) root).getCollection().getFeatures()) {
					IBufferedDocFeature bufferedFeature = findBufferedFeature(bufferedFeatures, feature);
					feature.setCoordX(bufferedFeature.getCoordX());
					feature.setCoordY(bufferedFeature.getCoordY());
					feature.setName(bufferedFeature.getName());
					feature.setDistance(bufferedFeature.getDistance());
					collectedFeatures.add(feature);
					// The check runs after each add, so with a limit of 10 the eleventh feature
					// empties the list. The result is then an OK status with an empty collection
					// and no execution time.
					if (collectedFeatures.size() > maxResultsTotal) {
						StatusTracker status = StatusTracker.getInstanceFromSession();
						if (status != null) {
							status.setUserMessage(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND);
						}
						collectedFeatures.clear();
						break layers;
					}
				}
			}
		}
		final RestResultResourceFeatureImpl result = new RestResultResourceFeatureImpl();
		final RestResourceFeatureCollImpl collection = new RestResourceFeatureCollImpl();
		if (CollectionUtils.isNotEmpty(collectedFeatures)) {
			// Sorting uses RestResourceFeatureImpl's natural ordering. The summed execution time
			// is set only when features are returned.
			Collections.sort(collectedFeatures);
			collection.setFeatures(collectedFeatures.stream().toArray(RestResourceFeatureImpl[]::new));
			result.setExecutionMs(executionMs);
		}
		// The status is OK here even when the limit was exceeded or nothing was found.
		result.setStatus(EStatus.OK);
		result.setCollection(collection);
		return result;
	}

	static EOeiFeatureLayer resolveLayer(final String id) {
		// A blank id maps to null, which makes searchFeatures skip the layer. Any other id is
		// resolved through EOeiFeatureLayerId.
		if (StringUtils.isBlank(id)) {
			return null;
		}
		return EOeiFeatureLayer.get(EOeiFeatureLayerId.get(id));
	}

	private static Map<EOeiFeatureLayer, Set<IBufferedDocFeature>> searchFeatures(final GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client cRequest, final TimedAction timer) {
		timer.addMessage("Getting recordset for selection...");
		final Set<FeatureRecordKey> baseKeys = FeatureRecordKey.fromSelection(cRequest.getSELECTION());
		// The selection must name exactly one feature; zero keys or several keys throw.
		if (CollectionUtils.isEmpty(baseKeys)) {
			throw ThrowableUtil.create("the selection did not contain any FID's");
		}
		if (baseKeys.size() > 1) {
			throw ThrowableUtil.create("the selection did contain multiple FID's");
		}
		final FeatureRecordKey baseKey = baseKeys.iterator().next();
		final ResultSelectionManager selectionManager = ClientRecords.get();
		final BufferRecordset bufferRecordset = selectionManager.getFirstBufferRecordSet();
		// If the first hidden key of the first buffer recordset is the selected feature, the base
		// buffer set is restored; otherwise the buffer base is switched to the selected key. The
		// client selection is then applied so that the selection layer for that key can be read.
		if (bufferRecordset != null) {
			if (StringUtils.equals(bufferRecordset.hideFromToc().iterator().next().toString(), baseKey.toString())) {
				selectionManager.restoreBaseBufferRecordSet();
			} else {
				selectionManager.switchBufferBase(baseKey);
			}
		}
		selectionManager.applyClientSelection(cRequest.getSELECTION());
		final AbstractSelectionLayer bufferedSelection = selectionManager.getSelectionLayer(baseKey);
		timer.addMessage("Getting recordset for selection, done!");

		timer.addMessage("Creating buffer...");
		// A missing buffer distance is treated as zero.
		final double radius = cRequest.getBufferdistance() != null ? cRequest.getBufferdistance().doubleValue() : 0;
		final Pair<DelegatingFeature, IPointColl> geometryPair = createBuffer(bufferedSelection, radius);
		timer.addMessage("Creating buffer, done!");
		// search all available FeatureLayers within the radius
		timer.addMessage("Querying features for each searchable layer...");
		// service and layerConfig end up holding the values of the last layer that reached query
		// building. They decide whether handleBufferResults is called and what it is called with.
		MapService service = null;
		LAYER_Config layerConfig = null;
		// In an EnumMap, iteration in collectFeatureResults and logResults follows the enum's
		// declaration order. A later authorized layer with hits that maps to the same
		// EOeiFeatureLayer replaces the earlier set.
		final Map<EOeiFeatureLayer, Set<IBufferedDocFeature>> layerToFeatures = new EnumMap<>(EOeiFeatureLayer.class);
		final List<AuthorizableUserLayer> authLayerList = SessionUsers.getCurrentOrThrow().getAuthorizedLayers(EAuthorizableAction.SELECT_SPATIAL);
		timer.addMessage(String.format("Count of searchable layers: %d ...", authLayerList.size()));
		for (AuthorizableUserLayer authLayer : authLayerList) {
			// WMS layers are skipped, and so are non-spatial resources, layers without a query
			// configuration and layers whose external call id does not resolve.
			if (authLayer instanceof WmsLayerQuery) {
				continue;
			}
			final SpatialLayer layer = authLayer.getResource() instanceof SpatialLayer ? (SpatialLayer) authLayer.getResource() : null;
			if (layer == null) {
				continue;
			}
			final LAYER_Config currentConfig = authLayer.getLayerConfig();
			if (currentConfig == null || currentConfig.getQUERY() == null) {
				continue;
			}
			EOeiFeatureLayer featureLayer = resolveLayer(currentConfig.getQUERY().getExtcallid());
			if (featureLayer == null) {
				continue;
			}
			// create the query
			final LayerResultQuery query = new LayerResultQuery(authLayer, ResultDisplayTarget.IDENTIFY, Selection_Type_List.NEW);
			query.resetResultFields();
			service = query.getMapService();
			layerConfig = currentConfig;
			final SpatialQueryService serviceWrapper = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
			final GenericQuery featureQuery = QueryFactory.of(query);
			// The buffer polygon is the search geometry, and envelopes are not added to point
			// geometries.
			featureQuery.setSelectionGeometry(geometryPair.getLeft().getGeometry());
			featureQuery.setAddEnvelopeToPointGeoms(false);
			// perform the search
			Map<?, ?> features = serviceWrapper.executeQuery(featureQuery);
			// The result map is keyed by the query object. A missing or empty iterator means this
			// layer had no hits.
			RowIterator columnSetPair = (RowIterator) features.get(query);
			if (columnSetPair != null && !columnSetPair.isEmpty()) {
				final Set<IBufferedDocFeature> bufferedFeatures = new HashSet<>();
				final List<String> primaryKeyValues = new ArrayList<>();
				final DisplayableColumnSet columnSet = columnSetPair.getDataSet();
				// reset moves to the first row, and the non-empty check above guarantees that
				// current() has a row before the first moveNext.
				columnSetPair.reset();
				do {
					final ValueSource feature = columnSetPair.current();
					IBufferedDocFeature bufferFeature = toBufferedFeature(columnSet, feature, featureLayer, getRowName(query.getResultFields(), feature));
					if (bufferFeature != null) {
						bufferedFeatures.add(bufferFeature);
						// Primary key values are gathered alongside the features for the distance
						// measurement below.
						primaryKeyValues.add(feature.evaluate(columnSet.getPrimaryColumn()).toString());
					}
				} while (columnSetPair.moveNext());
				if (CollectionUtils.isNotEmpty(primaryKeyValues)) {
					final ConfiguredQuery confQuery = new ConfiguredQuery(layer, service, primaryKeyValues);
					// Distances are measured from the selected feature's unbuffered geometry, not
					// from the buffer. setDistances looks them up by the string form of each
					// feature's id.
					final Map<String, ILength> length = serviceWrapper.measureLengths(confQuery, geometryPair.getRight(), (Measurement_Type_List) null);
					setDistances(bufferedFeatures, length);
				}
				// Layers without hits get no entry in the map.
				layerToFeatures.put(featureLayer, bufferedFeatures);
			}
		}
		timer.addMessage("Querying features for each searchable layer, done!");
		timer.addMessage("Handling the feature buffer results...");
		// handleBufferResults runs only if at least one layer got as far as building a query. It
		// hides the base key and uses the last such layer's service and config.
		if (service != null && layerConfig != null) {
			Set<FeatureRecordKey> hiddenKeySet = new HashSet<>(1);
			hiddenKeySet.add(baseKey);
			selectionManager.handleBufferResults(service, bufferedSelection.getLayerSource(), 
					layerConfig, geometryPair.getLeft(), cRequest.isShow_Buffer(), bufferedSelection, 
					hiddenKeySet);
		}
		timer.addMessage("Handling the feature buffer results, done!");
		
		return layerToFeatures;
	}

	private static Pair<DelegatingFeature, IPointColl> createBuffer(final AbstractSelectionLayer selectionLayer, final double radius) {
		/**
		 * We will be using the primary keys of the selected-feature set to refetch the geometry around the selected features
		 */
		final SpatialLayer layer = (SpatialLayer) selectionLayer.getLayerSource().getSpatialLayer();
		final MapService mapService = selectionLayer.getSelectionMapService();
		List<String> primaryKeyValues = NameLists.collectNames(selectionLayer.getSelectedFeatures().iterator());
		M_Values_Key polygonLayer = AbstractSelectionLayer.buildValuesKey(selectionLayer.getSelectedFeatures().iterator());

		final ConfiguredQuery configuredQuery = new ConfiguredQuery(layer, mapService, primaryKeyValues, polygonLayer);
		final SpatialQueryService serviceWrapper = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
		// re-fetch the geometry based on the selected features
		final List<IPointColl> pointCollSet = serviceWrapper.queryGeometries(configuredQuery);
		// Exactly one geometry must come back; none or several throw.
		if (CollectionUtils.isEmpty(pointCollSet) || pointCollSet.size() > 1) {
			throw ThrowableUtil.create("geometry - exactly one is expected");
		}
		// The radius is taken in the service's own length unit.
		ILength length = Lengths.create(radius, serviceWrapper.getLengthUnit());
		final DelegatingFeature buffer = serviceWrapper.measure(pointCollSet, length, null);
		// The left side is the buffer feature used as the search geometry. The right side is the
		// unbuffered geometry used for measuring distances.
		return Pair.of(buffer, pointCollSet.get(0));
	}

	private static IRestResourceRoot queryDocService(final String url, final String clientId, final String user, final String userGroup, final EOeiFeatureLayer layer,
			final Set<IBufferedDocFeature> bufferedFeatures, final String mainGroupIds) throws DocServiceModuleClientException {
		final IDocServiceModuleClient client = DocServiceModuleClientImpl.getInstance(DocServiceModuleConnectionImpl.newInstance(url, clientId, user, userGroup));
		// A blank filter sends null rather than an empty array.
		final String[] mainGroupIdList = StringUtils.isNotBlank(mainGroupIds) ? SEMICOLON_SPLIT_PATTERN.split(mainGroupIds) : null;
		// Feature ids are copied in the set's iteration order.
		long[] featureIds = new long[bufferedFeatures.size()];
		int i = 0;
		for (IBufferedDocFeature feature : bufferedFeatures) {
			featureIds[i++] = feature.getRestFeatureId();
		}
		return client.filterFeatures(layer, featureIds, mainGroupIdList);
	}

	private static IBufferedDocFeature findBufferedFeature(final Set<IBufferedDocFeature> buffered, final RestResourceFeatureImpl unbuffered) {
		for (IBufferedDocFeature feature : buffered) {
			// Matches by layer identity and REST id. A returned feature with no local counterpart
			// throws rather than returning null.
			if (feature.getLayer() == unbuffered.getLayer() && feature.getRestFeatureId() == unbuffered.getId()) {
				return feature;
			}
		}
		throw ThrowableUtil.create("REST Feature is not buffered");
	}

	private static IBufferedDocFeature toBufferedFeature(DisplayableColumnSet columnSet, ValueSource feature, EOeiFeatureLayer featureLayer, String name) {
		// The primary key must parse as a long; otherwise Long.parseLong throws
		// NumberFormatException.
		long id = Long.parseLong(feature.evaluate(columnSet.getPrimaryColumn()).toString());
		IBufferedDocFeature bufferFeature = new BufferedDocFeature(featureLayer, id);
		bufferFeature.setName(name);
		ICoordinate<Double> centroid = findCentroid(feature);
		// A row without a centroid throws, which stops the layer search in searchFeatures.
		if (centroid != null) {
			bufferFeature.setCoordX(centroid.getX());
			bufferFeature.setCoordY(centroid.getY());
		} else {
			throw ThrowableUtil.create(String.format("no centroid found for row %s", feature));
		}
		return bufferFeature;
	}

	private static ICoordinate<Double> findCentroid(ValueSource feature) {
		FeatureDescription desc = null;
		// Only FeatureQuery rows carry a feature description. Any other row type yields null and
		// so makes toBufferedFeature throw.
		if (feature instanceof FeatureQuery) {
			desc = ((FeatureQuery) feature).getMap();
		}
		return (desc != null && desc.getCentroid() != null) ? desc.getCentroid() : null;
	}

	private static void setDistances(Set<IBufferedDocFeature> features, Map<String, ILength> lengths) {
		for (IBufferedDocFeature feature : features) {
			// A feature whose id has no measured length gets a null distance.
			feature.setDistance(lengths.get(String.valueOf(feature.getId())));
		}
	}

	private static void logResults(final Map<EOeiFeatureLayer, Set<IBufferedDocFeature>> featuresInBuffer, final TimedAction timer) {
		// With an empty map only "No Features found." is logged, and the loop below does nothing.
		if (MapUtils.isEmpty(featuresInBuffer)) {
			timer.addMessage("No Features found.");
		}
		for (Map.Entry<EOeiFeatureLayer, Set<IBufferedDocFeature>> entry : featuresInBuffer.entrySet()) {
			timer.addMessage(String.format("Layer :: %s", entry.getKey()));
			int count = 1;
			for (IBufferedDocFeature feature : entry.getValue()) {
				// Features are numbered from 1 within each layer, and a separator line follows
				// each layer.
				timer.addMessage(String.format("Feature %s :: %s", NumberFormatter.zeroPad(3, count), feature.toStringSimple()));
				count++;
			}
			timer.addMessage("#######################################################################");
		}
	}

	private static String getRowName(final AbstractQueryResult qr, final ValueSource row) {
		// The row name comes from the name formatter of the query's result fields.
		String name = qr.getNameFormatter().format(row);
		return name;
	}

}
