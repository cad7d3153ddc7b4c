/*
 * Maps UCanAccess driver errors to LOG_ERROR_CODE values. createException tries the native codes
 * known here first, then the SQL states handled here and by the base translator, then the SQL
 * Server and then the Oracle native code tables. The resulting QueryException carries a dialect
 * only when one of those two tables matched.
 */
package com.tormerel.functions.impl.jdbc.msaccess;

import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.impl.jdbc.DatabaseType;
import com.tormerel.functions.impl.jdbc.QueryException;
import com.tormerel.functions.impl.jdbc.SqlErrorTranslator;
import com.tormerel.functions.impl.jdbc.oracle.OracleErrorMapper;
import com.tormerel.functions.impl.jdbc.sqlserver.SqlServerErrorMapper;

import java.sql.SQLException;

public class MsAccessErrorMapper extends SqlErrorTranslator {

	/**
	 * Native error codes of the UCanAccess JDBC Driver
	 */
	@Override
	public LOG_ERROR_CODE codeFor(final int errCode) {
		// Only -1811 and -1305 are known, and any other code returns null so that callers fall
		// back to other lookups.
		switch (errCode) {
		case -1811:
			return LOG_ERROR_CODE.JDBC_CONNECT_FAILED;
		case -1305:
			return LOG_ERROR_CODE.JDBC_TABLE_NOT_FOUND;
		}
		return null;
	}

	@Override
	protected LOG_ERROR_CODE codeForSqlState(String sqlState) {
		if ("IM002".equals(sqlState) || "HY024".equals(sqlState)) {
			// SQL states reported when the database can not be connected
			return LOG_ERROR_CODE.JDBC_CONNECT_FAILED;
		}
		// A state whose class, as computed by sqlStateClass, is 21 maps to an invalid SQL value.
		// Any other state is passed to the base translator.
		if ("21".equals(sqlStateClass(sqlState))) {
			return LOG_ERROR_CODE.JDBC_INVALID_SQL_VALUE;
		}
		return super.codeForSqlState(sqlState);
	}

	@Override
	protected QueryException createException(final SQLException ex, final String sqlState, final int nativeErr,
			final String sql) {
		// dialect stays null unless the SQL Server or Oracle table supplies the code.
		SqlDialect dialect = null;
		LOG_ERROR_CODE jdbcErr = codeFor(nativeErr);
		if (jdbcErr == null) {
			jdbcErr = codeForSqlState(sqlState);
			if (jdbcErr == null) {
				// fall back to the SQL Server native error codes
				final SqlErrorTranslator dialectErrorMapper = new SqlServerErrorMapper();
				jdbcErr = dialectErrorMapper.codeFor(nativeErr);
				if (jdbcErr != null) {
					dialect = SqlDialect.SQLSERVER;
				} else {
					// then to the Oracle native error codes
					jdbcErr = new OracleErrorMapper().codeFor(nativeErr);
					if (jdbcErr != null) {
						dialect = SqlDialect.ORACLE;
					}
				}
			}
		}
		if (jdbcErr == null) {
			jdbcErr = codeForSqlState(sqlState);
		}

		return new QueryException(dialect, sql, ex, jdbcErr);
	}

	@Override
	protected DatabaseType getDialect() {
		return DatabaseType.MSACCESS;
	}
}
