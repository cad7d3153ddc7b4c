package com.tormerel.functions.controller.nettrace.results;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.nettrace2.NettraceResultHandler;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingLookup;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.layers.LayerFeatureMap;
import com.tormerel.functions.impl.nettrace.nearest.NearestFeatureQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the features a nettrace analysis reached into the client response: each reached layer of
 * the analysis' map service becomes a query target for its features, and the targets are queried
 * and dispatched as the results of a trace (see {@link NettraceResultHandler}).
 */
public class NettraceResultsBuilder {

    private NettraceAnalysis<?> context;
    private LayerFeatureMap layers;

    public NettraceResultsBuilder setContext(NettraceAnalysis<?> context) {
        this.context = context;
        return this;
    }

    public NettraceResultsBuilder setLayers(LayerFeatureMap layers) {
        this.layers = layers;
        return this;
    }

    /**
     * Context and a non-empty layer map are required; otherwise the response is left unchanged.
     */
    public void buildResults(RES_Client response) {
        if (response == null || context == null || layers == null || layers.isEmpty()) {
            return;
        }
        new NettraceResultHandler()
                .setLayerList(layers)
                .addResults(collectTargets(), response);
    }

    private List<NearestFeatureQuery> collectTargets() {
        final SpatialQueryService<?> mapService = context.getMapService();
        final List<NearestFeatureQuery> targets = new ArrayList<>();
        for (Layer2 layerId : layers.getLayers()) {
            final MapLayer<?> layer = mapService.getLayer(layerId.toString());
            // Only layers with geometries can show the reached features.
            if (layer instanceof SpatialLayer) {
                targets.add(createTarget(mapService, (SpatialLayer<?>) layer, layers.getFeatures(layerId)));
            } else if (Logs.FUNCTIONS_NETTRACE.isInfoEnabled()) {
                Logs.FUNCTIONS_NETTRACE.info(String.format("Cannot return results of the nettrace analysis '%s' for the "
                        + "layer %s because it is no spatial layer of the analysis' map service.", context.getName(), layerId));
            }
        }
        return targets;
    }

    private static NearestFeatureQuery createTarget(SpatialQueryService<?> mapService, SpatialLayer<?> layer,
            List<FeatureIdentifier> features) {
        final MapService<?> featureService = MapServiceResolver.getMapService(layer);
        final LAYER_Config layerConfig = findLayerConfig(layer);
        final NearestFeatureQuery target = layerConfig != null
                ? new NearestFeatureQuery(layer, layerConfig, null, features)
                : new NearestFeatureQuery(layer, featureService, features);
        target.setMapService(mapService)
                .setFeatureService(featureService);
        return target;
    }

    /**
     * @return the configuration of the layer, or <code>null</code> if it has no layer mapping or
     *         no configuration
     */
    private static LAYER_Config findLayerConfig(SpatialLayer<?> layer) {
        final LayerMapping mapping = LayerMappingLookup.findMappingForLayer(layer);
        if (mapping == null) {
            return null;
        }
        return GroupProjectSession.requireGroupProject().getProject().getConfiguration().getLayers()
                .findLayer(mapping.getRestLayer());
    }
}
