package com.tormerel.core.resource;

/**
 * Factory for resources
 **/
public interface ResourceFactory<R extends Resource, T extends ResourceFactory<R, T>> extends TypedResource<R> {

	/**
	 * Returns the concrete factory class, which matches the self type T returned by filter.
	 */
	Class<T> getClassType();

	/**
	 * Filter all resources handled in this factory using the given filter, the
	 * result of the filter operation is returned in a factory instance.
	 *
	 * @param filter the filter to apply on all resources
	 * @return a factory that holds only resources that were passed through the
	 * filter
	 */
	T filter(ResourceFilter<R> filter);

	/** Same as {@link #filter(ResourceFilter)}. */
	default T filter2(ResourceFilter<R> filter) {
		return filter(filter);
	}

	/** Same as {@link #filter(ResourceFilter)}. */
	default T apply(ResourceFilter<R> filter) {
		return filter(filter);
	}

	/** Same as {@link #filter(ResourceFilter)}: the resources the filter accepts. */
	default T restrictTo(ResourceFilter<R> filter) {
		return filter(filter);
	}
}
