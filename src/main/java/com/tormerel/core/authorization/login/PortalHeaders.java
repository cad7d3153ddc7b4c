package com.tormerel.core.authorization.login;

import java.util.Map;

public class PortalHeaders {

	/* used: Map<String, String> headers = session.getHeaders(); */

	public Map<String, String> getHeaders() {
		throw new UnsupportedOperationException("getHeaders");
	}
}
// gen2
