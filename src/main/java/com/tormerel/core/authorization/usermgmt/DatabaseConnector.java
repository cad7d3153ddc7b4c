/*
 * Connects the user-management library to the authorization database that a versioned DB provider
 * describes. When the driver class is recognised as Oracle, it uses an Oracle-specific call that
 * also passes the configured schema; otherwise it uses a generic RDBMS call. connect resolves the
 * driver class name and hands it to connectWithDriver. It turns a false result and any exception
 * into the same unchecked client error with the UM_NO_CONNECTION code, so callers see one failure
 * type.
 */
package com.tormerel.core.authorization.usermgmt;

import at.co.synergis.usermgmt.UserManagement;
import at.co.synergis.usermgmt.cache.config.CachingBean;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.core.config.appli.Dbconnect;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.jdbc.driver.DriverType;
import com.tormerel.functions.impl.jdbc.connection.VersionedDbProvider;

class DatabaseConnector {

	private DatabaseConnector() {}

	/**
	 * The error thrown inside the try is itself an Exception, so it is caught as well and replaced
	 * by a fresh one from the catch block; either way the caller gets the same message and code.
	 */
	static void connect(Dbconnect dbconnect, UserManagement userManagement, VersionedDbProvider dbProvider, CachingBean cache) {
		try {

			String driver = resolveDriverName(dbProvider);
			boolean connected = connectWithDriver(dbconnect, userManagement, dbProvider, cache, driver);

			if (!connected) {
				throwConnectionError();
			}
		}
		catch (Exception e) {
			// the exception should be swallowed, at this point we should show
			// the error message:
			// Failed to connect to the authorization database.

			throwConnectionError();
		}
	}

	private static void throwConnectionError() {
		throw new UncheckedException("Failed to connect to the authorization database", null, CLIENT_ERROR_CODE.UM_NO_CONNECTION);
	}

	private static String resolveDriverName(VersionedDbProvider dbProvider) {
		// The name is the runtime class name of the driver object rather than a configured string,
		// so a wrapped or proxied driver reports its wrapper class.
		return dbProvider.getDriver().getClass().getName();
	}

	private static boolean connectWithDriver(Dbconnect dbconnect, UserManagement userManagement, VersionedDbProvider dbProvider,
			CachingBean cache, String driver) throws UserMgmtException {

		boolean oracle = isOracle(driver);

		// Only the Oracle path needs the schema from the application DB config; the generic path
		// takes the same URL, host, database and cache without it.
		if (oracle) {
			return userManagement.connectOracle(driver, dbProvider.getUrl(), dbProvider.getHost(), dbProvider.getDatabase(),
					dbconnect.getOracle_Schema(), cache);
		}

		return userManagement.connectRDBMS(driver, dbProvider.getUrl(), dbProvider.getHost(), dbProvider.getDatabase(), cache);
	}

	private static boolean isOracle(String driver) {
		return DriverType.isOracleDriver(driver);
	}
}
