/*
 * Supplies the SQLite dialect to the shared SQL error translator; every vendor code maps to null,
 * so no specific category is assigned.
 */
package com.tormerel.functions.impl.jdbc.sqlite;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.impl.jdbc.DatabaseType;
import com.tormerel.functions.impl.jdbc.SqlErrorTranslator;

public class SqliteErrorMapper extends SqlErrorTranslator {
	
	@Override
	protected DatabaseType getDialect() {
		return DatabaseType.SQLITE;
	}

	@Override
	public LOG_ERROR_CODE codeFor(int vendorCode) {
		return null;
	}
	
}
