package com.tormerel.core.authorization;

public class Authorization {

	/* used: String configuredClientId = StringUtils.trimToEmpty(Authorization.getInstance().getClientSettings().map(ClientSettings::getClientId).orElseGet(() -> " */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}

	/* used: .getSnapProfiles().getProfileRegistry() */

	public Object getSnapProfiles() {
		throw new UnsupportedOperationException("getSnapProfiles");
	}
}
// gen2
