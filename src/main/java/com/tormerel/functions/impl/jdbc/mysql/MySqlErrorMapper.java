package com.tormerel.functions.impl.jdbc.mysql;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.impl.jdbc.DatabaseType;
import com.tormerel.functions.impl.jdbc.SqlErrorTranslator;

public class MySqlErrorMapper extends SqlErrorTranslator {

	/**
	 * Native error codes of the MySQL JDBC driver
	 */
	@Override
	public LOG_ERROR_CODE codeFor(final int errCode) {
		// Unknown column and missing table are reported as syntax errors, not as missing field or
		// table.
		switch (errCode) {
		case 1054: // Unknown column
			return LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX;
		case 1064: // You have an error in your SQL syntax
			return LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX;
		case 1146: // Table doesn't exist
			return LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX;
		case 1062: // Duplicate entry for key
			return LOG_ERROR_CODE.JDBC_INTEGRITY_CONSTRAINT_VIOLATED;
		}
		// Null lets the base translator fall back to other mappings.
		return null;
	}

	@Override
	protected DatabaseType getDialect() {
		return DatabaseType.MYSQL;
	}
}
