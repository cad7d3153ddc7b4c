/*
 * Checks that a database can be reached by handing the URL, credentials and timeout to a new
 * ConnectionCheckOperation on each call, with the injected MetadataSource used to resolve the
 * database.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service;

import com.google.inject.Inject;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.jdbc.metadata.MetadataSource;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.jdbc.service.operations.ConnectionCheckOperation;

/**
 * Default implementation of {@link ConnectionChecker}.
 */
public class ConnectionCheckerImpl implements ConnectionChecker {

	private final MetadataSource factory;

	@Inject
	public ConnectionCheckerImpl(MetadataSource factory) {
		this.factory = factory;
	}

	@Override
	public ServiceCheckResult check(String jdbcUrl, String dbUser, String dbPassword, int timeOutSec) {
		if (Logs.JDBC.isDebugEnabled()) {
			Logs.JDBC.debug("Checking connection availability for: " + jdbcUrl);
		}
		// The operation runs the check on a worker thread under the timeout. A failure or an
		// overrun comes back as the returned result and is not thrown.
		return new ConnectionCheckOperation(factory, jdbcUrl, dbUser, dbPassword, timeOutSec).check();
	}
}
