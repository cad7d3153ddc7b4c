package com.tormerel.core.util.net.authenticator;

public class IwaHelperFactory {

	/* used: this.authenticator = IwaHelperFactory.getInstance().create(serviceUrl, Optional.empty()); */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
// gen2
