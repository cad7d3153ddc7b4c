package com.tormerel.core.data;

import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.data.connection.ConnectionProviderRegistry;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.connection.ProviderFactory;
import com.tormerel.functions.impl.jdbc.connection.VersionedDbProvider;
import com.tormerel.functions.impl.ldap.LdapDirectory;

import java.sql.Driver;
import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

/**
 * The {@link DataAccess} of the application: keeps the JDBC connection providers in a
 * {@link ConnectionProviderRegistry}, keyed by the connection configuration.
 */
@Singleton
public class JdbcConnectionManager implements DataAccess {

	private final ConnectionProviderRegistry registry = new ConnectionProviderRegistry();

	@Override
	public void registerAll(Iterable<DBCONNECT_Config> configs, TimedAction action) {
		if (configs == null) {
			return;
		}
		for (DBCONNECT_Config config : configs) {
			try {
				// a test connection: its failure is kept as the provider's last error (GET_JDBC lists it)
				openConnection(config).reset();
				action.addMessage("database connection registered: " + config.getUrl());
			} catch (RuntimeException e) {
				Logs.JDBC.warn("Failed to register the database connection " + config.getUrl(), e);
				action.addMessage("database connection failed: " + config.getUrl() + " (" + e.getMessage() + ")");
			}
		}
	}

	@Override
	public void registerAll(DBCONNECT_Config[] configs, TimedAction action) {
		if (configs != null) {
			registerAll(Arrays.asList(configs), action);
		}
	}

	@Override
	public ConnectionProvider getConnection(DBCONNECT_Config config) {
		return registry.getProvider(config);
	}

	@Override
	public synchronized ConnectionProvider openConnection(DBCONNECT_Config config) {
		final ConnectionProvider existing = registry.getProvider(config);
		if (existing != null) {
			return existing;
		}
		final ConnectionProvider provider = ProviderFactory.createProvider(config);
		registry.register(provider);
		return provider;
	}

	@Override
	public VersionedDbProvider openConnection(Dbconnect config) {
		final VersionedDbProvider provider = new VersionedDbProvider(config);
		// resolves the driver now, so an unknown URL fails here
		provider.getDriver();
		return provider;
	}

	@Override
	public LdapDirectory openLdapConnection(JNDI_LDAP_Config config) {
		return new LdapDirectory(config);
	}

	@Override
	public List<ConnectionProvider> listConnections() {
		return registry.getAllProviders();
	}

	@Override
	public Driver getDriver(String url) {
		return registry.getDriver(url);
	}

	@Override
	public void shutdown() {
		registry.closeAll();
	}
}
