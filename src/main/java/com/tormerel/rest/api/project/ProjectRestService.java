/*
 * Lists the configured projects as Project DTOs keyed by identifier, through a lazily created
 * singleton.
 */
package com.tormerel.rest.api.project;

import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.project.dto.Project;

import java.util.HashMap;
import java.util.Map;

public class ProjectRestService implements IRestService {

	private static ProjectRestService instance;

	private ProjectRestService() {}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized ProjectRestService getInstance() {
		if (instance == null)
			instance = new ProjectRestService();
		return instance;
	}

	public Map<String, Project> getProjects() {
		Map<String, Project> result = new HashMap<>();
		// A new map is built on every call. If two configs share an identifier, the later one
		// replaces the earlier. The DTOs carry no link.
		for (ProjectConfigFile config : ProjectManager.getInstance().getAllConfigs()) {
			result.put(config.getIdentifier(), new Project(config.getIdentifier()));
		}
		return result;
	}
}
