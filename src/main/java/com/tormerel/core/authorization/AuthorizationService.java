package com.tormerel.core.authorization;

import com.tormerel.core.project.instance.Project;

/**
 * Access to the authorization of the current session: its group project and the project behind
 * it.
 */
public final class AuthorizationService {

	private static final AuthorizationService INSTANCE = new AuthorizationService();

	private AuthorizationService() {
		// one instance; the state is that of the current session
	}

	public static AuthorizationService getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the group project of the current session; fails when none is active (see
	 *         {@link GroupProjectSession#requireGroupProject()})
	 */
	public GroupProject getServiceHolder() {
		return GroupProjectSession.requireGroupProject();
	}

	/**
	 * @return the project of the current group project, which resolves the project's services (e.g.
	 *         its catalogue services)
	 */
	public Project getServiceRegistry() {
		return getServiceHolder().getProject();
	}
}
