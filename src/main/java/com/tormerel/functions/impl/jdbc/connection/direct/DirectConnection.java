/*
 * Supplies database connections without any pool: each openConnection call opens a new connection
 * through the inherited connectDirect, using the configuration passed to the superclass.
 */
package com.tormerel.functions.impl.jdbc.connection.direct;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.functions.impl.jdbc.connection.DirectDbProvider;

import java.sql.Connection;
import java.sql.SQLException;

public class DirectConnection extends DirectDbProvider {

	public DirectConnection(DBCONNECT_Config config) {
		super(config);
	}

	@Override
	public Connection openConnection() throws SQLException {
		// no connection pool, connect directly to the database
		return connectDirect();
	}

}
