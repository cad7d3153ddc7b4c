/*
 * Builds editable layers from edit-layer configs, keeping only those whose map service is
 * reachable and supports layer lookup. load walks the configs in order. For each one, geoServiceOf
 * resolves the service from the config's layer mapping, and availabilityOf loads the raw service
 * and checks it. Only then does dataLayerOf find the layer and the factory create it. Configs
 * whose service fails a check are skipped without notice, so the result can be shorter than the
 * config list.
 */
package com.tormerel.core.layers.auth.editing;

import com.tormerel.core.authorization.layerlists.LayerFactory;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.resource2.AvailabilityState;
import com.tormerel.core.resource2.LookupResult;
import com.tormerel.core.resource2.LookupResults;
import com.tormerel.functions.data.layer.ResourceLayers;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

public class EditLayerLoader<T extends ServiceMarker> implements ResourceLoader<EditableLayer> {

    private final List<EDITLAYER_Config> dataLayers;
    private final LayerFactory<EDITLAYER_Config, EditableLayer, T> loader;

    EditLayerLoader(List<EDITLAYER_Config> dataLayers,
                    LayerFactory<EDITLAYER_Config, EditableLayer, T> loader,
                    Supplier<List<MapService>> geoServiceSupplier) {
        this.dataLayers = dataLayers;
        this.loader = loader;
    }

    protected static MapLayer dataLayerOf(EDITLAYER_Config config) {
        return ResourceLayers.findResourceLayer(LayerMappingFactory.create(config));
    }

    protected static MapService geoServiceOf(EDITLAYER_Config config) {
        return MapServiceResolver.getMapService(LayerMappingFactory.create(config));
    }

    /**
     * Connection status is checked first, so an unreachable service reports NOT_AVAILABLE even if
     * it also lacks LayerLookupService. A reachable service without lookup support gives
     * NOT_DYNAMIC, and otherwise the service itself is wrapped as the result.
     */
    protected static <T extends ServiceMarker> LookupResult<T, LayerLookupService<T>> availabilityOf(MapService<T> service) {
        MapServiceLayer<?> federation = (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);

        if (!federation.getConnectionStatus().isAvailable()) {
            return LookupResults.wrapState(AvailabilityState.NOT_AVAILABLE);
        }
        if (!(federation instanceof LayerLookupService)) {
            return LookupResults.wrapState(AvailabilityState.NOT_DYNAMIC);
        }
        return LookupResults.wrapResult((LayerLookupService) federation);
    }

    @Override
    public List<EditableLayer> load() {
        List<EditableLayer> layers = new ArrayList<>();

        for (EDITLAYER_Config layer : dataLayers) {
            loadIfAvailable(layer).ifPresent(layers::add);
        }
        return layers;
    }

    protected Optional<EditableLayer> loadIfAvailable(EDITLAYER_Config config) {
        var service = geoServiceOf(config);
        // Only the presence of a result is checked, so NOT_AVAILABLE and NOT_DYNAMIC both skip the
        // config in the same way. The data layer is looked up only for services that pass.
        if (availabilityOf(service).getResult().isPresent()) {
            var layer = dataLayerOf(config);
            return Optional.of(loader.createLayer(service, layer, config));
        }
        return Optional.empty();
    }
}
