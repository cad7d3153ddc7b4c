/*
 * Describes a project by id, name and endpoint registry, and makes projects comparable with one
 * another.
 */
package com.tormerel.rest.api.clientjs.project;

import com.tormerel.rest.api.clientjs.registry.IClientJsRestEndpointRegistry;

public interface IProjectContextRest extends Comparable<IProjectContextRest> {

	public String getId();

	public String getName();

	public IClientJsRestEndpointRegistry getEndpointRegistry();

}
