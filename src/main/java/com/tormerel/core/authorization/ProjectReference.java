package com.tormerel.core.authorization;

public class ProjectReference {

	public int getIdentifier() {
		throw new UnsupportedOperationException("getIdentifier");
	}
}
