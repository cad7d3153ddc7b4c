/*
 * Picks the core client variant, coresyn or corejs, from a project's Core Client setting. The
 * project comes from the given name or, when the name is empty, from the project named by the
 * connection cached for the current request. Without either, a freshly constructed configuration
 * supplies the setting. No license or disable flags are consulted.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Core_Client_List;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

class GuiFromProjectResolver {

	private String projectName;

	GuiFromProjectResolver setProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	EGui resolve() {
		Project project = findProject(projectName);

		if (project == null) { // if we have no project, take the default configuration
			return mapCoreClient(new SYNXML_Config().getDefault_Core_Client());
		}

		return mapCoreClient(project.getConfig(SYNXML_Config.class).getDefault_Core_Client());
	}

	private static Project findProject(String projectName) {
		if (StringUtils.isNotEmpty(projectName)) {
			return ProjectReference.updateNote(projectName).getProject();
		} else {
			Optional<CallParameters> connection = InjectorHolder.getInjector().getInstance(RequestCache.class)
					.getCurrent();

			// An empty request cache means no project.
			return connection.isPresent() ? findProjectFromConnection(connection) : null;
		}
	}

	private static Project findProjectFromConnection(Optional<CallParameters> connection) {
		// A null or empty project name in the connection ends up as an empty string, which yields
		// no project.
		String projectNameNew = connection.map(CallParameters::getProject).filter(StringUtils::isNotEmpty)
				.orElseGet(() -> "");

		if (StringUtils.isNotEmpty(projectNameNew)) {
			return ProjectReference.updateNote(projectNameNew).getProject();
		} else {
			return null;
		}
	}

	private static EGui mapCoreClient(Core_Client_List coreClient) {
		switch (coreClient) {
		case WEB_OFFICE___API:
			return EGui.coresyn;
		case ARC_GIS___JS___API:
			return EGui.corejs;
		}

		// Any other setting also maps to coresyn.
		return EGui.coresyn;
	}

}
