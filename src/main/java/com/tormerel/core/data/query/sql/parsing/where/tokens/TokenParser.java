package com.tormerel.core.data.query.sql.parsing.where.tokens;

import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.query.parsing.where.tokens.GroupFilter;
import com.tormerel.core.data.query.parsing.where.tokens.WhereClauseParser;

import java.util.List;

/**
 * Parses the tokens of a where clause against a column set; hands on to {@link WhereClauseParser}.
 */
public class TokenParser {

	private final WhereClauseParser parser = new WhereClauseParser();

	/** Same as {@link WhereClauseParser#setTokens(List)}. */
	public TokenParser tokens(List<String> tokens) {
		parser.setTokens(tokens);
		return this;
	}

	/** Same as {@link WhereClauseParser#setTable(ColumnSet)}. */
	public TokenParser columnSet(ColumnSet columnSet) {
		parser.setTable(columnSet);
		return this;
	}

	/** Same as {@link WhereClauseParser#build()}. */
	public GroupFilter parse() {
		return parser.build();
	}
}
