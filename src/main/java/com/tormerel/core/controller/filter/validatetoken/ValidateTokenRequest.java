package com.tormerel.core.controller.filter.validatetoken;

import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;

/**
 * A GET request with the token (parameter "token") to an endpoint of the token service (validate
 * token, token details), answered with JSON.
 */
public class ValidateTokenRequest extends AbstractUrlRequest {

	static final String TOKEN_PARAMETER = "token";

	public ValidateTokenRequest(String endpoint, String token) {
		super(endpoint, AUrlResponse.RESPONSE_TYPE.JSON);
		addParameter(TOKEN_PARAMETER, token);
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.EXTERNAL_SHORT);
	}
}
