/*
 * String constants for SQL dialects, passed as arguments to the SqlDialect constants. Date literal
 * formats each hold one %1s slot that SqlDialect.formatLiteral fills through String.format. The
 * protected constants are meant for use within this package, while the public delimiters can be
 * used from other packages.
 */
package com.tormerel.core.data.query.sql;

/**
 * Constants for the different SQL dialects and their syntax differences.
 */
public class SqlLiterals {

	// date literals
	protected static final String JET_DATE_LITERAL = "{d '%1s'}";
	/**
	 * The value placed in the slot must follow the yyyy-MM-dd pattern given to TO_DATE.
	 */
	protected static final String ORACLE_DATE_LITERAL = "TO_DATE('%1s','yyyy-MM-dd')";
	protected static final String SQLSERVER_DATE_LITERAL = "CONVERT(datetime,'%1s', 102)";
	protected static final String FGDB_DATE_LITERAL = "date '%1s 00:00:00'";
	/**
	 * PGDB and FGDB append a midnight time to the value, so the slot expects a date without a time
	 * part.
	 */
	protected static final String PGDB_DATE_LITERAL = "#%1s 00:00:00#";
	protected static final String ISO_DATE_LITERAL = "date '%1s'";
	protected static final String QUOTED_LITERAL = "'%1s'";

	// check queries
	protected static final String ORACLE_CHECK_QUERY = "SELECT 1 FROM DUAL";
	protected static final String SQLSERVER_CHECK_QUERY = "SELECT COUNT(*) FROM SYSOBJECTS";
	protected static final String FTS_ALL_QUERY = "*:*";
	protected static final String CHECK_QUERY = "SELECT 1";

	// db specific queries
	protected static final String ORACLE_DATABASE_QUERY = "SELECT {fn DATABASE()} FROM DUAL";
	protected static final String SQLSERVER_DATABASE_QUERY = "SELECT {fn DATABASE()} FROM SYSOBJECTS";
	protected static final String DATABASE_QUERY = "SELECT {fn DATABASE()}";
	protected static final String ORACLE_USER_QUERY = "SELECT {fn USER()} FROM DUAL";
	protected static final String SQLSERVER_USER_QUERY = "SELECT {fn USER()} FROM SYSOBJECTS";
	protected static final String USER_QUERY = "SELECT {fn USER()}";

	// functions / database specific upper cases
	protected static final String NLS_UPPER_FUNCTION = "NLS_UPPER";
	protected static final String UCASE_FUNCTION = "UCASE";
	protected static final String UPPER_FUNCTION = "UPPER";

	// literal and identifier delimiters
	public static final String EMPTY = "";
	public static final String SPACE = " ";
	public static final String QUOTE = "'";
	public static final String DOUBLE_QUOTE = "\"";
	/**
	 * Opens an N-prefixed literal; only the opening differs, so the closing delimiter stays a
	 * plain quote.
	 */
	public static final String UNICODE_QUOTE = "N'";

	// common sql token
	protected static final String EQUALS_OPERATOR = " = ";
	protected static final String COLON = ":";

	/**
	 * The private constructor blocks instantiation, so the class serves only as a holder for
	 * constants.
	 */
	private SqlLiterals() {
		// this constructor blocks the default constructor
	}
}
