package com.tormerel.core.data;

public class DataResource {

	public String getNewGenIdentifier() {
		throw new UnsupportedOperationException("getNewGenIdentifier");
	}
}
