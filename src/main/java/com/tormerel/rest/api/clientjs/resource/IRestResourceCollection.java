package com.tormerel.rest.api.clientjs.resource;

import java.util.Collection;

/**
 * getCount returns a long even though Java collections report size as an int.
 */
public interface IRestResourceCollection<T extends IRestResource> extends IRestResourceRoot {

	/** Add REST resource */
	IRestResourceCollection<T> add(final T restResource);

	/** Retrieve unmodifiable collection */
	Collection<T> getItemsUnmodifiable();

	/** Check if empty */
	boolean isEmpty();

	/** Get the number of items */
	long getCount();
}
