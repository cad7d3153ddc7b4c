package com.tormerel.functions.impl.output;

import com.tormerel.functions.geoserver.export.LayerInfoSource;

/**
 * Factory interface with a single creator method.
 *
 * @param <E> the type of the entity to create.
 */
public interface TaskFactory<E> {

	/**
	 * Builds one entity from the given layer content.
	 */
	public E create(LayerInfoSource content);

}
