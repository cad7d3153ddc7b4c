/*
 * Supplies the SQL Server dialect to the shared SQL error translator and maps a fixed set of
 * vendor error codes to log error categories.
 */
package com.tormerel.functions.impl.jdbc.sqlserver;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.impl.jdbc.DatabaseType;
import com.tormerel.functions.impl.jdbc.SqlErrorTranslator;

public class SqlServerErrorMapper extends SqlErrorTranslator {
	
	@Override
	protected DatabaseType getDialect() {
		return DatabaseType.SQLSERVER;
	}

	@Override
	public LOG_ERROR_CODE codeFor(int vendorCode) {
		// Several codes share one category, for example 208 and 207 both give the invalid-syntax
		// category; an unlisted code returns null, which callers must handle as no match.
		switch (vendorCode) {
		case 208 : 	return LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX;
		case 207 : 	return LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX;
		case 2627 : return LOG_ERROR_CODE.JDBC_INTEGRITY_CONSTRAINT_VIOLATED;
		case 8114 : return LOG_ERROR_CODE.JDBC_INVALID_SQL_VALUE;
		case 4060 : return LOG_ERROR_CODE.JDBC_CONNECT_FAILED;
		case 18456 :return LOG_ERROR_CODE.JDBC_CONNECT_FAILED;
		case 1038 : return LOG_ERROR_CODE.JDBC_INVALID_NAME;
		case 8169 : return LOG_ERROR_CODE.JDBC_INVALID_SQL_VALUE;
		case 8115 : return LOG_ERROR_CODE.JDBC_INTEGRITY_CONSTRAINT_VIOLATED;
		default:  	return null;
		}
	}
	
}
