/*
 * Decides which layers of the project's query layer list a user may display, identify, query by
 * attributes or select spatially. The config, data layer, service and layer lookup methods
 * override hooks of ServiceLayerAuthorizer, and isLayerAllowed maps each action to a permission of
 * the user layer. Answering an attributive query can also attach a WFS feature type authorization
 * to the layer.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.map.layers.GroupLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.List;
import java.util.Map;

/**
 * All features of QUERY TOC are defined at {@link LAYER_Config}.
 *
 * @param <T> service marker type of the created layers
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class QueryLayerManager<T extends ServiceMarker> extends ServiceLayerAuthorizer<LAYER_Config, AuthorizableUserLayer, T> {
    private final LayerFactory<LAYER_Config, AuthorizableUserLayer, T> factory;

    QueryLayerManager(GroupProject groupProject, Map map) {
        super(groupProject, map);
        // The lambda fetches the group filter on each lookup, not once at construction, and
        // resolves each config to its TOC node.
        this.factory = new DefaultLayerFactory<>(config -> groupProject.getGroupFilter().getTocNodeLookup().lookup(config));
    }

    @Override
    LayerFactory<LAYER_Config, AuthorizableUserLayer, T> getLayerLookup() {
        return factory;
    }

    // A constant with no case here falls through to false.
    protected boolean isLayerAllowed(EAuthorizableAction action, AuthorizableUserLayer layer) {
        switch (action) {
            case DISPLAY:
                return layer.canView();
            case IDENTIFY:
                return layer.canIdentify();
            case QUERY_ATTRIBUTIVE:
                // Unlike the other cases, this one can change the layer by attaching an
                // authorization.
                return applyAttributiveQuery(layer);
            case SELECT_SPATIAL:
                return layer.canSelect();
            case ANY:
                // ANY calls canFind directly, so it never attaches a WFS authorization.
                return layer.canView() || layer.canIdentify() || layer.canFind() || layer.canSelect();
        }
        return false;
    }

    @Override
    protected List<? extends LAYER_Config> getConfigs() {
        // Reads the query settings' layer list, not any other project layer list.
        return getValue().getProject().getQuerySettings().getLayerList().getLayers();
    }

    @Override
    protected MapLayer<?> createDataLayer(LAYER_Config layerConfig) {
        // Both this method and createService start from the same config-to-mapping conversion.
        return LayerResources.findResourceLayer(LayerMappingFactory.create(layerConfig));
    }

    @Override
    protected MapService<?> createService(LAYER_Config layerConfig) {
        return MapServiceResolver.getMapService(LayerMappingFactory.create(layerConfig));
    }

    /**
     * A layer supports attributive queries if it is findable and not a group layer.
     * A matching WFS feature type authorization is attached to the layer if present.
     */
    private boolean applyAttributiveQuery(AuthorizableUserLayer layer) {
        final MapLayer<?> serviceLayer = layer.getServiceLayer();

        // exclude unwanted instances of type MapLayer
        if (serviceLayer instanceof GroupLayer)
            return false;

        if (layer.canFind()) {
            // If the lookup finds nothing, the layer is left unchanged but still counts as
            // queryable.
            getValue().getWfsFeatureTypes()
                    .lookup(layer)
                    .ifPresent(layer::withAuthorization);
            return true;
        }

        return false;
    }

    @Deprecated
    public boolean hasAuthorizedLayers(EAuthorizableAction action) {
        return super.hasAuthorizedLayers(action);
    }

    // These public wrappers expose the base class methods with raw List types.
    public List getLayersOfService(MapService service) {
        return super.getLayersOfService(service);
    }

    public List getLayers(EAuthorizableAction action, MapService service) {
        return super.getLayers(action, service);
    }

    public List getLayers(EAuthorizableAction action) {
        return super.getLayers(action);
    }
}
