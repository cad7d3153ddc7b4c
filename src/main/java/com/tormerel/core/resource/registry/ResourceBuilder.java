package com.tormerel.core.resource.registry;

import com.tormerel.core.resource.ResourceAgent;

/**
 * Builder interface for resource agents.
 **/
@FunctionalInterface
public interface ResourceBuilder<A extends ResourceAgent> {

	/**
	 * Builds a new agent each time it is called.
	 */
	A build();
}
