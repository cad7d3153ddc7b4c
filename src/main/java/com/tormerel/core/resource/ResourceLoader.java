package com.tormerel.core.resource;

import java.util.List;

/**
 * A resource loader loads resources
 */
@FunctionalInterface
public interface ResourceLoader<R extends Resource> {

	/**
	 * @return A list of loaded resources
	 */
	List<R> load();
}
