package com.tormerel.core.project.registry;

public class ProjectRegistry {

	/* used: return ProjectRegistry.getInstance().getProject(projectRef); */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
// gen2
