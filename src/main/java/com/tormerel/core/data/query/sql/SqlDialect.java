/*
 * Each enum constant bundles one dialect's SQL text settings: a literal format applied with
 * String.format, an optional timestamp pattern, three query strings, an upper-case function name,
 * plain and unicode literal quotes, equality, join and null operators, and an identifier quote.
 * Most methods just return one of these fields. wrapWithFunction and formatLiteral return their
 * input unchanged when the matching field is void. quoteLiteral chooses between the two quotes by
 * looking at the text, while getWildcard and getEscapeChar branch on the constant itself rather
 * than on any field.
 */
package com.tormerel.core.data.query.sql;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.util.TextUtil;

/**
 * Enumeration for the supported sql dialects and their different formatting characteristics.
 */
public enum SqlDialect {

	ARCMAP_ORACLE(SqlLiterals.ORACLE_DATE_LITERAL, null, SqlLiterals.ORACLE_CHECK_QUERY, SqlLiterals.ORACLE_DATABASE_QUERY, SqlLiterals.ORACLE_USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	ARCMAP_SQLSERVER(SqlLiterals.SQLSERVER_DATE_LITERAL, null, SqlLiterals.SQLSERVER_CHECK_QUERY, SqlLiterals.SQLSERVER_DATABASE_QUERY, SqlLiterals.SQLSERVER_USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	FGDB(SqlLiterals.FGDB_DATE_LITERAL, null, SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE,
			SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	/**
	 * FTS sets its literal quotes and join and null operators to EMPTY and uses COLON rather than
	 * EQUALS_OPERATOR for equality, unlike every other constant.
	 */
	FTS(null, null, SqlLiterals.FTS_ALL_QUERY, null, null, null, SqlLiterals.EMPTY, SqlLiterals.EMPTY, SqlLiterals.COLON, SqlLiterals.EMPTY, SqlLiterals.EMPTY, SqlLiterals.EMPTY),
	INFORMIX(SqlLiterals.QUOTED_LITERAL, null, SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE,
			SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	JET4(SqlLiterals.JET_DATE_LITERAL, null, SqlLiterals.CHECK_QUERY, null, null, SqlLiterals.UCASE_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR,
			SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	JET4_UCANACCESS(SqlLiterals.JET_DATE_LITERAL, null, SqlLiterals.ORACLE_CHECK_QUERY, null, null, SqlLiterals.UCASE_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE,
			SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	/**
	 * MYSQL and POSTGRESQL are the only constants whose last argument, the identifier quote, is
	 * not EMPTY: a backtick and DOUBLE_QUOTE respectively.
	 */
	MYSQL(SqlLiterals.QUOTED_LITERAL, null, SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE,
			SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, "`"),
	/**
	 * OGC passes null as its unicode quote, so quoteLiteral returns null for any text that
	 * contains unicode characters.
	 */
	OGC(null, null, null, null, null, null, SqlLiterals.QUOTE, null, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	ORACLE(SqlLiterals.ORACLE_DATE_LITERAL, null, SqlLiterals.ORACLE_CHECK_QUERY, SqlLiterals.ORACLE_DATABASE_QUERY, SqlLiterals.ORACLE_USER_QUERY, SqlLiterals.NLS_UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.UNICODE_QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	PGDB(SqlLiterals.PGDB_DATE_LITERAL, null, SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UCASE_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE,
			SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	POSTGRESQL(SqlLiterals.QUOTED_LITERAL, null, SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.DOUBLE_QUOTE),
	/**
	 * REST and the three SYN_OUTPUT_TYPE constants are the only ones with a non-null timestamp
	 * pattern. Two of them share "yyyy-MM-dd HH:mm:ss", and SYN_OUTPUT_TYPE_1 uses day-first
	 * "dd.MM.yyyy HH:mm:ss".
	 */
	REST(SqlLiterals.ISO_DATE_LITERAL, "yyyy-MM-dd HH:mm:ss", SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	SHAPEFILE(SqlLiterals.ISO_DATE_LITERAL, null, SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE,
			SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	SQL92(SqlLiterals.QUOTED_LITERAL, null, SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR,
			SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	SQLITE(SqlLiterals.QUOTED_LITERAL, null, SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE, SqlLiterals.QUOTE,
			SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	SQLSERVER(SqlLiterals.SQLSERVER_DATE_LITERAL, null, SqlLiterals.SQLSERVER_CHECK_QUERY, SqlLiterals.SQLSERVER_DATABASE_QUERY, SqlLiterals.SQLSERVER_USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.UNICODE_QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	SYN_OUTPUT_TYPE_1(SqlLiterals.QUOTED_LITERAL, "dd.MM.yyyy HH:mm:ss", SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	SYN_OUTPUT_TYPE_2(SqlLiterals.QUOTED_LITERAL, "yyyy-MM-dd HH:mm:ss", SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY),
	SYN_OUTPUT_TYPE_3(SqlLiterals.ISO_DATE_LITERAL, "yyyy-MM-dd HH:mm:ss", SqlLiterals.CHECK_QUERY, SqlLiterals.DATABASE_QUERY, SqlLiterals.USER_QUERY, SqlLiterals.UPPER_FUNCTION, SqlLiterals.QUOTE,
			SqlLiterals.QUOTE, SqlLiterals.EQUALS_OPERATOR, SqlLiterals.SPACE, SqlLiterals.SPACE, SqlLiterals.EMPTY);

	/**
	 * Used as a String.format pattern with the literal text as its only argument.
	 */
	private final String literalFormat;
	private final String timestampPattern;
	private final String checkQuery;
	private final String databaseQuery;
	private final String userQuery;
	private final String upperFunction;
	private final String quote;
	private final String identifierQuote;
	/**
	 * Returned by quoteLiteral in place of quote when the literal contains unicode characters.
	 * ORACLE and SQLSERVER set it to UNICODE_QUOTE, and all other constants except OGC reuse
	 * QUOTE.
	 */
	private final String unicodeQuote;
	private final String equalsOperator;
	private final String joinOperator;
	private final String nullOperator;


	/**
	 * The parameter order differs from the field order: unicodeQuote is the eighth argument and
	 * identifierQuote the last. Each constant's arguments must follow this order, so MYSQL's
	 * trailing backtick becomes its identifier quote.
	 */
	private SqlDialect(final String literalFormat, final String timestampPattern, final String checkQuery,
			final String databaseQuery, final String userQuery, final String upperFunction, final String quote,
			final String unicodeQuote, final String equalsOperator, final String joinOperator, final String nullOperator, final String identifierQuote) {
		this.literalFormat = literalFormat;
		this.timestampPattern = timestampPattern;
		this.checkQuery = checkQuery;
		this.databaseQuery = databaseQuery;
		this.userQuery = userQuery;
		this.upperFunction = upperFunction;
		this.quote = quote;
		this.unicodeQuote = unicodeQuote;
		this.equalsOperator = equalsOperator;
		this.joinOperator = joinOperator;
		this.nullOperator = nullOperator;
		this.identifierQuote = identifierQuote;
	}


	/**
	 * Puts c inside the dialect's upper-case function, giving the function name, an opening
	 * parenthesis, c and a closing parenthesis. When no function is set, c is returned as plain
	 * text.
	 */
	public String wrapWithFunction(final CharSequence c) {
		if (Objects.isVoid(upperFunction)) {
			return c.toString();
		}
		return new StringBuffer(upperFunction).append("(").append(c).append(")").toString();
	}

	/**
	 * Returns only the quote to put around lit, not the quoted literal itself. lit is checked for
	 * unicode characters only to choose between unicodeQuote and quote.
	 */
	public String quoteLiteral(final String lit) {
		if (TextUtil.containsUnicodeCharacters(lit)) {
			return unicodeQuote;
		}
		return quote;
	}

	public String getQuote() {
		return quote;
	}

	public String getIdentifierQuote() {
		return identifierQuote;
	}

	public String getJoinOperator() {
		return joinOperator;
	}

	public String getNullOperator() {
		return nullOperator;
	}


	/**
	 * Returns the wildcard of this dialect for the given token.
	 * @param ad the wildcard token
	 */
	public String getWildcard(final WildcardToken ad) {
		// "%" is the any-characters wildcard for every dialect except PGDB and OGC.
		String wildC = "%";

		// For a single character, PGDB uses "?" and every other dialect uses "_".
		if (ad == WildcardToken.ONE_CHAR) {
			if (this == PGDB) {
				wildC = "?";
			} else {
				// Wildcard for one char
				wildC = "_";
			}
		} else
			// Wildcard for any chars
			if ((this == PGDB) || (this == OGC)) {
			// Any token other than ONE_CHAR, null included, reaches this branch, so PGDB and OGC
			// get "*" here.
			wildC = "*";
		}
		return wildC;
	}


	/**
	 * OGC is the only dialect with an escape character, a single backslash. All others return
	 * null.
	 */
	public String getEscapeChar() {
		if (this == OGC) {
			return "\\";
		}
		return null;
	}


	public String getEqualsOperator() {
		return equalsOperator;
	}


	/**
	 * Fills str into the dialect's pattern. For example, a pattern "'%s'" with str "abc" would
	 * give "'abc'". Without a pattern, str is returned unchanged.
	 */
	public String formatLiteral(final String str) {
		if (Objects.isVoid(literalFormat)) {
			return str;
		}
		return String.format(literalFormat, str);
	}


	public String getTimestampPattern() {
		return timestampPattern;
	}


	/**
	 * FTS returns FTS_ALL_QUERY here, and OGC returns null.
	 */
	public String getCheckQuery() {
		return checkQuery;
	}


	/**
	 * JET4, JET4_UCANACCESS, FTS and OGC have no database query and return null, as they do from
	 * getUserQuery.
	 */
	public String getDatabaseQuery() {
		return databaseQuery;
	}


	public String getUserQuery() {
		return userQuery;
	}

}
