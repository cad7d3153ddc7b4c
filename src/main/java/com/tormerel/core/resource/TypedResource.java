package com.tormerel.core.resource;

/**
 * A resource that has associated type information
 **/
public interface TypedResource<R extends Resource> {

	/**
	 * Get the class type of a resource that is managed by a filter
	 *
	 * @return the class type of a resource verified by this filter.
	 */
	public Class<R> getResourceClass();

	/**
	 * Stray empty declaration; it has no effect.
	 */
	;
}
