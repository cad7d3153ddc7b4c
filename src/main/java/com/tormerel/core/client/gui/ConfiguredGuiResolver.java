/*
 * Chooses a GUI from a project's configuration. Set the project name and the config, then call
 * resolve. It maps the configured default desktop client to an EGui and keeps it only if it is
 * licensed and not disabled for that project; otherwise it defers to GuiDetector.resolveDesktop.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.SYNXML_Config;

class ConfiguredGuiResolver {

	private String projectName;

	private SYNXML_Config config;

	ConfiguredGuiResolver setProjectName(String projectName) {
		this.projectName = projectName;
		return this;
	}

	ConfiguredGuiResolver setConfig(SYNXML_Config config) {
		this.config = config;
		return this;
	}

	EGui resolve() {
		return applyAvailability(configuredGui(config), projectName);
	}

	private static EGui configuredGui(SYNXML_Config config) {
		// Without a config, the desktop default from GuiDetector is used, and it still passes
		// through the availability check in resolve.
		if (config == null) {
			return GuiDetector.resolveDesktop();
		}

		switch (config.getDefault_Desktop_Client()) {
		case HTML:
			return EGui.html;
		case FLEXJS:
			return EGui.flexjs;
		case MOBILE:
			return EGui.mobile;
		case COREJS:
			return EGui.corejs;
		}

		// Any client value without a case above maps to coresyn.
		return EGui.coresyn;
	}

	private static EGui applyAvailability(EGui guiFromConfig, String projectName) {
		if (getAvailability().licensedGuis().test(guiFromConfig)
				&& !getAvailability().disabledGuis(projectName).test(guiFromConfig)) {

			return guiFromConfig;
		}

		return GuiDetector.resolveDesktop();
	}

	private static GuiAvailabilityPolicy getAvailability() {
		return InjectorHolder.getInjector().getInstance(GuiAvailabilityPolicy.class);
	}

}
