/*
 * Builds the GetCapabilities request of an OGC service connection. The constructor takes the
 * target URL and connector from the connection, and the overrides supply the request name, no
 * extra parameters and a plain GET configuration for the OgcRequest base to use.
 */
package com.tormerel.functions.geoserver.ogc.capabilities;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;

import java.util.Collections;
import java.util.Map;

/**
 * The GetCapabilities request of a negotiated OGC service connection, sent to the service URL
 * with the service type and the negotiated version.
 */
public class GetCapabilitiesRequest extends OgcRequest<AbstractOgcServiceConnection<?, ?>> {

	private static final String REQUEST_NAME = "GetCapabilities";

	public GetCapabilitiesRequest(AbstractOgcServiceConnection<?, ?> connection) {
		super(connection.getMapServiceConn().getHostUrl(), connection, connection.getConnector());
	}

	@Override
	protected String getRequestName() {
		return REQUEST_NAME;
	}

	@Override
	protected Map<IParameterDescription<?>, String> getParameters() {
		// This returns an immutable empty map, so no parameters are added here and callers cannot
		// add to it.
		return Collections.emptyMap();
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.EXTERNAL_SHORT);
	}
}
