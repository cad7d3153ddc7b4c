package com.tormerel.core.connectivity.model;

public class LineSnapOption {

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	public Object getText() {
		throw new UnsupportedOperationException("getText");
	}

	public Object isLineSnapEnabled() {
		throw new UnsupportedOperationException("isLineSnapEnabled");
	}
}
