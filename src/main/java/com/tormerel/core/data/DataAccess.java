package com.tormerel.core.data;

import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.connection.VersionedDbProvider;
import com.tormerel.functions.impl.ldap.LdapDirectory;

import java.sql.Driver;
import java.util.List;

/**
 * Access to the databases and directories the configuration names: one connection provider per
 * configured database connection, shared by everything that uses it.
 */
public interface DataAccess {

	/** Registers a provider for each configuration that has none yet; failures are logged to the action. */
	void registerAll(Iterable<DBCONNECT_Config> configs, TimedAction action);

	/** Same as {@link #registerAll(Iterable, TimedAction)}. */
	void registerAll(DBCONNECT_Config[] configs, TimedAction action);

	/** The registered provider for the configuration, or null when there is none. */
	ConnectionProvider getConnection(DBCONNECT_Config config);

	/** The provider for the configuration, registered first when there is none yet. */
	ConnectionProvider openConnection(DBCONNECT_Config config);

	/** A new provider for the user management database connection. */
	VersionedDbProvider openConnection(Dbconnect config);

	/** A directory connection for the LDAP configuration. */
	LdapDirectory openLdapConnection(JNDI_LDAP_Config config);

	/** All registered providers, sorted. */
	List<ConnectionProvider> listConnections();

	/** The driver of a registered provider that accepts the JDBC URL, or null. */
	Driver getDriver(String url);

	/** Closes all providers' connections and forgets the providers. */
	void shutdown();
}
