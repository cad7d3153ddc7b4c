package com.tormerel.core.authorization.extract.access.context.model;

public class ExtractAccessContext {

	public String getDefaultUser() {
		throw new UnsupportedOperationException("getDefaultUser");
	}

	public String getGroup() {
		throw new UnsupportedOperationException("getGroup");
	}

	public String getProjectId() {
		throw new UnsupportedOperationException("getProjectId");
	}
}
