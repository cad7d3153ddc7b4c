/*
 * Creates an endpoint registry for the project with the given ID.
 */
package com.tormerel.rest.api.clientjs.registry;

public interface IEndpointRegistryFactory {

	/**
	 * Create the registry
	 */
	IClientJsRestEndpointRegistry create(String projectId);
}
