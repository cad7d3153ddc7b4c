package com.tormerel.core.project.instance;

import com.tormerel.core.config.ConfigParameter;

/**
 * Resolves the running project of a configuration parameter.
 */
public class ProjectInstances {

	private ProjectInstances() {
	}

	/** Same as {@link ProjectResolver#resolve(ConfigParameter)}. */
	public static Project resolve(ConfigParameter configParameter) {
		return ProjectResolver.resolve(configParameter);
	}
}
