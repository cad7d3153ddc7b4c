/*
 * A GET request for a URL and response type, with UTF-8, no authentication and default headers,
 * which asks for a GET connector in internal medium connection mode.
 */
package com.tormerel.core.util.net.request;

import com.tormerel.core.util.net.response.AUrlResponse.RESPONSE_TYPE;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;

public class SimpleUrlRequest extends AbstractUrlRequest {

	public SimpleUrlRequest(String url, RESPONSE_TYPE responseType) {
		super(url, responseType);
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_MEDIUM);
	}
}
