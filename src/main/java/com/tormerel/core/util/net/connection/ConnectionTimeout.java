package com.tormerel.core.util.net.connection;

import com.tormerel.core.util.net.url.ConnectionMode;

/**
 * Named connection timeouts; each is the timeout of the {@link ConnectionMode} of the same name.
 */
public enum ConnectionTimeout {
	EXTERNAL_LONG(ConnectionMode.EXTERNAL_LONG);

	private final ConnectionMode mode;

	ConnectionTimeout(ConnectionMode mode) {
		this.mode = mode;
	}

	public ConnectionMode getMode() {
		return mode;
	}

	/** The timeout in milliseconds. */
	public int getMillis() {
		return mode.getMillis();
	}
}
