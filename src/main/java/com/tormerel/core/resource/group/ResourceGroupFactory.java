package com.tormerel.core.resource.group;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.registry.ProjectResourceFactory;
import com.tormerel.core.resource.registry.ResourceBuilder;
import com.tormerel.core.resource.registry.ServiceInitializers;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for creating a group of resources.
 */
public class ResourceGroupFactory {
	private ResourceGroupFactory() {
		// no op.
	}

	/**
	 * Creates a new group object
	 *
	 * @param name	name of the group
	 * @param runners list of resource builders, each builder is related to a specific resource agent type
	 * @param logger for creating log entries while building the agent
	 * @return group object
	 */
	static ProjectResources create(String name, List<ResourceBuilder<?>> runners, TimedAction logger) {
		return new ResourceAgentGroup(name, runners, logger);
	}

	/**
	 * Creates a new group object loading the resources using the given project.
	 *
	 * @param project 	project object to base the service loading on
	 * @param logger for creating log entries while building the agent
	 * @return group object
	 */
	public static ProjectResources forProject(Project project, TimedAction logger) {
		List<ResourceBuilder<?>> runners = new ArrayList<>();

		// Each initializer becomes one builder, so the group holds one agent per resource type the
		// initializers provide.
		for (ProjectResourceFactory initializer : ServiceInitializers.getInitializers()) {
			// The builder is deferred: the project is read only when the group builds its agents.
			runners.add((ResourceBuilder<ResourceAgent>) () -> initializer.fromProject(project, logger));
		}

		// The project title becomes the group name and therefore part of the group identifier.
		return ResourceGroupFactory.create(project.getTitle(), runners, logger);
	}
}
