/*
 * Queries the features a nettrace produced and writes them, together with a map target, into a
 * RES_Client. With a network and a layer feature map set, each listed layer becomes a
 * NearestFeatureQuery when its result table and layer configuration can be found; callers may
 * instead pass ready-made queries. Queries are grouped by query service so that each service runs
 * one combined MapQuery. The merged rows decide the display path: exactly one result entry goes to
 * SingleLayerResults, and more go to MultiLayerResults. The map target is then centered on the
 * selection those paths leave behind.
 */
package com.tormerel.functions.controller.nettrace2;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_TARGET_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.GEONIS_NETTRACE_LAYER_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingLookup;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.controller.image.MapCenters;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.layers.DynamicMapLayer;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;
import com.tormerel.functions.impl.geonis.network.table.NetworkTable;
import com.tormerel.functions.impl.nettrace.layers.LayerFeatureMap;
import com.tormerel.functions.impl.nettrace.nearest.NearestFeatureQuery;
import com.tormerel.functions.impl.querying.spatial.MapQuery;
import com.tormerel.geom.pointcoll.Center;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class NettraceResultHandler {

    private NetworkTrace network;
    private LayerFeatureMap layerList;

    public NettraceResultHandler setNetwork(NetworkTrace network) {
        this.network = network;
        return this;
    }

    public NettraceResultHandler setLayerList(LayerFeatureMap layerList) {
        this.layerList = layerList;
        return this;
    }

    /**
     * Needs setNetwork and setLayerList first; a missing input or an empty layer list returns
     * without touching the client.
     */
    public void addResults(RES_Client client) {
        if (client == null) {
            return;
        }
        if (network == null) {
            return;
        }
        if (hasNoLayers()) {
            return;
        }
        sendResults(collectTargets(), client);
    }

    /**
     * Writes the results of query targets built by the caller (e.g. for a nettrace analysis, which
     * has no network definition): they are queried grouped by map service and dispatched as in
     * {@link #addResults(RES_Client)}. Nothing is written without client or targets.
     */
    public void addResults(List<NearestFeatureQuery> targets, RES_Client client) {
        // An empty list is treated like no list, so no map target is written either.
        if (client == null || targets == null || targets.isEmpty()) {
            return;
        }
        sendResults(targets, client);
    }

    private boolean hasNoLayers() {
        return layerList == null || layerList.isEmpty();
    }

    private List<NearestFeatureQuery> collectTargets() {
        List<NearestFeatureQuery> out = new ArrayList<>();
        // Layers that cannot be resolved are dropped, so the list may be shorter than the layer
        // list, or empty.
        for (Layer2 layerId : layerList.getLayers()) {
            resolveTarget(layerId).ifPresent(out::add);
        }
        return out;
    }

    private Optional<NearestFeatureQuery> resolveTarget(Layer2 layerId) {
        // A layer with no result table whose REST layer matches yields no query and no log entry.
        Optional<MapServiceRest> mapServiceOp = findMapService(network, layerId);
        if (!mapServiceOp.isPresent()) {
            return Optional.empty();
        }

        SpatialLayer layer = getLayerService(mapServiceOp.get(), layerId);
        LAYER_Config config = getLayerConfig(layer);

        // Only configured layers become queries, and each one carries the feature identifiers the
        // layer list holds for that layer.
        if (config != null) {
            return Optional.of(createTarget(
                    mapServiceOp.get(), layer, config, getQueryResult(layer),
                    layerList.getFeatures(layerId)
            ));
        } else if (Logs.FUNCTIONS_NETTRACE.isInfoEnabled()) {
            // Unconfigured layers are skipped with an info message naming the resolved layer, or
            // the id when no layer was resolved.
            Logs.FUNCTIONS_NETTRACE.info(String.format("Cannot return results of the GEONIS nettrace analysis for the "
                    + "layer %s because the layer is not configured. Check your project configuration!",
                    layer != null
                            ? layer
                            : layerId));
        }
        return Optional.empty();
    }

    private static SpatialLayer<?> getLayerService(MapServiceRest mapService, Layer2 layerId) {
        return mapService.getLayer(layerId.toString());
    }

    private static Optional<MapServiceRest> findMapService(NetworkTrace network, Layer2 layerId) {
        for (NetworkTable table : network.getResultTables()) {
            if (layerId.equals(table.getRestLayer())) {
                return Optional.of((MapServiceRest) table.getLayer().getQueryableService());
            }
        }
        return Optional.empty();
    }

    /**
     * @return the query result configuration that is defined for the given layer, or <code>null</code>
     */
    private static QUERYRESULT_Config getQueryResult(final SpatialLayer<?> layer) {
        // Returns null at the first missing link: the layer configuration, its nettrace layer
        // block, or that block's result reference.
        LAYER_Config layerConfiguration = getLayerConfig(layer);
        if (layerConfiguration == null) {
            return null;
        }

        GEONIS_NETTRACE_LAYER_Config layerConfig = layerConfiguration
                .getGEONIS_NETTRACE_LAYER();
        if (isMissingQueryResult(layerConfig)) {
            return null;
        }

        // The referenced configuration is cast to QUERYRESULT_Config. One that RESULTS cannot use
        // is described at debug level and replaced by null, so the query is built without a result
        // configuration.
        QUERYRESULT_Config result = (QUERYRESULT_Config) layerConfig.getRef_Queryresult();
        if (isApplicableResult(result)) {
            return result;
        }
        if (Logs.FUNCTIONS_NETTRACE.isDebugEnabled()) {
            Logs.FUNCTIONS_NETTRACE.debug(
                    ResultDisplayTarget.RESULTS.describeUnusable(result, layerConfig.toString())
            );
        }
        return null;
    }

    /**
     * @return The configuration of the layer. <code>null</code> is returned, if no layer mapping is found for the layer
     * or if the layer has no configuration
     */
    private static LAYER_Config getLayerConfig(final SpatialLayer<?> layer) {
        LayerMapping mapping = LayerMappingLookup.findMappingForLayer(layer);
        if (mapping == null) {
            return null;
        }
        return GroupProjectSession.requireGroupProject().getProject().getConfiguration().getLayers()
                .findLayer(mapping.getRestLayer());
    }

    private static boolean isMissingQueryResult(GEONIS_NETTRACE_LAYER_Config layerConfig) {
        return layerConfig == null || layerConfig.getRef_Queryresult() == null;
    }

    /**
     * @return <code>true</code> if the result configuration can be used for the results
     */
    private static boolean isApplicableResult(QUERYRESULT_Config result) {
        return ResultDisplayTarget.RESULTS.isApplicableTo(result);
    }

    private static NearestFeatureQuery createTarget(MapServiceRest mapService, SpatialLayer<?> layer, LAYER_Config layerConfig, QUERYRESULT_Config result, List<FeatureIdentifier> identifiers) {
        MapService featureService = MapServiceResolver.getMapService(layer);
        NearestFeatureQuery target;
        if (layerConfig != null) {
            target = new NearestFeatureQuery(layer, layerConfig, result, identifiers);
        } else {
            target = new NearestFeatureQuery(layer, featureService, identifiers);
        }
        // The query gets both the REST map service of the matching result table and the feature
        // service resolved from the layer.
        target.setMapService(mapService)
                .setFeatureService(featureService);
        return target;
    }

    private void sendResults(List<NearestFeatureQuery> targets, RES_Client client) {
        // When the services return no entries, nothing is dispatched and no map target is set.
        Map<NearestFeatureQuery, RowIterator> rows = groupResults(targets);
        if (rows.isEmpty()) {
            return;
        }

        // Display results to the client
        dispatchResults(targets, rows, client);

        // add map target coordinates
        addMapTarget(client);
    }

    /**
     * Example: targets A and B share service S1 and target C uses S2; S1 runs once with [A, B], S2
     * runs once with [C], and the per-service maps are merged into one map.
     */
    private static Map<NearestFeatureQuery, RowIterator> groupResults(List<NearestFeatureQuery> targets) {
        Map<NearestFeatureQuery, RowIterator> rows = new HashMap<>();
        // Gather the data for each distinct map service
        for (SpatialQueryService<?> service : distinctLayers(targets)) {
            rows.putAll(queryLayer(service, targets));
        }
        return rows;
    }

    private static List<SpatialQueryService<?>> distinctLayers(List<NearestFeatureQuery> targets) {
        // distinct uses the services' equals, the same test filterByLayer applies, so each target
        // is sent along with exactly one service.
        return targets.stream()
                .map(NearestFeatureQuery::getQueryService)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Each call sends only this service's targets as one MapQuery and returns that service's rows
     * keyed by query.
     */
    private static Map<NearestFeatureQuery, RowIterator> queryLayer(SpatialQueryService<?> newService, List<NearestFeatureQuery> targets) {
        return newService.executeQuery(
                MapQuery.ofList(filterByLayer(newService, targets))
        );
    }

    private static List<NearestFeatureQuery> filterByLayer(SpatialQueryService<?> newService, List<NearestFeatureQuery> targets) {
        return targets.stream()
                .filter(x -> x.getQueryService().equals(newService))
                .collect(Collectors.toList());
    }

    private void dispatchResults(List<NearestFeatureQuery> targets, Map<NearestFeatureQuery, RowIterator> rows, RES_Client client) {
        // The choice counts the keys of the returned map, not the targets passed in.
        if (hasSingleTarget(rows)) {
            new SingleLayerResults().setResultsByDef(rows).fillResults(client);
        } else {
            new MultiLayerResults().setDataByNetdef(rows).setLayerFinder(buildLayerFinder()).fillResults(client);
        }
    }

    private static boolean hasSingleTarget(Map<NearestFeatureQuery, RowIterator> rows) {
        return rows.keySet().size() == 1;
    }

    private LayerFinder buildLayerFinder() {
        // Without a network definition there is no table to find the target layer in.
        if (network == null) {
            return null;
        }
        // The finder shares this handler's network and layer list, so it sees the same result
        // tables used to build the queries.
        return new LayerFinder()
                .setNetwork(network)
                .setLayerList(layerList);
    }

    private void addMapTarget(RES_Client rs) {
        // Skipped when neither display path set RESULTS, since there is then no selection to
        // center on.
        if (rs.getRESULTS() == null) {
            return;
        }
        GET_IMAGE_Client clline = new GET_IMAGE_Client();

        DisplayManager frm = PrintDisplayHolder.getDisplay();
        // The image request is filled from the current display, and the display center serves as
        // the fallback center.
        frm.fillImageRequest(clline);

        // Default behaviour - simply set map center here
        Center center = frm.getCenter();

        // set subaction to zoomToSelectMulti
        clline.setSubaction(Subaction_List.GET___IMAGE___SELECT___MULTI);

        ResultSelectionManager clRecords = null;
        // A multi-layer selection takes precedence; otherwise any client-record selection decides
        // the center, and with neither the display center is kept.
        if (MultiLayerManager.refreshMapUpdateFlag().hasMultiSelection()) {
            center = CenterResolver.zoomToSelectMulti(clline);
        } else {
            clRecords = ClientRecords.get();
            if (clRecords.hasSelection()) {
                // All flags are switched on only while the center is computed, so the whole
                // selection counts, and are switched back off afterwards.
                clRecords.setAllFlags(true);
                center = clRecords.collectSelection().computeCenter(clline);
                // reset allflags to false
                clRecords.setAllFlags(false);
            }
        }

        // The chosen center and the prepared image request produce the image whose center point
        // and scale become the client's map target.
        CENTERPOINT_SCALE_Client clScale = DynamicMapLayer.createCenterpointScale(MapCenters.buildImageForCenter(clline, center));
        MAP_TARGET_Client mapLine = new MAP_TARGET_Client();
        mapLine.setCENTERPOINT_SCALE(clScale);
        rs.setMAP_TARGET(mapLine);
    }
}
