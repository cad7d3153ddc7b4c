/*
 * Provides user profiles for portal services and items, loaded once through a cache whose
 * PortalItemLoader pulls service descriptors and layer configurations from three typed
 * dependencies. getLoaders exposes those dependencies, and getServices and getPortalItemConfigs
 * read their values, failing when one is unresolved. A logger is attached only during
 * loadProfiles, so loader progress reaches it only when that call performs the first load.
 * Filtering returns a new instance over a filtered cache that never runs the loader again.
 */
package com.tormerel.core.catalog.service;

import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.catalog.ResourceAgent;
import com.tormerel.core.resource.ResourceFactory;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.resource2.MapServiceAgent;
import com.tormerel.core.resource2.ServiceAgent;
import com.tormerel.core.resource.binding.MappedResource;
import com.tormerel.core.resource.binding.ResourceValueProvider;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.catalog.portalitem.PortalItemConfigSource;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DefaultPortalServiceSource implements PortalServiceSource {

    private final ResourceRepository<UserProfile, ?> source;
    /**
     * Null outside loadProfiles; while null, progress messages are dropped without building their
     * text.
     */
    private TimedAction logger;
    /**
     * Resolves the map-service agent's layer descriptors, which getServices merges with the
     * gis-service descriptors.
     */
    private final MappedResource<MapService, MapServiceAgent, List<LayerDescriptor>> mapServiceCache = new MappedResource<>(ResourceTypes.geoServerType,
            agent -> agent.findAll(LayerDescriptor.class));
    private final ResourceValueProvider<ServiceDescriptor, ServiceAgent, List<ServiceDescriptor>> gisServiceCache = new MappedResource<>(ResourceTypes.gpServiceType,
            ResourceAgent::getResources);
    /**
     * Keyed by the same portal-item type that DefaultPortalItemConfigSource reports, and takes
     * that source's full list.
     */
    private final ResourceValueProvider<LayerConfig, PortalItemConfigSource, List<LayerConfig>> portalItemConfigCache = new MappedResource<>(ResourceTypes.portalItemType,
            ResourceAgent::getResources);

    public DefaultPortalServiceSource() {
        // The loader calls back into this instance, so the dependencies must be resolved by the
        // time the cache first loads, not when it is built.
        final PortalItemLoader loader = new PortalItemLoader(this::getServices, this::getPortalItemConfigs, this::logMessage);
        source = CacheFactory.create(UserProfile.class, loader);
    }

    /**
     * Used for filtered copies: nothing wires a loader to this instance's dependencies, since the
     * wrapped cache loads from a precomputed list.
     */
    DefaultPortalServiceSource(ResourceRepository<UserProfile, ?> source) {
        this.source = source;
    }

    protected void logMessage(final Supplier<String> message) {
        if (logger != null) {
            logger.addMessage(message.get());
        }
    }

    @Override
    public List<UserProfile> getResources() {
        return source.getResources();
    }

    @Override
    public synchronized List<UserProfile> loadProfiles(final TimedAction logger) {
        this.logger = logger;
        final List<UserProfile> result = getResources();
        this.logger = null;
        return result;
    }

    @Override
    public List<LayerConfig> getPortalItemConfigs() {
        return portalItemConfigCache.findValue().orElseThrow(() -> ThrowableUtil.create("failed to resolve portal-item-config dependency"));
    }

    @Override
    public List<ServiceDescriptor> getServices() {
        final Stream<? extends ServiceDescriptor> mapLayers = mapServiceCache.findValue().orElseThrow(() -> ThrowableUtil.create("failed to resolve map-service dependency")).stream();
        final Stream<? extends ServiceDescriptor> gisLayers = gisServiceCache.findValue().orElseThrow(() -> ThrowableUtil.create("failed to resolve gis-service dependency")).stream();
        // Map-service layers come first, then gis-service descriptors; e.g. two layers and one
        // service give a list of three in that order.
        return Stream.<ServiceDescriptor>concat(mapLayers, gisLayers).collect(Collectors.toList());
    }

    @Override
    public IdentifiedResourceType<UserProfile> getType() {
        return ResourceTypes.userAuthType;
    }

    @Override
    public List<LazyResource> getLoaders() {
        return Arrays.asList(mapServiceCache, gisServiceCache, portalItemConfigCache);
    }

    public PortalServiceSource filterSource(final ResourceFilter<UserProfile> filter) {
        return new DefaultPortalServiceSource((ResourceRepository) source.filter(filter));
    }

    @Override
    public PortalServiceSource filter(ResourceFilter filter) {
        return filterSource(filter);
    }
}
