package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.core.project.instance.Project;

/**
 * GlobalServiceLookup: the services of a project with the functionality they serve, looked up for
 * the project's global SOE service; it is the {@link ServiceExtensionMap} of the project.
 */
public class GlobalServiceLookup extends ServiceExtensionMap {

	public GlobalServiceLookup(Project project) {
		super(project);
	}
}
