/*
 * Resolves a project's default desktop GUI. Set the project name and the availability policy, then
 * call resolve, which looks the project up and maps its configured desktop client to an EGui. It
 * returns that GUI if the project does not disable it and the license covers it; otherwise it logs
 * a warning and returns corejs. corejs is also the answer when the name is empty or no project is
 * found. The policy must be set whenever a project can be found, since the check reads it.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.config.project.Client_List;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

class GuiFromDesktopClientResolver {

	private String projectName;

	private GuiAvailabilityPolicy availability;

	GuiFromDesktopClientResolver setProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	GuiFromDesktopClientResolver setAvailability(GuiAvailabilityPolicy availability) {
		this.availability = availability;
		return this;
	}

	EGui resolve() {
		Project project = findProject(projectName);

		if (project == null) { // if we have no project, take the default GUI
			return defaultGui();
		}

		EGui guiFromProject = mapDesktopClient(project.getConfig(SYNXML_Config.class).getDefault_Desktop_Client(), projectName);

		if (isAvailable(guiFromProject)) {
			return guiFromProject;
		} else {
			logDisabledWarning(guiFromProject);
		}

		return defaultGui();
	}

	private boolean isAvailable(EGui gui) {
		// Both conditions must hold. Under the default policy, a GUI with no license flag, such as
		// html, depends only on the project flags.
		return !availability.disabledGuis(projectName).test(gui) && availability.licensedGuis().test(gui);
	}

	private void logDisabledWarning(EGui guiFromProject) {
		if (Logs.GUI.isEnabledFor(Level.WARN)) {
			Logs.GUI.warn("Default configured GUI '" + guiFromProject.getDescription() + "' for project '"
					+ projectName + "' is disabled or not licensed. Default GUI client '" + defaultGui()
					+ "' will be returned. Please check and correct your project configuration!");
		}
	}

	private static Project findProject(String projectName) {
		if (StringUtils.isEmpty(projectName)) {
			return null;
		} else {
			return ProjectReference.updateNote(projectName).getProject();
		}
	}

	private static EGui defaultGui() {
		return EGui.corejs; // fallback GUI
	}

	private static EGui mapDesktopClient(Client_List desktopClient, String projectName) {
		// A project with no desktop client configured makes resolve throw rather than fall back.
		if (desktopClient == null) {
			throw new IllegalArgumentException("Client_List argument is missing!");
		}

		switch (desktopClient) {
		case HTML:
			return EGui.html;
		case FLEX:
			return EGui.flexjs;
		case FLEXJS:
			return EGui.flexjs;
		case MOBILE:
			return EGui.mobile;
		case CORE:
			// CORE is narrowed by the project's Core Client setting to coresyn or corejs, and that
			// result then goes through the same availability check.
			return GuiDetector.resolveCoreForProject(projectName);
		case COREJS:
			return EGui.corejs;
		}

		throw ThrowableUtil.create("Unsupported client (configured in the project): " + desktopClient.name());
	}

}
