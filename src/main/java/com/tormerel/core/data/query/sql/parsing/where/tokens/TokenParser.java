package com.tormerel.core.data.query.sql.parsing.where.tokens;

import java.util.List;

public class TokenParser {

	public void tokens(List<String> list) {
		throw new UnsupportedOperationException("tokens");
	}
}
