package com.tormerel.core.util.net.url;

import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;

@Contract(threading = ThreadingBehavior.IMMUTABLE)
public class ConnectionConfig {

    private final int timeoutMillis;
    private final ConnectorType connector;

    public static ConnectionConfig createFromProfile(ConnectorType connector, ConnectionMode mode) {
        // The mode's millis are read once here, so later changes to the query timeout do not
        // affect this config.
        return new ConnectionConfig(connector, mode.getMillis());
    }

    public static ConnectionConfig create(ConnectorType connector, int timeOutMillis) {
        return new ConnectionConfig(connector, timeOutMillis);
    }

    private ConnectionConfig(ConnectorType connector, int timeOutMillis) {
        this.connector = connector;
        // Only negatives are rejected. Zero is allowed, as used by INTERNAL_INIT. The connector is
        // not checked.
        if(timeOutMillis < 0)
            throw new IllegalArgumentException("check connection parameters");

        this.timeoutMillis = timeOutMillis;
    }

    public ConnectorType getConnector() {
        return connector;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

	/* used: return ConnectionConfig.forConnector(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT); */

	public static ConnectionConfig forConnector(ConnectorType connectorType, ConnectionMode connectionMode) {
		throw new UnsupportedOperationException("forConnector");
	}

	/* used: return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON, this.isInclusive().getConnectionLevel()); */

	public static ConnectionConfig of(ConnectorType connectorType, Object value) {
		throw new UnsupportedOperationException("of");
	}
}
