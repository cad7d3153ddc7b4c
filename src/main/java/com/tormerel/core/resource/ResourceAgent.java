package com.tormerel.core.resource;

import com.tormerel.core.resource.registry.IdentifiedResourceType;

import java.util.List;

/**
 * An agent that acts as a resource provider
 **/
public interface ResourceAgent<R extends Resource, A extends ResourceAgent<R, A>>
		extends Resource, ResourceFactory<R, A> {

	/**
	 * Get the resource metadata
	 */
	IdentifiedResourceType<R> getType();

	/**
	 * Get the class type of a resource.
	 *
	 * @return the class type of the resources provided by this agent.
	 */
	@Override
	default Class<R> getResourceClass() {
		// The resource class always comes from the type metadata, so an agent and its type cannot
		// disagree on it.
		return getType().getResourceClass();
	}

	@Override
	default String getIdentifier() {
		// Built from the simple class name only, so two agents over the same resource class share
		// one identifier.
		return String.format("resource_agent::%s", getResourceClass().getSimpleName());
	}

	List<LazyResource> getLoaders();

	/**
	 * Filters into a new agent and reads its resources. The filter therefore runs through the
	 * agent's own filter implementation.
	 */
	default List<R> getFiltered(ResourceFilter<R> filter) {
		ResourceAgent<R, A> agent = filter(filter);
		return agent.getResources();
	}

	/**
	 * Get all resources provided by this agent.
	 *
	 * @return the resources of this agent
	 */
	List<R> getResources();

	/** Same as {@link #filter(ResourceFilter)}: a factory with the resources the filter accepts. */
	default ResourceFactory<R, A> filtered(ResourceFilter<R> filter) {
		return filter(filter);
	}

	/** Same as {@link #getResources()}: every resource of this agent. */
	default List<R> getItems() {
		return getResources();
	}
}
