package com.tormerel.functions.impl;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.PROJECTS_Config;
import com.tormerel.core.config.appli.SwitchDestination;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Find all switches a user can use from the sessionRegistry and config.
 */
public class SwitchDestinationFilter {

	private final List<String> allowedProjectIds;

	/**
	 * New filter instance. If limitedToProjectIds is null or empty, all
	 * destinations of the user are found.
	 *
	 * @param limitedToProjectIds
	 *            limits the destinations in the current webapp to these
	 *            projectIds if not null or empty
	 */
	public SwitchDestinationFilter(final List<String> limitedToProjectIds) {
		if (CollectionUtils.isEmpty(limitedToProjectIds)) {
			// Null here means no project restriction, so an empty list allows every project rather
			// than none.
			allowedProjectIds = null;
		} else {
			// Copied so later changes to the caller's list do not affect this filter.
			allowedProjectIds = new ArrayList<String>(limitedToProjectIds);
		}
	}

	public List<SwitchDestination> findDestinations(final String userIdentifier) {
		final List<SwitchDestination> targets = new ArrayList<SwitchDestination>();
		final List<SwitchDestination> destinations = ApplicationServices.getInstance().getSessionRegistry().findSwitchDestinations(
				userIdentifier, DefaultApplicationConfiguration.getCurrent().getConfig(PROJECTS_Config.class));

		for (final SwitchDestination switchDest : destinations) {
			// Destinations outside the current webapp are always kept. The project restriction
			// applies only to destinations inside this webapp.
			if (isAllowedProject(switchDest.getProjectId()) || !switchDest.isInCurrentWebApp()) {
				targets.add(switchDest);
			}
		}

		return targets;
	}

	private boolean isAllowedProject(final String projectId) {
		if (allowedProjectIds == null) {
			return true;
		}

		return allowedProjectIds.contains(projectId);
	}
}
