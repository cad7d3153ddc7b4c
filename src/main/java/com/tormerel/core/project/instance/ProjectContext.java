package com.tormerel.core.project.instance;

public class ProjectContext {

	public boolean getProject() {
		throw new UnsupportedOperationException("getProject");
	}
}
