package com.tormerel.core.util.http.servlet;

import java.util.Iterator;

public interface ParameterSet {

	ParameterSet withName(String encodedParameterName);

	ParameterSet addAll(Iterator<HttpParam> contextParams);

	ParameterSet add(HttpParam... contextParams);

	String toQueryString();

	/** Same as {@link #withName(String)}: the text put before the first parameter. */
	default ParameterSet withPrefix(String prefix) {
		return withName(prefix);
	}

	/** Same as {@link #addAll(Iterator)}. */
	default ParameterSet withParameters(Iterator<HttpParam> params) {
		return addAll(params);
	}

	/** Same as {@link #addAll(Iterator)}. */
	default ParameterSet addParams(Iterator<HttpParam> params) {
		return addAll(params);
	}

	/** Same as {@link #add(HttpParam...)}. */
	default ParameterSet addParams(HttpParam... params) {
		return add(params);
	}

	/** Same as {@link #toQueryString()}. */
	default String build() {
		return toQueryString();
	}
}
