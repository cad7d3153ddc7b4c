/*
 * Builds the agent for one resource type from a loaded project, reporting progress through the
 * given timed action.
 */
package com.tormerel.core.resource.registry;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.util.logging.scope.TimedAction;

public interface ProjectResourceFactory<R extends Resource, A extends ResourceAgent<R, A>> {

	A fromProject(Project project, TimedAction actionTimer);
}
