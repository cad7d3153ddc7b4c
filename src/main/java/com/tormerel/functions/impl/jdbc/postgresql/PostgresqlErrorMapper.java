/*
 * Supplies the PostgreSQL dialect to the shared SQL error translator; vendor code 3000 maps to the
 * invalid-syntax category and any other code gives null.
 */
package com.tormerel.functions.impl.jdbc.postgresql;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.impl.jdbc.DatabaseType;
import com.tormerel.functions.impl.jdbc.SqlErrorTranslator;

public class PostgresqlErrorMapper extends SqlErrorTranslator {
	
	@Override
	protected DatabaseType getDialect() {
		return DatabaseType.POSTGRESQL;
	}

	@Override
	public LOG_ERROR_CODE codeFor(int vendorCode) {
		switch (vendorCode) {
		case 3000: 	return LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX;
		default: 	return null;
		}
	}
	
}
