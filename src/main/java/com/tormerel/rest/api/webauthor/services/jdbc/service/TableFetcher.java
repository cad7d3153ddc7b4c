package com.tormerel.rest.api.webauthor.services.jdbc.service;

import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;

import java.util.List;

/**
 * Provides the means to fetch database tables.
 */
public interface TableFetcher extends IRestService {

	/**
	 * This will contact the database and obtain all schemas and tables thereof.
	 *
	 * @param dbUrl      the jdbc url to check
	 * @param dbUser     database user name
	 * @param dbPassword database password
	 * @param timeOutSec The desired time out in seconds
	 * @return response with all schemas and their tables
	 */
	ServiceCheckResultWithDto fetchAllTables(String dbUrl, String dbUser, String dbPassword, int timeOutSec);

	/**
	 * This will contact the database and obtain the requested tables with all columns thereof.
	 *
	 * @param dbUrl      the jdbc url to check
	 * @param dbUser     database user name
	 * @param dbPassword database password
	 * @param tableNames the tables of interest
	 * @param timeOutSec The desired time out in seconds
	 * @return response with requested tables and their columns
	 */
	ServiceCheckResultWithDto fetchTables(String dbUrl, String dbUser, String dbPassword, List<String> tableNames, int timeOutSec);
}
