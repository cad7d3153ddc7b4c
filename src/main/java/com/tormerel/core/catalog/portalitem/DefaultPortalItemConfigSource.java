/*
 * Exposes a project's layer configurations as a cached source of the portal-item type, where
 * filtering yields a new source over a filtered copy of the cache. The public constructor reads
 * the project's layer list through a ListLoader on first access; the package constructor wraps a
 * repository that is already filtered.
 */
package com.tormerel.core.catalog.portalitem;

import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ResourceFactory;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.LayerConfig;

import java.util.Collections;
import java.util.List;

public class DefaultPortalItemConfigSource implements PortalItemConfigSource {

    private final ResourceRepository<LayerConfig, ?> source;

    public DefaultPortalItemConfigSource(final Project project) {
        final ListLoader loader = new ListLoader(project.getLayerSources());
        source = CacheFactory.create(LayerConfig.class, loader);
    }

    DefaultPortalItemConfigSource(ResourceRepository<LayerConfig, ?> source) {
        this.source = source;
    }

    @Override
    public IdentifiedResourceType<LayerConfig> getType() {
        return ResourceTypes.portalItemType;
    }

    @Override
    public List<LazyResource> getLoaders() {
        // No lazy dependencies have to be resolved before this source can load.
        return Collections.emptyList();
    }

    @Override
    public List<LayerConfig> getResources() {
        return source.getResources();
    }

    public PortalItemConfigSource filterSource(final ResourceFilter<LayerConfig> filter) {
        // The result wraps the filtered cache, whose loader returns the matches computed here, so
        // the project's list is not read again.
        return new DefaultPortalItemConfigSource((ResourceRepository) source.filter(filter));
    }

    @Override
    public PortalItemConfigSource filter(ResourceFilter filter) {
        return filterSource(filter);
    }
}
