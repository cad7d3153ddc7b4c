package com.tormerel.core.project.instance;

public class ProjectInstances {

	/* used: final Project project = ProjectInstances.resolve(getConfigParameter()); */

	public static Project resolve(com.tormerel.core.config.ConfigParameter configParameter) {
		throw new UnsupportedOperationException("resolve");
	}
}
// gen2
