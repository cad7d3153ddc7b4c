package com.tormerel.core.authorization.extract.access.context.model;

/**
 * Who asks a map service for its extract profiles: the default user name sent with the request,
 * the user management group and the project.
 */
public interface ExtractAccessContext {

	/** The user name sent when the extract tool configures no static user name. */
	String getDefaultUser();

	/** The user management group. */
	String getGroup();

	/** The project identifier. */
	String getProjectId();
}
