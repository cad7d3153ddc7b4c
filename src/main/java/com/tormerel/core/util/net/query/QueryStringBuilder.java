package com.tormerel.core.util.net.query;

import java.util.HashMap;

public class QueryStringBuilder {

	public void withParameters(HashMap hashMap) {
		throw new UnsupportedOperationException("withParameters");
	}
}
