package com.tormerel.core.layers.auth.editing;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.layerlists.EditLayerFactory;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.ResourceFactory;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.resource.binding.BiMappedResource;
import com.tormerel.core.resource.binding.MappedResource;
import com.tormerel.core.resource.binding.ResourceInputProvider;
import com.tormerel.core.resource.binding.ResourceValueProvider;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.resource2.MapServiceAgent;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Edit layer source. <br/>
 * Provides a cached layer loader for the configured edit layers.
 */
public class EditLayerProvider<T extends ServiceMarker> implements EditLayerAuthorizerSource {

    /**
     * getResources reads from this repository. In a provider built from configs it is the cached
     * loader; in a copy made by withUser it is a filtered view of another provider's repository.
     */
    private ResourceRepository<EditableLayer, ?> layerLoader;
    private final IdentifiedResourceType<EditableLayer> resourceType;
    private final ResourceInputProvider<TocNodeSource, MapViewAgent, REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> replicationModels;
    private final ResourceInputProvider<AuthorizableUserLayer, LayerAccess, EAuthorizableAction, Collection<AuthorizableUserLayer>> authorizedLayers;
    private final ResourceValueProvider<MapService, MapServiceAgent, List<MapService>> geoServices;

    public EditLayerProvider(List<EDITLAYER_Config> dataLayers,
                             IdentifiedResourceType<EditableLayer> resourceType) {
        this.resourceType = resourceType;
        // Each binding pairs a resource type with the accessor that reads its value.
        // BiMappedResource bindings take an argument on each lookup (a config or an action);
        // MappedResource bindings take none.
        this.replicationModels = new BiMappedResource<>(ResourceTypes.agsServiceType, MapViewAgent::findByConfig);
        this.authorizedLayers = new BiMappedResource<>(ResourceTypes.userLayerType, LayerAccess::getLayers);
        this.geoServices = new MappedResource<>(ResourceTypes.geoServerType, ResourceAgent::getResources);

        // The factory gets method references rather than values, so replication models and
        // authorized layers are looked up each time a layer is created, not here.
        var factory = new EditLayerFactory<T>(this::replicationModel, this::layersFor);

        // The loader is wrapped by CacheFactory under the EditableLayer class, and getResources
        // reads through that wrapper.
        this.layerLoader = CacheFactory.create(EditableLayer.class,
                new EditLayerLoader<>(dataLayers, factory, this::geoServiceList));
    }

    /**
     * Internal constructor reusing an existing layer loader.
     */
    EditLayerProvider(ResourceRepository<EditableLayer, ?> layerLoader,
                      IdentifiedResourceType<EditableLayer> resourceType) {
        // The input bindings are new objects, separate from those of the provider being copied;
        // only the repository is shared.
        this.resourceType = resourceType;
        this.replicationModels = new BiMappedResource<>(ResourceTypes.agsServiceType, MapViewAgent::findByConfig);
        this.authorizedLayers = new BiMappedResource<>(ResourceTypes.userLayerType, LayerAccess::getLayers);
        this.geoServices = new MappedResource<>(ResourceTypes.geoServerType, ResourceAgent::getResources);
        this.layerLoader = layerLoader;
    }

    /**
     * Creates a copy of this provider whose loader applies the given filter.
     */
    public EditLayerAuthorizerSource withUser(ResourceFilter<EditableLayer> filter) {
        // The raw cast adapts the result of filter to the field's repository type. The copy keeps
        // this provider's resource type.
        return new EditLayerProvider<>((ResourceRepository) layerLoader.filter(filter), getType());
    }

    protected List<MapService> geoServiceList() {
        // When no value is bound, the result is an empty list rather than null.
        return geoServices.findValue().orElseGet(Collections::emptyList);
    }

    protected Collection<AuthorizableUserLayer> layersFor(EAuthorizableAction action) {
        // An action with no bound layers gives an empty collection, so callers can iterate without
        // a null check.
        return authorizedLayers.findValueWith(action).orElseGet(Collections::emptyList);
    }

    protected Optional<TocNodeSource<REPMODEL_Config>> replicationModel(REPMODEL_Config ref) {
        // There are two Optional layers: the outer one from the binding lookup, the inner one from
        // the config search. A missing binding and a missing model both end up as an empty
        // Optional.
        return replicationModels.findValueWith(ref).orElseGet(Optional::empty);
    }

    @Override
    public List<LazyResource> getLoaders() {
        // Reports the three input bindings in a fixed order: replication models, authorized
        // layers, geo services.
        return Arrays.asList(replicationModels, authorizedLayers, geoServices);
    }

    @Override
    public List<EditableLayer> getResources() {
        return layerLoader.getResources();
    }

    @Override
    public ResourceFactory filtered(ResourceFilter filter) {
        // The filter is passed to withUser, so filtering through the ResourceFactory interface
        // also yields a filtered copy.
        return withUser(filter);
    }

    @Override
    public IdentifiedResourceType<EditableLayer> getType() {
        return resourceType;
    }

    /** Same as {@link #withUser(ResourceFilter)}. */
    @Override
    public EditLayerAuthorizerSource filter(ResourceFilter<EditableLayer> filter) {
        return withUser(filter);
    }
}
