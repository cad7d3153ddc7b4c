/*
 * Contract for turning a map service and one of its layers into a user layer of type L:
 * createLayer uses a config of type C, while tryCreateLayer works without a config and may return
 * empty.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.resource.TypedResource;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.Optional;

public interface LayerFactory<C extends ConfigParameter, L extends UserLayer, T extends ServiceMarker> extends TypedResource<L> {
    L createLayer(MapService<T> mapService, MapLayer<T> mapLayer, C config);
    Optional<L> tryCreateLayer(MapService<T> mapService, MapLayer<T> mapLayer);
}
