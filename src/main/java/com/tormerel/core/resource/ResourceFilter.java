/*
 * Filter over one resource type that names resources, matches a single one, or picks the first
 * match from a list.
 */
package com.tormerel.core.resource;

import com.tormerel.core.util.Identifiable;

import java.util.List;
import java.util.Optional;

/**
 * A filter for resources
 *
 * */
public interface ResourceFilter<R extends Resource> extends TypedResource<R>, Identifiable  {

	@Override
	default String getIdentifier() {
		return String.format("resource-filter(%s)", getResourceClass().getSimpleName());
	}

	/**
	 * Builds log text for a dropped resource; for id "a1", class Foo and message "x" it gives
	 * "removing resource (id: a1, type Foo) because x".
	 */
	default String describeRemoval(R resource, String message) {
		return String.format("removing resource (id: %s, type %s) because %s",
				getResourceId(resource), getResourceClass().getSimpleName(), message);
	}

	String getResourceId(R resource);

	Optional<R> findMatch(R resource);

	Optional<R> findFirstIn(List<R> resources);
}
