/*
 * Implements a project context whose id is a random UUID made at construction. An injected factory
 * builds its endpoint registry from that id. Guice assisted injection passes in the name, and the
 * factory arrives as a normal injected dependency. Equality and hash code use only the id, while
 * ordering uses only the name.
 */
package com.tormerel.rest.api.clientjs.project;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestEndpointRegistry;
import com.tormerel.rest.api.clientjs.registry.IEndpointRegistryFactory;

import java.util.UUID;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProjectContextRestImpl implements IProjectContextRest {

	private final IClientJsRestEndpointRegistry endpointRegistry;
	private final String projectId;
	private final String projectName;

	@Inject
	public ProjectContextRestImpl(@Assisted String projectName, IEndpointRegistryFactory endpointRegistry) {
		// A null name throws NullPointerException, and an empty or whitespace-only name throws
		// IllegalArgumentException.
		Validate.notBlank(projectName);
		// The id is generated before the registry is created because the factory is given this id.
		this.projectId = UUID.randomUUID().toString();
		this.projectName = projectName;
		this.endpointRegistry = endpointRegistry.create(projectId);
	}

	@Override
	public String getId() {
		return projectId;
	}

	@Override
	public String getName() {
		return projectName;
	}

	@Override
	public IClientJsRestEndpointRegistry getEndpointRegistry() {
		return endpointRegistry;
	}

	@Override
	public int compareTo(IProjectContextRest other) {
		// A null argument returns -1, so this context sorts before null.
		if (other == null)
			return -1;
		// Compares by name alone, so two contexts named "a" give 0 even though their random ids
		// make equals false.
		return projectName.compareTo(other.getName());
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		// Hashes only the id, which matches equals, so a context's hash never changes after
		// construction.
		builder.append(projectId);
		return builder.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == null)
			return false;
		// Requires an exact class match, so a subclass or another IProjectContextRest with the
		// same id is never equal.
		if (getClass() != other.getClass())
			return false;
		EqualsBuilder builder = new EqualsBuilder();
		ProjectContextRestImpl that = (ProjectContextRestImpl) other;
		builder.append(this.projectId, that.projectId);
		return builder.isEquals();
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("name", projectName);
		builder.append("id", projectId);
		return builder.toString();
	}

}
