package com.tormerel.core.authorization;

public class ProjectContext {

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}

	public static Object requireGroupProject() {
		throw new UnsupportedOperationException("requireGroupProject");
	}
}
