package com.tormerel.core.util.net.timeout;

public enum TimeoutLevel {
	EXTERNAL_SHORT;

	public Object getValue() {
		throw new UnsupportedOperationException("getValue");
	}
}
