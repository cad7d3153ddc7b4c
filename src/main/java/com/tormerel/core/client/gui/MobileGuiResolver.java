/*
 * Resolves a project's default mobile GUI. Set the project name and the availability policy, then
 * call resolve, which maps the configured mobile client, FLEX or MOBILE, to flexjs or mobile. When
 * that GUI is disabled for the project or not licensed, the other one is returned with a warning,
 * and the replacement is not checked again. An empty name or an unknown project yields mobile.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.config.project.Mobile_Client_List;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

class MobileGuiResolver {

	private String projectName;

	private GuiAvailabilityPolicy availability;

	MobileGuiResolver setProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	MobileGuiResolver setAvailability(GuiAvailabilityPolicy availability) {
		this.availability = availability;
		return this;
	}

	EGui resolve() {
		Project project = findProject(projectName);

		if (project == null) { // if we have no project, take the default GUI
			return defaultGui();
		} else {
			return resolveProject(project);
		}
	}

	private EGui resolveProject(Project project) {
		EGui guiFromProject = mapMobileClient(project.getConfig(SYNXML_Config.class).getDefault_Mobile_Client());

		// For example, a project configured for FLEX with flex disabled gets mobile.
		return isAvailable(guiFromProject) ? guiFromProject : fallbackGui(guiFromProject);
	}

	private EGui fallbackGui(EGui guiFromProject) {
		if (guiFromProject == EGui.flexjs) {
			logReplacement(guiFromProject, EGui.mobile);
			return EGui.mobile;
		} else if (guiFromProject == EGui.mobile) {
			logReplacement(guiFromProject, EGui.flexjs);
			return EGui.flexjs;
		} else {
			return defaultGui();
		}
	}

	private boolean isAvailable(EGui guiFromProject) {
		// The disable check runs first, and both checks must pass.
		return !availability.disabledGuis(projectName).test(guiFromProject)
				&& availability.licensedGuis().test(guiFromProject);
	}

	private void logReplacement(EGui guiFromProject, EGui replacementGui) {
		if (Logs.GUI.isEnabledFor(Level.WARN)) {
			Logs.GUI.warn("Default configured mobile GUI '" + guiFromProject.getDescription() + "' for the project '"
					+ projectName + "' is disabled or not licensed. Being replaced with '"
					+ replacementGui.getDescription() + "'. Please check and correct your project configuration!");
		}
	}

	private static Project findProject(String projectName) {
		// An empty name returns no project without a lookup.
		if (StringUtils.isEmpty(projectName)) {
			return null;
		} else {
			return ProjectReference.updateNote(projectName).getProject();
		}
	}

	private static EGui defaultGui() {
		return EGui.mobile; // fallback GUI
	}

	private static EGui mapMobileClient(Mobile_Client_List mobileClient) {
		// A project without a mobile client setting makes resolve throw instead of falling back.
		if (mobileClient == null) {
			throw new IllegalArgumentException("Mobile_Client_List argument is missing!");
		}

		switch (mobileClient) {
		case FLEX:
			return EGui.flexjs;
		case MOBILE:
			return EGui.mobile;
		}

		// Only reached if the setting has a value with no case above.
		throw ThrowableUtil.create("Unsupported client (configured in the project): " + mobileClient.name());
	}

}
