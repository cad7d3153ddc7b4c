package com.tormerel.core.util.net.timeout;

import com.tormerel.core.util.net.url.ConnectionMode;

/**
 * Timeout levels of outgoing connections, named as in {@link ConnectionMode}.
 */
public enum TimeoutLevel {
	EXTERNAL_SHORT;

	/** The timeout in milliseconds, that of the {@link ConnectionMode} of the same name. */
	public int getValue() {
		return ConnectionMode.valueOf(name()).getMillis();
	}
}
