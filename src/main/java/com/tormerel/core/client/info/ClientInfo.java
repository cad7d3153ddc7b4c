package com.tormerel.core.client.info;

public class ClientInfo {

	/* used: if (ClientInfo.getInstance().getBrowser() != Browser.IE7 */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
// gen2
