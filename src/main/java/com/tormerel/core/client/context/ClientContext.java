package com.tormerel.core.client.context;

public class ClientContext {

	/* used: addRow("user agent", ClientContext.getClient().getUserAgent().name()); */

	public static Object getClient() {
		throw new UnsupportedOperationException("getClient");
	}
}
// gen2
