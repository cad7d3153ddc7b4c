/*
 * Connection provider for the UCanAccess driver. Its initialize opens one connection, unloads the
 * database held by that connection, then closes it, and logs any failure instead of throwing it.
 */
package com.tormerel.functions.impl.jdbc.connection.msaccess;

import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.connection.DirectDbProvider;

import java.sql.Connection;
import java.sql.SQLException;

import net.ucanaccess.jdbc.UcanaccessConnection;

import org.hsqldb.HsqlException;

public class MsAccessConnection extends DirectDbProvider {

	public MsAccessConnection(DBCONNECT_Config config) {
		super(config);
	}

	@Override
	public void initialize() {
		try {
			Connection connection = openConnection();
			// The instanceof check keeps the cast from failing when another driver answers the
			// URL; a connection of any other type is only closed.
			if (connection instanceof UcanaccessConnection) {
				((UcanaccessConnection) connection).unloadDB();
			}
			connection.close();
		} catch (HsqlException e) {
			if (Logs.JDBC.isDebugEnabled()) {
				Logs.JDBC.debug(String.format("MS Access connection %s shutdown: %s", getConnectionName(), e));
			}
		} catch (SQLException e) {
			if (Logs.JDBC.isInfoEnabled()) {
				Logs.JDBC.info(String.format("MS Access connection %s cannot be unloaded: %s", getConnectionName(), e));
			}
		}
	}

}
