/*
 * Builds query user layers. createLayer resolves the TOC node for the layer config's referenced
 * repmodel through the injected lookup, then wraps the config, service, map layer and that node in
 * a FeatureQueryLayer. tryCreateLayer needs no config and lets the map layer wrap itself for the
 * service.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.querying.user.layer.FeatureQueryLayer;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Optional;
import java.util.function.Function;

public class DefaultLayerFactory<T extends ServiceMarker> implements LayerFactory<LAYER_Config, AuthorizableUserLayer, T> {
    private final Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> tocLookup;

    public DefaultLayerFactory(Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> tocLookup) {
        this.tocLookup = tocLookup;
    }

    @Override
    public Class<AuthorizableUserLayer> getResourceClass() {
        return AuthorizableUserLayer.class;
    }

    @Override
    public AuthorizableUserLayer createLayer(MapService<T> mapService, MapLayer<T> mapLayer, LAYER_Config layerConfig) {
        // The repmodel reference is cast to REPMODEL_Config; when the lookup finds no TOC node,
        // null is passed on as the node.
        TocNodeSource<REPMODEL_Config> check = tocLookup.apply((REPMODEL_Config) layerConfig.getRef_Repmodel()).orElseGet(() -> null);
        return new FeatureQueryLayer<>(layerConfig, mapService, mapLayer, check);
    }

    @Override
    public Optional<AuthorizableUserLayer> tryCreateLayer(MapService<T> mapService, MapLayer<T> mapLayer) {
        // Always returns a present Optional; Optional.of throws if wrapFor yields null.
        return Optional.of(mapLayer.wrapFor(mapService));
    }
}
