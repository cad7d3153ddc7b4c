/*
 * Exposes map-view TOC node sources as a MapViewAgent by delegating to a resource repository. The
 * public constructor builds a cached repository loaded from the project's map display and filtered
 * by ProjectMapViewSelector, while the package-private one wraps a given repository. Filtering
 * returns a new agent around the filtered repository and leaves this one unchanged. Lookups scan
 * getResources in order and return the first match.
 */
package com.tormerel.core.resource.mapview;

import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ResourceFactory;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Provides an {@link TocNodeSource} based service source using the repository of {@link TocNodeSource} resources.
 */
public class DefaultMapViewAgent implements MapViewAgent {
	private final ResourceRepository<TocNodeSource, ?> delegate;

	/**
	 * creates a new service agent.
	 *
	 * @param project current {@link Project} object that holds the {@link MapViewTocs} settings
	 */
	public DefaultMapViewAgent(Project project) {
		MapViewLoader loader = new MapViewLoader(project.getMapDisplay());
		// The loader and the selector both read the same map display, so the default view the
		// selector keeps comes from the project whose views are loaded.
		ProjectMapViewSelector selector = new ProjectMapViewSelector(project.getMapDisplay());
		this.delegate = (ResourceRepository<TocNodeSource, ?>) CacheFactory.create(TocNodeSource.class, loader).filter2(selector);
	}

	/**
	 * Used by withFilter to wrap an already filtered repository without reloading.
	 */
	DefaultMapViewAgent(ResourceRepository<TocNodeSource, ?> delegate) {
		this.delegate = delegate;
	}

	@Override
	public IdentifiedResourceType<TocNodeSource> getType() {
		return ResourceTypes.agsServiceType;
	}

	@Override
	public List<LazyResource> getLoaders() {
		// No lazy loaders are exposed, so every node is reached through the delegate's
		// getResources.
		return Collections.emptyList();
	}

	@Override
	public List<TocNodeSource> getResources() {
		return this.delegate.getResources();
	}

	@Override
	public MapViewAgent filter2(ResourceFilter<TocNodeSource> filter) {
		return withFilter(filter);
	}

	/** Same as {@link #withFilter(ResourceFilter)}. */
	@Override
	public MapViewAgent filter(ResourceFilter<TocNodeSource> filter) {
		return withFilter(filter);
	}

	public MapViewAgent withFilter(ResourceFilter<TocNodeSource> filter) {
		// Filters stack only by chaining on the returned agent, because this agent keeps its own
		// delegate.
		return new DefaultMapViewAgent((ResourceRepository<TocNodeSource, ?>) this.delegate.filter2(filter));
	}

	@Override
	public Optional<TocNodeSource<?>> findByIdentifier(String id) {
		for (TocNodeSource node : this.getResources()) {
			// Case-sensitive comparison, unlike the selector's equalsIgnoreCase match on
			// identifiers.
			if (node.getIdentifier().equals(id)) {
				return Optional.of(node);
			}
		}

		return Optional.empty();
	}

	@Override
	public boolean containsConfig(REPMODEL_Config config) {
		// As in findByConfig, nodes without a view kind are skipped rather than failing the
		// comparison.
		return  this.getResources().stream().anyMatch(n -> n.getViewKind() != null && n.getViewKind().equals(config));
	}

	@Override
	public Optional<TocNodeSource<?>> findByName(String namespace) {
		for (TocNodeSource node : this.getResources()) {
			if (node.getName().equals(namespace)) {
				return Optional.of(node);
			}
		}

		return Optional.empty();
	}

	@Override
	public Optional<TocNodeSource<REPMODEL_Config>> findByConfig(REPMODEL_Config kind) {
		for (TocNodeSource node : this.getResources()) {
			// The null check skips nodes without a view kind instead of calling equals on null.
			if (node.getViewKind() != null && node.getViewKind().equals(kind)) {
				return Optional.of(node);
			}
		}

		return Optional.empty();
	}

	@Override
	public Optional<TocNodeSource<?>> getDefault() {
		// The identity map only widens the element type to TocNodeSource<?>.
		return this.delegate.getFirstResource().map(n -> n);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasAnyConfig() {
		// instanceof is false for null, so nodes without a view kind are not counted.
		return this.getResources().stream().anyMatch(n -> n.getViewKind() instanceof REPMODEL_Config);
	}
}
