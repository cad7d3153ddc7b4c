package com.tormerel.core.authorization.openid.client;

public class ClientIdResolver {

	/* used: String calculatedClientId = ClientIdResolver.resolve(SessionUserContext.getCurrent(), configuredClientId).orElseGet(() -> configuredClientId); */

	public static Object resolve(Object value, String text) {
		throw new UnsupportedOperationException("resolve");
	}
}
