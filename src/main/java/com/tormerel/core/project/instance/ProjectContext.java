package com.tormerel.core.project.instance;

public class ProjectContext {

	/* used: if (project.isPresent() && project.get().getProject() != null) */

	public boolean getProject() {
		throw new UnsupportedOperationException("getProject");
	}
}
// gen2
