/*
 * An immutable pair of a connector type and a connect timeout in milliseconds. Every static
 * factory (createFromProfile, create, forConnector, of) ends in the private constructor, which
 * rejects negative timeouts. The mode-based factories read ConnectionMode.getMillis once at
 * creation, so a mode whose value comes from the application settings is fixed when the config is
 * built.
 */
package com.tormerel.core.util.net.url;

import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;

@Contract(threading = ThreadingBehavior.IMMUTABLE)
public class ConnectionConfig {

    /**
     * Zero passes the constructor's check, as does any positive value.
     */
    private final int timeoutMillis;
    private final ConnectorType connector;

    public static ConnectionConfig createFromProfile(ConnectorType connector, ConnectionMode mode) {
        // For example EXTERNAL_SHORT gives 20000 ms and INTERNAL_INIT gives 0.
        return new ConnectionConfig(connector, mode.getMillis());
    }

    public static ConnectionConfig create(ConnectorType connector, int timeOutMillis) {
        return new ConnectionConfig(connector, timeOutMillis);
    }

    /** Config with the connector and the timeout of the named connection timeout. */
    public static ConnectionConfig create(ConnectorType connector, com.tormerel.core.util.net.connection.ConnectionTimeout timeout) {
        // Goes through the timeout's ConnectionMode, so the millis are that mode's.
        return createFromProfile(connector, timeout.getMode());
    }

    private ConnectionConfig(ConnectorType connector, int timeOutMillis) {
        this.connector = connector;
        // Only negative values are rejected; the connector is stored as given, with no null check.
        if(timeOutMillis < 0)
            throw new IllegalArgumentException("check connection parameters");

        this.timeoutMillis = timeOutMillis;
    }

    /** Same as {@link #createFromProfile(ConnectorType, ConnectionMode)}. */
    public static ConnectionConfig create(ConnectorType connector, ConnectionMode mode) {
        return createFromProfile(connector, mode);
    }

    /** Same as {@link #getConnector()}. */
    public ConnectorType getConnectorType() {
        return connector;
    }

    /** Same as {@link #getTimeoutMillis()}. */
    public int getTimeoutMs() {
        return timeoutMillis;
    }

    public ConnectorType getConnector() {
        return connector;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

	/** Same as {@link #createFromProfile(ConnectorType, ConnectionMode)}. */
	public static ConnectionConfig forConnector(ConnectorType connectorType, ConnectionMode connectionMode) {
		return createFromProfile(connectorType, connectionMode);
	}

	/** Same as {@link #createFromProfile(ConnectorType, ConnectionMode)}. */
	public static ConnectionConfig of(ConnectorType connectorType, ConnectionMode connectionMode) {
		return createFromProfile(connectorType, connectionMode);
	}

	/** Same as {@link #create(ConnectorType, int)}. */
	public static ConnectionConfig of(ConnectorType connector, int timeOutMillis) {
		return create(connector, timeOutMillis);
	}
}
