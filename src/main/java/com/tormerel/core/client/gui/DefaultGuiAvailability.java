/*
 * Answers with predicates that read live state each time they are tested. licensedGuis checks the
 * license flags for flexjs, mobile and mapwidget and treats every other GUI as licensed.
 * disabledGuis and projectMissing look the project up by name on each test.
 */
package com.tormerel.core.client.gui;

import com.google.inject.Singleton;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;

import java.util.function.Predicate;

/**
 * Default that checks availability of GUIs based on the license and the project configuration flags.
 */
@Singleton
public class DefaultGuiAvailability implements GuiAvailabilityPolicy {

	@Override
	public Predicate<EGui> licensedGuis() {
		// The license is fetched from the injected holder at each test, not when the predicate is
		// created.
		return gui -> {
			switch (gui) {
			case flexjs:
				return InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense().isFlexLicensed();
			case mobile:
				return InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense().isMobileLicensed();
			case mapwidget:
				return InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense().isMapwidgetLicensed();
			default:
				return true;
			}
		};
	}

	@Override
	public Predicate<EGui> disabledGuis(String projectName) {
		return gui -> {
			Project project = ProjectReference.updateNote(projectName).getProject();

			// A project that cannot be found counts as disabling every GUI, so any check that
			// requires "not disabled" fails for all of them.
			if (project == null) {
				return true;
			}

			if (gui == EGui.flexjs) {
				return project.getConfig(SYNXML_Config.class).isDisable_Flex_Client();
			} else if (gui == EGui.mobile) {
				return project.getConfig(SYNXML_Config.class).isDisable_Mobile_Client();
			} else if (gui == EGui.mapwidget) {
				return project.getConfig(SYNXML_Config.class).isDisable_Mapwidget_Client();
			} else {
				return false;
			}
		};
	}

	@Override
	public Predicate<EGui> projectMissing(String projectName) {
		return gui -> {
			Project project = ProjectReference.updateNote(projectName).getProject();

			return project == null;
		};
	}

}
