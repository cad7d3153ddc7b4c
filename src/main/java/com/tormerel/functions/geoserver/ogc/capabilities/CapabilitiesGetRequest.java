/*
 * Sends a GET request for a capabilities document. The target URL, expected response type and
 * optional credentials go unchanged to the base request.
 */
package com.tormerel.functions.geoserver.ogc.capabilities;

import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;

import java.util.Optional;

public class CapabilitiesGetRequest extends AbstractUrlRequest
{

	public CapabilitiesGetRequest(String destUrl, AUrlResponse.RESPONSE_TYPE expectedResponseType, Optional<Authentication> authentication)
	{
		super(destUrl, expectedResponseType, authentication);
	}

	@Override
	public ConnectionConfig getConnectionConfig()
	{
		// Every instance returns the same connector type and mode, whatever URL or response type
		// it was built with.
		return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.EXTERNAL_SHORT);
	}

}
