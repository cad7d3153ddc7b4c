package com.tormerel.core.project.instance;

public class ProjectInstances {

	public static Project resolve(com.tormerel.core.config.ConfigParameter configParameter) {
		throw new UnsupportedOperationException("resolve");
	}
}
