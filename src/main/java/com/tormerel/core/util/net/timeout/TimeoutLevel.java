package com.tormerel.core.util.net.timeout;

public enum TimeoutLevel {
	EXTERNAL_SHORT;

	/* used: this.timeout              = serviceConfig != null ? serviceConfig.getTimeout() : TimeoutLevel.EXTERNAL_SHORT.getValue(); */

	public Object getValue() {
		throw new UnsupportedOperationException("getValue");
	}
}
// gen2
