/*
 * Picks the layer that a multi-layer nettrace result should point at, using a network trace and
 * its layer feature map, both set through the chained setters before findTargetLayer is called.
 * The layer of the first result table is preferred; otherwise the first listed layer whose
 * configuration defines a query is taken. The choice is dropped when it appears in the layer list,
 * resolves to a map service among the result tables and has no layer configuration. Layer
 * configurations come from the group project of the current session.
 */
package com.tormerel.functions.controller.nettrace2;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingLookup;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;
import com.tormerel.functions.impl.geonis.network.table.NetworkTable;
import com.tormerel.functions.impl.nettrace.layers.LayerFeatureMap;

import java.util.Optional;

class LayerFinder {

    private NetworkTrace network;
    private LayerFeatureMap layerList;


    LayerFinder setNetwork(NetworkTrace network) {
        this.network = network;
        return this;
    }

    LayerFinder setLayerList(LayerFeatureMap list) {
        this.layerList = list;
        return this;
    }

    /**
     * Both inputs must be set; if either is missing the result is empty rather than an error.
     */
    Optional<Layer2> findTargetLayer() {
        if (network == null) {
            return Optional.empty();
        }
        if (layerList == null) {
            return Optional.empty();
        }

        // Example: if result table 0 carries a layer whose identifier parses to layer 5, layer 5
        // is the candidate and the list is only consulted for exclusion; with no tables, or no
        // layer on table 0, the list is searched for a queryable layer instead.
        Layer2 layer = findFirstLayer(network);
        if (layer == null) {
            layer = findQueryableLayer(network, layerList);
        }

        if (isExcluded(layer)) {
            return Optional.empty();
        }

        if (layer == null) {
            return Optional.empty();
        }

        return Optional.of(layer);
    }

    /**
     * A layer is excluded if it is part of the layer list but has no layer configuration.
     */
    private boolean isExcluded(Layer2 layerId) {
        // Resolves the map service and configuration for every list entry in turn; entries without
        // a matching result table are skipped and never cause exclusion.
        for (Layer2 id : layerList.getLayers()) {
            Optional<MapServiceRest> mapServiceOp = findMapService(network, id);
            if (!mapServiceOp.isPresent()) {
                continue;
            }
            SpatialLayer layer = getLayerService(mapServiceOp, id);
            LAYER_Config config = getLayerConfig(layer);

            if (isUnconfiguredMatch(id, layerId, config)) {
                return true;
            }
        }
        return false;
    }

    private static Layer2 findFirstLayer(NetworkTrace network) {
        if (network.getResultTables().isEmpty()) {
            return null;
        }
        // Only table 0 is inspected, and a table without a layer yields no candidate here.
        if (network.getResultTables().get(0).getLayer() == null) {
            return null;
        }

        return Identifiers.parseNativeLayer(
                network.getResultTables().get(0).getLayer().getIdentifier());
    }

    private static SpatialLayer<?> getLayerService(Optional<MapServiceRest> mapServiceOp, Layer2 layerId) {
        return mapServiceOp.get().getLayer(layerId.toString());
    }

    private static Layer2 findQueryableLayer(NetworkTrace network, LayerFeatureMap layerList) {
        for (Layer2 id : layerList.getLayers()) {
            Optional<MapServiceRest> mapServiceOp = findMapService(network, id);
            if (!mapServiceOp.isPresent()) {
                continue;
            }
            SpatialLayer layer = getLayerService(mapServiceOp, id);
            LAYER_Config config = getLayerConfig(layer);

            // List order decides: the first entry whose configuration has a QUERY wins, and
            // entries lacking a map service are passed over.
            if (config != null && config.getQUERY() != null) {
                return id;
            }
        }

        return null;
    }

    private static Optional<MapServiceRest> findMapService(NetworkTrace network, Layer2 id) {
        for (NetworkTable table : network.getResultTables()) {
            if (id.equals(table.getRestLayer())) {
                // The first result table whose REST layer equals the id supplies the service, and
                // its queryable service is cast to MapServiceRest.
                return Optional.of((MapServiceRest) table.getLayer().getQueryableService());
            }
        }
        return Optional.empty();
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
        // The key into the session project's layer configuration is the mapping's REST layer, not
        // the given layer.
        return GroupProjectSession.requireGroupProject().getProject().getConfiguration().getLayers()
                .findLayer(mapping.getRestLayer());
    }

    private static boolean isUnconfiguredMatch(Layer2 listId, Layer2 layerId, LAYER_Config config) {
        return config == null && listId.equals(layerId);
    }
}
