/*
 * Builds a project context from a project name alone.
 */
package com.tormerel.rest.api.clientjs.project;

public interface IProjectContextRestFactory {

	public IProjectContextRest create(String name);

}
