package com.tormerel.core.project.registry;

public class ProjectRegistry {

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
