package com.tormerel.functions.impl.jdbc.cleanup;

import com.mysql.cj.jdbc.AbandonedConnectionCleanupThread;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.driver.JdbcDrivers;

/**
 * Releases what the JDBC drivers hold when the application stops, so the web application can be
 * unloaded: the drivers are deregistered and the cleanup thread of the MySQL driver is stopped.
 */
public final class JdbcCleanup {

	private JdbcCleanup() {
	}

	public static void cleanUp() {
		JdbcDrivers.deregisterDrivers();
		try {
			AbandonedConnectionCleanupThread.checkedShutdown();
		} catch (RuntimeException | LinkageError e) {
			Logs.JDBC.warn("failed to stop the MySQL connection cleanup thread", e);
		}
	}
}
