package com.tormerel.core.project.instance;

public class ProjectBinding {

	/* used: ProjectBinding.bind(project.getTitle()); */

	public static void bind(String text) {
		throw new UnsupportedOperationException("bind");
	}
}
// gen2
