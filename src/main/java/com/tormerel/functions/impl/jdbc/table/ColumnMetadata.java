/*
 * Reads single properties of a result-set column by its one-based position; the name lookup turns
 * driver errors into an empty string, while the other readers pass them on to the caller.
 */
package com.tormerel.functions.impl.jdbc.table;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

class ColumnMetadata {
	
	private ColumnMetadata() {
		super();
	}
	
	/**
	 * A driver failure is passed to the error utility, logged at debug level and turned into an
	 * empty string; JdbcColumn treats a blank name as fatal, while JdbcTable only puts it in its
	 * skip warning.
	 */
	static String getColumnName(ResultSetMetaData rs, int col) {
		try {
			return rs.getColumnName(col);
		} catch (SQLException e) {
			ErrorUtil.handleThrowable(e);
			if(Logs.JDBC.isDebugEnabled()) {
				Logs.JDBC.debug(String.format("Failed to resolve the name of the column from the metadata on %d-position: %s", col, e.getMessage()));
			}
			return "";
		}
	}
	
	static int getColumnDisplaySize(ResultSetMetaData rs, int col) throws SQLException {
		return rs.getColumnDisplaySize(col);
	}

	static int getColumnType(ResultSetMetaData rs, int col) throws SQLException {
		return rs.getColumnType(col);
	}
	
	static String getColumnTypeName(ResultSetMetaData rs, int col) throws SQLException {
		return rs.getColumnTypeName(col);
	}
	
}
