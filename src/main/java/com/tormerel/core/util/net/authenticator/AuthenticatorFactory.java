package com.tormerel.core.util.net.authenticator;

public class AuthenticatorFactory {

	/* used: this.authenticator = AuthenticatorFactory.getInstance().forServer(this.serverName, credentialsOpt); */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
// gen2
