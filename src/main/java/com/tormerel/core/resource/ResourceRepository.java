package com.tormerel.core.resource;


import java.util.List;
import java.util.Optional;

/**
 * A resource repository holds materialised resources of a particular type.
 **/
public interface ResourceRepository<R extends Resource, F extends ResourceRepository<R, F>>
		extends Resource, ResourceFactory<R, F> {

	/**
	 * Get the status of a resource loader
	 */
	LoadStatus getStatus();

	/**
	 * Uses the simple class name only, so repositories of one resource class share this
	 * identifier.
	 */
	@Override
	default String getIdentifier() {
		return String.format("resource_repository::%s", getResourceClass().getSimpleName());
	}

	/** Same as {@link #getResourceClass()}. */
	default Class<R> getItemClass() {
		return getResourceClass();
	}

	List<R> getResources();

	/**
	 * An empty Optional stands for a repository with no resources.
	 */
	Optional<R> getFirstResource();


	/** Same as {@link #filter(ResourceFilter)}. */
	default F getFiltered(ResourceFilter<R> filter) {
		return filter(filter);
	}

	/** Same as {@link #filter(ResourceFilter)}. */
	default F restrictTo(ResourceFilter<R> filter) {
		return filter(filter);
	}
}
