package com.tormerel.core.resource.group;

import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ProjectModifier;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceBuilder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group holding a 'grouping' of resources.
 */
public class ResourceAgentGroup implements ProjectResources {

	private final String name;
	private final Map<IdentifiedResourceType, ResourceAgent> agents;

	/**
	 * Creates a new group object
	 *
	 * @param name	name of the group
	 * @param builders list of resource builders, each builder is related to a specific resource agent type
	 * @param logger for creating log entries while building the agent
	 */
	ResourceAgentGroup(String name, List<ResourceBuilder<?>> builders, TimedAction logger) {
		// Agents are built in builder order; a later agent with the same type replaces the earlier
		// one in the map.
		this.name = name;

		logger.beginBlock("setup resource agents, ...");

		this.agents = new HashMap<>();

		for (ResourceBuilder<?> builder : builders) {
			ResourceAgent<?, ?> agent = builder.build();

			this.agents.put(agent.getType(), agent);
		}

		logger.endBlock("setup resource agents, done");

		logger.beginBlock("setup resource agent dependencies, ...");

		// Dependencies are wired only after every agent exists, so a lazy resource may refer to
		// any type in the group.
		for (ResourceAgent<?, ?> agent : this.agents.values()) {
			agent.getLoaders().forEach(this::addDependency);
		}

		logger.endBlock("setup resource agent dependencies, done");
	}

	@Override
	public String getLabel() {
		return name;
	}

	@Override
	public String getIdentifier() {
		// Example: a group named "City" gets identifier "group_resources::City".
		return String.format("group_resources::%s", name);
	}

	@Override
	public ProjectResources apply(ProjectModifier modifier) {
		return modifier.decorate(this);
	}

	/**
	 * Sets the configuration method to retrieve the corresponding specific agent related to the same object.
	 * The supplier method to get the resource agent is implemented to select the initiated one using the resource type.
	 *
	 * @param dependency lazy resource related to a resource type
	 * @param <R> resource type
	 * @param <A> resource agent type
	 */
	@SuppressWarnings(value = "EI_EXPOSE_REP2")
	protected <R extends Resource, A extends ResourceAgent<R, A>> void addDependency(LazyResource<R, A> dependency) {
		// The agent is looked up when the supplier runs, not now, so a missing type fails only on
		// first use.
		dependency.setSupplier(() -> getAgent(dependency.getType()));
	}

	@Override
	@SuppressWarnings(value = "unchecked")
	public <R extends Resource, A extends ResourceAgent<R, A>> A getAgent(IdentifiedResourceType<R> type) {
		// An unknown type throws instead of returning null.
		if (this.agents.containsKey(type)) {
			return (A) this.agents.get(type);
		} else {
			throw ThrowableUtil.create("failed to get resource-agent due to no instance present for type (" + type + ")");
		}
	}
}
