package com.tormerel.core.util.net.query;

import com.tormerel.core.connectivity.param.IParameterDescription;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds a URL query string from named parameters (values URL-encoded) and an optional raw part
 * that is appended as it is.
 */
public class QueryStringBuilder {

	private final Map<String, Object> parameters = new LinkedHashMap<>();
	private String rawQuery;

	/** Adds the parameters by their names; null values are left out. */
	public QueryStringBuilder withParameters(Map<? extends IParameterDescription<?>, ?> values) {
		for (Map.Entry<? extends IParameterDescription<?>, ?> entry : values.entrySet()) {
			if (entry.getValue() != null) {
				parameters.put(entry.getKey().getName(), entry.getValue());
			}
		}
		return this;
	}

	/** A query part appended unencoded after the parameters. */
	public QueryStringBuilder withRawQuery(String raw) {
		this.rawQuery = raw;
		return this;
	}

	/** The query string, e.g. "a=1&b=x%20y&state", without a leading "?". */
	public String build() {
		final StringJoiner joiner = new StringJoiner("&");
		for (Map.Entry<String, Object> entry : parameters.entrySet()) {
			joiner.add(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8) + "="
					+ URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
		}
		if (StringUtils.isNotEmpty(rawQuery)) {
			joiner.add(rawQuery);
		}
		return joiner.toString();
	}
}
