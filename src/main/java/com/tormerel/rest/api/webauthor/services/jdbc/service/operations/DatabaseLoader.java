/*
 * Turns a URL and credentials into a ready DatabaseDialect. A JDBC metadata client is built,
 * MetadataSource resolves it to a dialect, and a managed dialect is initialized. The dialect's
 * status must then be VALID, or loading fails with an exception. Each operation creates its own
 * loader for every fetch or check.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.operations;

import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.jdbc.metadata.MetadataSource;
import com.tormerel.functions.impl.jdbc.Database;
import com.tormerel.functions.impl.jdbc.DatabaseDialect;
import com.tormerel.rest.api.webauthor.services.jdbc.JdbcClientFactory;

/**
 * This class loads a database instance for a database.
 */
class DatabaseLoader {

	private final MetadataSource metadataSource;
	private final String url;
	private final String user;
	private final String password;

	DatabaseLoader(MetadataSource metadataSource, String url, String user, String password) {
		this.metadataSource = metadataSource;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	DatabaseDialect load() {
		DatabaseDialect jdbcDatabase = createDialect();
		if (jdbcDatabase instanceof ManagedResource) {
			((ManagedResource) jdbcDatabase).ensureInitialized();
		}
		// The status is read only after any ManagedResource initialization above has run.
		ensureAvailable(jdbcDatabase);
		return jdbcDatabase;
	}

	private static void ensureAvailable(DatabaseDialect dialect) {
		// The dialect must also be a Database, because any other type fails this cast.
		Resource_Status status = ((Database) dialect).getStatus();
		if (status != Resource_Status.VALID) {
			throw ThrowableUtil.create(String.format("Database not available. Status: %s", status));
		}
	}

	private DatabaseDialect createDialect() {
		GET_JDBC_METADATA_Client client = JdbcClientFactory.createClient(url, user, password);
		return metadataSource.resolve(client);
	}
}
