package com.tormerel.core.data.connection;

import com.tormerel.core.util.UncheckedException;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.UncheckedException;

import java.sql.Driver;

/**
 * A named source of database connections; the defaults describe a writable, unshared provider with
 * no driver that accepts no URL.
 */
public interface ConnectionProvider extends Identifiable
{
    String getName();

    String getDisplayName();

    String getUrl();

    String getHost();

    String getDatabase();

    /** The name of the database the connections go to, as its dialect names it; by default {@link #getDatabase()}. */
    default String getDialectName()
    {
        return getDatabase();
    }

    void reset();

    UncheckedException check();

    ConfigParameter getConfig();

    void applySettings( final ConfigParameter cfg );

    ConfigParameterReferences getSettings();

    String getUser();

    String getPassword();

    default boolean isReadOnly()
    {
        return false;
    }

    default boolean isShared()
    {
        return false;
    }

    default Driver getDriver()
    {
        return null;
    }

    default void closeConnections()
    {
    }

    /**
     * Returning false by default keeps a provider out of driver lookup by URL in the registry.
     */
    default boolean accepts( final String url )
    {
        return false;
    }

	/** Same as {@link #getName()}. */
	default String getConnectionName() {
		return getName();
	}

	/** The error of the last connection attempt; null when it succeeded. */
	UncheckedException getLastError();

	/** The user label of the connection, see {@link #getPassword()}. */
	default String getUsername() {
		return getPassword();
	}
}
