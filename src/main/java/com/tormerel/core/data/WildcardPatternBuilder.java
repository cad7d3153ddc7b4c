package com.tormerel.core.data;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A text pattern made of literal parts and wildcards (any characters, one character). It can be
 * matched against texts and written as an SQL LIKE pattern ("%" and "_", literal "%", "_" and the
 * escape character escaped with "\").
 */
public class WildcardPatternBuilder {

	private static final char SQL_ESCAPE = '\\';

	private final List<Object> parts = new ArrayList<>();
	private boolean caseSensitive = true;
	private Pattern compiled;

	/** Appends literal text. */
	public WildcardPatternBuilder append(String literal) {
		if (literal != null && !literal.isEmpty()) {
			parts.add(literal);
			compiled = null;
		}
		return this;
	}

	/** Appends a wildcard. */
	public WildcardPatternBuilder append(WildcardToken wildcard) {
		parts.add(wildcard);
		compiled = null;
		return this;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
		compiled = null;
	}

	/** True if the pattern has no wildcard, i.e. matches only its text. */
	public boolean isLiteral() {
		for (Object part : parts) {
			if (part instanceof WildcardToken) {
				return false;
			}
		}
		return true;
	}

	/** True if the whole text matches the pattern. */
	public boolean matches(String text) {
		return text != null && pattern().matcher(text).matches();
	}

	/** Same as {@link #matches(String)}. */
	public boolean matches3(String text) {
		return matches(text);
	}

	private Pattern pattern() {
		if (compiled == null) {
			final StringBuilder regex = new StringBuilder();
			for (Object part : parts) {
				if (part == WildcardToken.ANY_CHARS) {
					regex.append(".*");
				} else if (part == WildcardToken.ONE_CHAR) {
					regex.append('.');
				} else {
					regex.append(Pattern.quote((String) part));
				}
			}
			compiled = Pattern.compile(regex.toString(), caseSensitive ? Pattern.DOTALL : Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}
		return compiled;
	}

	/** The pattern for SQL LIKE (escape character "\"). */
	public String toSqlPattern() {
		final StringBuilder sql = new StringBuilder();
		for (Object part : parts) {
			if (part == WildcardToken.ANY_CHARS) {
				sql.append('%');
			} else if (part == WildcardToken.ONE_CHAR) {
				sql.append('_');
			} else {
				for (char c : ((String) part).toCharArray()) {
					if (c == '%' || c == '_' || c == SQL_ESCAPE) {
						sql.append(SQL_ESCAPE);
					}
					sql.append(c);
				}
			}
		}
		return sql.toString();
	}

	@Override
	public String toString() {
		return toSqlPattern();
	}
}
