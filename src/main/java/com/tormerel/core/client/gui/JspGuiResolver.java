/*
 * Chooses the JSP page for a request. It resolves the configured GUI and switches to flexjs when
 * the project disables mobile but allows and licenses flex. It then records the final GUI on the
 * connection. For flexjs, mobile and mapwidget it asks the license checker for that GUI's product
 * level before mapping, unless setSkipAuthorization turned that step off.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseChecker;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.controller.jsp.EJsp;

class JspGuiResolver {

	private boolean skipAuthorization;

	JspGuiResolver setSkipAuthorization(boolean skipAuthorization) {
		this.skipAuthorization = skipAuthorization;
		return this;
	}

	EJsp resolveJsp(SYNXML_Config config, String projectName, String mode, CallParameters connection) {
		EGui gui = new ConfiguredGuiResolver().setProjectName(projectName).setConfig(config).resolve();

		// The override runs after the configured GUI is resolved, so it replaces whatever the
		// configuration chose, html included.
		if (isFlexOverride(projectName)) {
			gui = EGui.flexjs;
		}

		// The connection must not be null, and it receives the GUI before any license check.
		connection.setGui(gui);

		if (GuiDetector.isFlexGui(gui) || EGui.mobile.equals(gui) || EGui.mapwidget.equals(gui)) {
			authorizeGui(gui);

			return JspPageMapper.jspForMobile(mode, gui);
		}

		return JspPageMapper.jspFor(gui);
	}

	private void authorizeGui(EGui gui) {
		if (!skipAuthorization) {
			new LicenseChecker(InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense())
					.requireLicensed(GuiDetector.productLevelFor(gui));
		}
	}

	private static boolean isFlexOverride(String projectName) {
		// when the mobile client is disabled for the project but the flex client
		// is enabled and licensed, the flex client is used instead
		return getAvailability().disabledGuis(projectName).test(EGui.mobile)
				&& !getAvailability().disabledGuis(projectName).test(EGui.flexjs)
				&& getAvailability().licensedGuis().test(EGui.flexjs);
	}

	private static GuiAvailabilityPolicy getAvailability() {
		return InjectorHolder.getInjector().getInstance(GuiAvailabilityPolicy.class);
	}

}
