package com.tormerel.rest.api;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

/**
 * Declares a REST operation on a configured project in WebOffice.
 *
 */
public interface IRestOperationOnConfiguredProject extends IRestOperation {
	
	/**
	 * Instantiates a WebOffice session on the provided project.
	 *
	 * @param projectName The name of a configured WebOffice project.
	 */
	default void addGroupProjectToSession(String projectName) {
		// The project is looked up for the REST API user, not for the caller.
		GroupProject groupProject = UserFactory.getRestfulApiUser().getGroupProject(projectName);
		// Must run before the status switch, which would otherwise fail with NullPointerException
		// on a missing project.
		handleCaseNoProject(projectName, groupProject);
		// INVALID and REMOVED are refused with the same error as a missing project; every other
		// status is accepted.
		switch (groupProject.getProject().getStatus()) {
		case INVALID:
		case REMOVED:
			throw new UncheckedException("Project " + projectName + " is not available", null,
					CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE, projectName);
		default:
			// all OK
		}
		// The session is joined only after the project has passed both checks.
		groupProject.joinSession();
	}
	
	/**
	 * Throws an exception when a configured project couldn't be found.
	 *
	 * @param projectName The name of the project as configured in the WebOffice administrator.
	 * @param groupProject The GroupProject as found in the configuration.
	 */
	default void handleCaseNoProject(String projectName, GroupProject groupProject) {
		if (null == groupProject) {
			throw new UncheckedException("Project " + projectName + " is not available", null,
					CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE, projectName);
		}
	}
	
}
