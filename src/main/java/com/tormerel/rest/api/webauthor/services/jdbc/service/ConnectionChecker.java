package com.tormerel.rest.api.webauthor.services.jdbc.service;

import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;

/**
 * Provides the means to check if a specified database connection is available.
 */
public interface ConnectionChecker {

	/**
	 * Checks if the database is available and returns a result with success and a cause message when it is not.
	 *
	 * @param dbUrl      the jdbc url to check
	 * @param dbUser     database user name
	 * @param dbPassword database password
	 * @param timeOutSec The desired time out in seconds
	 * @return a {@link ServiceCheckResult} object where the result corresponds with the availability
	 */
	ServiceCheckResult check(String dbUrl, String dbUser, String dbPassword, int timeOutSec);
}
