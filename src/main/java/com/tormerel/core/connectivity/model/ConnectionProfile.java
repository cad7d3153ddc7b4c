package com.tormerel.core.connectivity.model;

public class ConnectionProfile {

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	public Object getLabel() {
		throw new UnsupportedOperationException("getLabel");
	}

	public Object isLineSnapEnabled() {
		throw new UnsupportedOperationException("isLineSnapEnabled");
	}
}
