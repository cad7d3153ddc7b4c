package com.tormerel.core.resource.mapview;

import com.tormerel.core.resource.ResourceFilter;

import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Optional;

/**
 * Interface specification of the agent used to get access to map-views provided by a project.
 */
public interface MapViewAgent extends ResourceAgent<TocNodeSource, MapViewAgent> {
	/**
	 * The agent reports its own interface as its class type, so lookups keyed by class find it
	 * under MapViewAgent rather than under an implementing class.
	 */
	@Override
	default Class<MapViewAgent> getClassType() {
		return MapViewAgent.class;
	}

	/**
	 * Find the service using the identifier of it's node
	 *
	 * @param id id of the service
	 * @return matching service if found
	 */
	Optional<TocNodeSource<?>> findByIdentifier(String id);

	/**
	 * Find the service using the namespace of the service
	 *
	 * @param namespace namespace of the service
	 * @return matching service if found
	 */
	Optional<TocNodeSource<?>> findByName(String namespace);

	/**
	 * Find the service using the configuration kind
	 *
	 * @param kind kind of the service
	 * @return matching service if found
	 */
	Optional<TocNodeSource<REPMODEL_Config>> findByConfig(REPMODEL_Config kind);

	/** The map view with the node identifier (e.g. the TOC root's); same as {@link #findByIdentifier(String)}. */
	default Optional<TocNodeSource<?>> forProject(String id) {
		return findByIdentifier(id);
	}

	/** The map view of the representation model; same as {@link #findByConfig(REPMODEL_Config)}. */
	default Optional<TocNodeSource<REPMODEL_Config>> forProject(REPMODEL_Config repmodel) {
		return findByConfig(repmodel);
	}

	/**
	 * Checks if the service for the given configuration is present in the source
	 *
	 * @param config kind of the service
	 * @return boolean result value
	 */
	boolean containsConfig(REPMODEL_Config config);

	/**
	 * Gets the default service (first entry) of the source
	 *
	 * @return the first entry if found
	 */
	Optional<TocNodeSource<?>> getDefault();

	/**
	 * Checks if the source has any configuration available
	 *
	 * @return boolean result value
	 */
	boolean hasAnyConfig();

	/** Same as {@link #hasAnyConfig()}: whether the source has any map view. */
	default boolean hasAnyView() {
		return hasAnyConfig();
	}


	/** Same as {@link #findByIdentifier(String)}. */
	default Optional<TocNodeSource<?>> findById(String id) {
		return findByIdentifier(id);
	}

	/** Same as {@link #findByIdentifier(String)}. */
	default Optional<TocNodeSource<?>> findMapView(String id) {
		return findByIdentifier(id);
	}

	/** Same as {@link #findByIdentifier(String)}. */
	default Optional<TocNodeSource<?>> getView(String id) {
		return findByIdentifier(id);
	}

	/** Same as {@link #findByIdentifier(String)}. */
	default Optional<TocNodeSource<?>> getAgentHolder(String id) {
		return findByIdentifier(id);
	}

	/** Same as {@link #findByConfig(REPMODEL_Config)}. */
	default Optional<TocNodeSource<REPMODEL_Config>> findNode(REPMODEL_Config repmodel) {
		return findByConfig(repmodel);
	}

	/** Same as {@link #findByConfig(REPMODEL_Config)}. */
	default Optional<TocNodeSource<REPMODEL_Config>> findTocSource(REPMODEL_Config repmodel) {
		return findByConfig(repmodel);
	}

	/** Same as {@link #findByConfig(REPMODEL_Config)}. */
	default Optional<TocNodeSource<REPMODEL_Config>> resolveView(REPMODEL_Config repmodel) {
		return findByConfig(repmodel);
	}

	/** Same as {@link #getResources()}: every map view of the project. */
	default java.util.List<TocNodeSource> getNodes() {
		return getResources();
	}

	/** Same as {@link #getResources()}. */
	default java.util.List<TocNodeSource> getViews() {
		return getResources();
	}

	/** Same as {@link #findByConfig(REPMODEL_Config)}. */
	default Optional<TocNodeSource<REPMODEL_Config>> lookup(REPMODEL_Config repmodel) {
		return findByConfig(repmodel);
	}

	/** Same as {@link #findByConfig(REPMODEL_Config)}: the map view an edit layer is created for. */
	default Optional<TocNodeSource<REPMODEL_Config>> createLayer(REPMODEL_Config repmodel) {
		return findByConfig(repmodel);
	}
}
