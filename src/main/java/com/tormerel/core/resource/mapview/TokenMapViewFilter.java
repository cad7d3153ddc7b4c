package com.tormerel.core.resource.mapview;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.List;
import java.util.Optional;

/**
 * Filter for re-organizing and filtering the list of map-views using the {@link at.co.synergis.usermgmt.itf.IUserToken}.
 */
class TokenMapViewFilter implements ResourceFilter<TocNodeSource> {
	private final TimedAction logger;

	/**
	 * A resource counts as denied only on an exact, case-sensitive name match.
	 */
	private final List<String> deniedNames;
	private final Optional<String> defaultName;

	/**
	 * Creates a new token based filter
	 *
	 * @param token  user-token
	 * @param logger time journal
	 */
	TokenMapViewFilter(IUserToken token, TimedAction logger) {
		this.logger = logger;

		// Read once at construction, so later changes to the token do not affect this filter.
		this.deniedNames = token.getNamesOfDeniedMapViews();
		// An absent default name means this filter offers no preferred first entry.
		this.defaultName = Optional.ofNullable(token.getNameOfDefaultMapView());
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

		if (!this.isDenied(resource)) {
			return Optional.of(resource);
		} else {
			// Every removal is recorded in the time journal with its reason.
			this.logger.addMessage(this.describeRemoval(resource, "the map-view was listed as denied"));
			return Optional.empty();
		}
	}

	@Override
	public Optional<TocNodeSource> findFirstIn(List<TocNodeSource> filteredResources) {

		if (this.defaultName.isPresent()) {
			// Empty when the named default map-view was itself denied, since only filtered
			// resources are searched.
			return findByName(this.defaultName.get(), filteredResources);
		} else {
			return Optional.empty();
		}
	}

	/**
	 * finds a map-view using it's name within a given list
	 *
	 * @param namespace name to use for the search
	 * @param views list of nodes
	 * @return result of the search
	 */
	protected static Optional<TocNodeSource> findByName(String namespace, List<TocNodeSource> views) {
		// Unlike ProjectMapViewSelector, names are matched case-sensitively.
		return views.stream().filter(v -> v.getName().equals(namespace)).findFirst();
	}

	/**
	 * Checks the map-view against the denied-map-views aspect of the user token context.
	 *
	 * @param f {@link TocNodeSource} service node to check
	 * @return true if the map-view is listed as denied
	 */
	protected boolean isDenied(TocNodeSource f) {
		return this.deniedNames.contains(f.getName());
	}
}
