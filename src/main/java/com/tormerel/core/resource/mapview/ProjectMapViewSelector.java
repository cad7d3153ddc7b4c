package com.tormerel.core.resource.mapview;

import com.tormerel.core.project.instance.settings.MapViewTocs;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.List;
import java.util.Optional;

/**
 * Resource filter that keeps all map-views and prioritizes the default one of the project.
 */
class ProjectMapViewSelector implements ResourceFilter<TocNodeSource> {
	/**
	 * Holds the project's default map-view; if there is no view settings object this field is
	 * an empty Optional.
	 */
	private final Optional<TocNodeSource<?>> currentView;

	ProjectMapViewSelector(MapViewTocs mapViewTocs) {
		// The raw cast lets the wildcard Optional be stored; orElseGet yields an empty Optional
		// when mapViewTocs is null, so matchesCurrent then finds no default.
		this.currentView = (Optional) Optional.ofNullable(mapViewTocs).map(MapViewTocs::getDefaultToc).orElseGet(Optional::empty);
	}

	@Override
	public Class<TocNodeSource> getResourceClass() {
		return TocNodeSource.class;
	}

	@Override
	public String getResourceId(TocNodeSource resource) {
		return resource.getName();
	}

	@Override
	public Optional<TocNodeSource> findMatch(TocNodeSource resource) {
		// Removes nothing: this filter only decides ordering through findFirstIn.
		return Optional.of(resource);
	}

	@Override
	public Optional<TocNodeSource> findFirstIn(List<TocNodeSource> filteredResources) {
		// Empty when the default view is absent or not among the filtered resources.
		return filteredResources.stream().filter(this::matchesCurrent).findFirst();
	}

	/**
	 * Checks whether the given map-view is the default one of the current project.
	 *
	 * @param f {@link TocNodeSource} service node to check
	 * @return true if the node matches the default map-view of the project
	 */
	private boolean matchesCurrent(TocNodeSource f) {
		// Identifiers are compared ignoring case, so an identifier that differs only in letter
		// case still selects the default.
		return this.currentView.filter(currentProjectView -> currentProjectView.getIdentifier().equalsIgnoreCase(f.getIdentifier())).isPresent();
	}

}
